/*
 * Sizes a dialog's image once the dialog is shown, using the width of anchorView with a 1/32
 * margin on each side and a 528:309 aspect ratio. The same margin is applied as padding on the
 * image's parent.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meldatia.app.ishow.MainActivity;

public final class ImageDialogShowListener implements DialogInterface.OnShowListener {

    public final MainActivity activity;
    public final View anchorView;
    public final ImageView imageView;

    public ImageDialogShowListener(MainActivity activity, View v, ImageView imageView) {
        this.activity = activity;
        this.anchorView = v;
        this.imageView = imageView;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Get max available width
        final int maxWidth = anchorView.getWidth();
        final int leftPadding = maxWidth / 32;
        final int scaledWidth = maxWidth - leftPadding * 2;
        // With a width of 1056, the margin is 33, the image is 990 wide and 990*309/528 gives a
        // height of 579.
        final int scaledHeight = scaledWidth * 309 / 528;

        // The image's parent must be a LinearLayout or the cast below throws.
        activity.resizeView(imageView, scaledWidth, scaledHeight);
        // Assign padding to parent view
        ((LinearLayout) imageView.getParent()).setPadding(
                leftPadding, leftPadding, leftPadding, leftPadding);
    }
}
