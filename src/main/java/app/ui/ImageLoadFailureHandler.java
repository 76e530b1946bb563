package app.ui;

import android.util.Log;

import com.meldatia.app.ishow.MainActivity;

public final class ImageLoadFailureHandler  {

    public final MainActivity activity;

    public ImageLoadFailureHandler(MainActivity activity) {
        this.activity = activity;
    }

    public final void onImageLoadFailed(x0.t_2 e) {

        Log.i("exampledev", "onLoadFailed: " + e.getMessage());

        // Drop the image that failed to load
        activity.photoUris.remove(activity.slideIndex);

        // Step the slideshow index back to match the shortened list
        activity.slideIndex--;
        activity.saveSlideshowState();

        activity.photoView.removeCallbacks(activity.slideTask);
        activity.infoLayout.post(new NextSlideTask(this, 22));
    }
}
