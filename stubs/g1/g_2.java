// Stand-in for the ad SDK's banner size (in dp), which can't be had here; i is the standard
// 320x50 banner.
package g1;

import android.content.Context;

public final class g_2 {

    public static final g_2 i = new g_2(320, 50);

    public final int width;
    public final int height;

    public g_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int a(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
