// Replacement for the image loader library, which can't be had here: the key of night mode and
// app version.
package P0;

public final class a_2 extends v0.e_2 {

    public final int nightMode;
    public final v0.e_2 version;

    public a_2(int nightMode, v0.e_2 version) {
        this.nightMode = nightMode;
        this.version = version;
    }
}
