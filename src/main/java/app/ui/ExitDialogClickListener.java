/*
 * Ends MainActivity from an exit dialog, and each mode dismisses the dialog before finishing. Mode
 * 0 first opens a Play Store page: the publisher search when placeholderImage.title is empty,
 * otherwise the details page of the app whose package id is that title.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meldatia.app.ishow.MainActivity;

public final class ExitDialogClickListener implements View.OnClickListener {

    public final MainActivity  activity;
    public final AlertDialog   dialog;
    public final int           mode;

    public ExitDialogClickListener(MainActivity activity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                dialog.dismiss();

                // For example, a title of com.example.app opens details?id=com.example.app.
                String url = activity.placeholderImage.title.isEmpty() ?
                        "https://play.google.com/store/search?q=pub:Example+Apps" :
                        "https://play.google.com/store/apps/details?id=" + activity.placeholderImage.title;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Restricts the intent to the Play Store app; if it is missing, the exception
                    // is caught.
                    intent.setPackage("com.android.vending");
                    activity.activity.startActivity(intent);
                } catch (Exception e) {
                    // do nothing
                }
                // The activity finishes whether the store page opened or not.
                activity.finish();
                break;
            default:
                dialog.dismiss();
                activity.finish();
        }
    }
}
