/*
 * Holds mutable ad request settings. The copy constructor copies each field, and videoOptions is
 * copied by reference, so the source and the copy share one options object.
 */
package ads.client;

import com.google.android.gms.internal.ads.r1_2;

public final class AdRequestOptions {

    public boolean enabled;
    public int mode;
    public int quality;
    public boolean hidden;
    public int type;
    public r1_2 videoOptions;
    public boolean customizeVideo;

    /**
     * Defaults are mode -1, type 1, quality 0 and both flags false; videoOptions stays null.
     */
    public AdRequestOptions() {
        this.enabled = false;
        this.mode = -1;
        this.quality = 0;
        this.hidden = false;
        this.type = 1;
        this.customizeVideo = false;
    }

    public AdRequestOptions(AdRequestOptions source) {
        this.enabled = source.enabled;
        this.mode = source.mode;
        this.quality = source.quality;
        this.hidden = source.hidden;
        this.type = source.type;
        this.videoOptions = source.videoOptions;
        this.customizeVideo = source.customizeVideo;
    }
}
