/*
 * FrameLayout subclass whose scale-type and media-content setters take their arguments and do
 * nothing with them.
 */
package ads.client;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import media.MediaContent;

public final class MediaView extends FrameLayout {
    public void setImageScaleType(ImageView.ScaleType type) {
    }

    public void setMediaContent(MediaContent mediaContent) {
    }

    public MediaView(Context context) {
        super(context);
    }
}
