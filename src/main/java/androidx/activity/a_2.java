package androidx.activity;

import app.ui.BaseAdActivity;

/**
 * The ad thread's task (mode 2): gets refreshAd run on the UI thread.
 */
public final class a_2 implements Runnable {

    public final BaseAdActivity activity;
    public final int mode;

    public a_2(BaseAdActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(activity::refreshAd);
    }
}
