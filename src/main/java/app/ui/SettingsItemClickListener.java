/*
 * Applies a choice from a settings list, then saves it, applies it immediately and closes the
 * dialog. Mode 0 takes the slide interval from intervalOptions. Any other mode takes clockPosition
 * from displayModeIds.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.meldatia.app.ishow.MainActivity;

public final class SettingsItemClickListener implements AdapterView.OnItemClickListener {

    public final MainActivity  activity;
    public final AlertDialog   dialog;
    public final int           mode;

    public SettingsItemClickListener(MainActivity activity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {

            case 0:

                // position indexes intervalOptions directly, so the list rows must be in the same
                // order.
                activity.slideDelaySeconds = activity.intervalOptions[position];
                activity.prefs.
                        edit().
                        putInt("SLIDE_DELAY", activity.slideDelaySeconds).
                        apply();

                // Apply slide delay time to 'runnable', restart and close dialog
                activity.photoView.removeCallbacks(activity.slideTask);
                // Removing the pending slideTask first leaves only one scheduled. The delay is
                // converted from seconds, so 5 becomes 5000 ms from now.
                activity.photoView.postDelayed(activity.slideTask, activity.slideDelaySeconds * 1000);
                dialog.dismiss();

                break;

            default:

                activity.clockPosition = activity.displayModeIds[position];
                activity.prefs.
                        edit().
                        putInt("CLOCK_POSITION", activity.clockPosition).
                        apply();

                // Runs after the field is updated, so the new position is the one applied.
                activity.applyClockPosition();
                dialog.dismiss();
        }
    }
}
