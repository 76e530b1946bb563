package actions;

import app.ui.SkuDetailsHandler;

/**
 * Run on the UI thread once the owned purchases have been checked: mode 21 brings the banner in line
 * with the pro state the check found.
 */
public final class UiTask implements Runnable {

    public final SkuDetailsHandler handler;
    public final int               mode;

    public UiTask(SkuDetailsHandler handler, int mode) {
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 21) handler.activity.refreshAd();
    }
}
