// Replacement for the image loader library, which can't be had here: the key of an app version.
package P0;

public final class d_2 extends v0.e_2 {

    public final String version;

    public d_2(String version) {
        this.version = version;
    }
}
