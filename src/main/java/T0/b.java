package T0;

import app.ui.ConsentHandler;

import com.meldatia.app.ishow.MainActivity;

import consent.ConsentError;

/**
 * Success listener of the consent info request (mode 5): hands the consent form's outcome to
 * ConsentHandler.
 */
public final class b {

    public final MainActivity activity;
    public final int mode;

    public b(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public final void a(ConsentError error) {
        new ConsentHandler(activity).showConsent(error);
    }
}
