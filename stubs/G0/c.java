// Replacement for the image loader library, which can't be had here: the transition of a load.
package G0;

public final class c {

    public d0.k_2 j;
}
