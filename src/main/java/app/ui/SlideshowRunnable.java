/*
 * Runs one MainActivity action picked by mode: modes 0 and 1 call enableFullscreen, 2 clears
 * exitPending, 3 calls updateClock and any other mode calls showNextSlide.
 */
package app.ui;

import com.meldatia.app.ishow.MainActivity;

public final class SlideshowRunnable implements Runnable {

    public final MainActivity activity;
    public final int          mode;

    public SlideshowRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.enableFullscreen();
                break;
            case 1:
                activity.enableFullscreen();
                break;
            case 2:
                activity.exitPending = false;
                break;
            case 3:
                activity.updateClock();
                break;
            default:
                activity.showNextSlide();
                break;
        }
    }
}
