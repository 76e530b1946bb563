/*
 * Handles the end of the consent form. With no error, it checks the stored IAB TCF strings. It
 * then either blocks with a dialog offering purchase, reset or exit, or starts ad loading on a new
 * thread. With an error, it only releases the ad view.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meldatia.app.ishow.MainActivity;
import com.meldatia.app.ishow.R;

import consent.ConsentError;

public final class ConsentHandler {
	public final MainActivity activity;

	public ConsentHandler(MainActivity activity) {
		this.activity = activity;
	}

	public final void showConsent(ConsentError formError) {

		if (formError == null) {
			BaseAdActivity context = activity.self;
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

			// When the gdprApplies value is 0 or missing, the check is skipped and loading starts
			// directly.
			if (1 == prefs.getInt("IABTCF_gdprApplies", 0)) {
				boolean gdpr = true;

				String IABTCF_PurposeConsents = prefs.getString("IABTCF_PurposeConsents", "");
				String IABTCF_VendorConsents = prefs.getString("IABTCF_VendorConsents", "");

				// Consent is complete when vendor 755 and purposes 1, 3 and 4 are granted
				if (IABTCF_VendorConsents.length() >= 755 && IABTCF_VendorConsents.charAt(754) == '1') {
					gdpr = false;
					// Purpose n sits at index n-1, so purposes 1, 3 and 4 read characters 0, 2 and
					// 3. A string too short for an index counts as not granted.
					for(int indx : new int[]{1,3,4}) {
						if (IABTCF_PurposeConsents.length() < indx || IABTCF_PurposeConsents.charAt(indx-1) != '1') {
							gdpr = true;
							break;
						}
					}
				}

				if (gdpr) {
					new AlertDialog.Builder(context)
					.setTitle(R.string.eu_title)
					.setMessage(R.string.eu_consent)
					.setCancelable(false)
					.setPositiveButton(R.string.btn_proceed, new DialogClickListener(activity, 2))
					.setNeutralButton(R.string.btn_reset, new DialogClickListener(activity, 0))
					.setNegativeButton(R.string.btn_exit, new DialogClickListener(activity, 1))
					.show();

					// While the dialog is showing, the ad view is released and no loading starts.
					activity.releaseAdView();

					return;
				}
			}

			// Start loading ads only once
			if (activity.adLoadStarted.getAndSet(true)) {
				return;
			}

			Thread adTrigger = new Thread(new AdRefreshTask(activity, 2));
			adTrigger.start();

		} else
		activity.releaseAdView();
	}
}
