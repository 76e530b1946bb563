// Stand-in for the ad SDK's banner view, which can't be had here: a plain View of the ad size
// that shows a solid colour once loaded.
package g1;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public final class h_2 extends View {

    public g_2 size = g_2.i;
    public int loads;
    public boolean paused;
    public boolean destroyed;

    public h_2(Context context) {
        super(context);
    }

    public void setAdSize(g_2 size) {
        this.size = size;
    }

    public void setAdUnitId(String adUnitId) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(size.width * density), size.a(getContext()));
    }

    public void a() {
        destroyed = true;
    }

    public void b(f_2 request) {
        loads++;
        setBackgroundColor(Color.LTGRAY);
    }

    public void c() {
        paused = true;
    }

    public void d() {
        paused = false;
    }
}
