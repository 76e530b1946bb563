// Replacement for the image loader library, which can't be had here: how far a picture
// is sampled down: b fit center, c center inside, d center crop.
package E0;

public final class p_2 {

    public static final p_2 b = new p_2(false), c = new p_2(false), d = new p_2(true);

    public final boolean cover;

    public p_2(boolean cover) {
        this.cover = cover;
    }

    /** The largest power of two by which width x height can be divided and still fit or cover the target. */
    public final int a(int width, int height, int targetWidth, int targetHeight) {
        float widthScale = (float) targetWidth / width, heightScale = (float) targetHeight / height;
        float scale = cover ? Math.max(widthScale, heightScale) : Math.min(widthScale, heightScale);
        int sample = 1;
        while (sample * 2 * scale <= 1) sample *= 2;
        return sample;
    }
}
