package app.ui;

/** Posted after a photo failed to load (mode 22): the slideshow goes on with the next photo. */
public final class NextSlideTask implements Runnable {

    public final ImageLoadFailureHandler handler;
    public final int mode;

    public NextSlideTask(ImageLoadFailureHandler handler, int mode) {
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public final void run() {
        handler.activity.showNextSlide();
    }
}
