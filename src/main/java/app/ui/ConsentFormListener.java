package app.ui;

import com.meldatia.app.ishow.MainActivity;

import consent.ConsentError;

/**
 * Success listener of the consent info request (mode 5): hands the consent form's outcome to
 * ConsentHandler.
 */
public final class ConsentFormListener {

    public final MainActivity activity;
    public final int mode;

    public ConsentFormListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public final void onConsentFormDismissed(ConsentError error) {
        new ConsentHandler(activity).showConsent(error);
    }
}
