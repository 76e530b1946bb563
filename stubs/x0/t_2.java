// Replacement for the image loader library, which can't be had here: a failed load.
package x0;

public final class t_2 extends Exception {

    public t_2(String message) {
        super(message);
    }
}
