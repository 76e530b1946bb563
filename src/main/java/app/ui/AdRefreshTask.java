package app.ui;

/**
 * The ad thread's task (mode 2): gets refreshAd run on the UI thread.
 */
public final class AdRefreshTask implements Runnable {

    public final BaseAdActivity activity;
    public final int mode;

    public AdRefreshTask(BaseAdActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(activity::refreshAd);
    }
}
