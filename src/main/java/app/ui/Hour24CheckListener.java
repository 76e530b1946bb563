/*
 * Mirrors a switch into MainActivity's use24Hour field and saves the same value under IS_24HR on
 * every toggle, so memory and prefs stay in step.
 */
package app.ui;

import android.widget.CompoundButton;

import com.meldatia.app.ishow.MainActivity;

public final class Hour24CheckListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    public Hour24CheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.use24Hour = isChecked;
        activity.prefs.
                edit().
                putBoolean("IS_24HR", isChecked).
                apply();
    }
}
