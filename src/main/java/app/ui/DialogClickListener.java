/*
 * One click listener class serves several dialogs, with the behaviour chosen by the action code
 * given at construction. Code 0 clears stored consent and recreates the activity, 1 finishes and
 * exits the process, and 2 launches the premium purchase flow. Code 3 calls moreClicked, 4 asks
 * before clearing the photo list, and any other code picks photos.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import billing.FlowParams;
import billing.SubscriptionUpdate;

import builders.FlowParamsBuilder;

import com.meldatia.app.ishow.MainActivity;
import com.meldatia.app.ishow.R;

import java.util.ArrayList;
import java.util.Map;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public DialogClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity host = this.activity;

        switch (this.action) {
            case 0: // Reset ads consent
                // Removing every IABTCF_ key makes the consent check after recreate see no earlier
                // consent.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.self);
                Map<String, ?> keys = prefs.getAll();
                SharedPreferences.Editor editor = prefs.edit();
                for (Map.Entry<String, ?> entry : keys.entrySet()) {
                    String key = entry.getKey();
                    if (key.startsWith("IABTCF_")) {
                        editor.remove(key);
                    }
                }
                // commit writes synchronously, so the keys are gone before recreate runs.
                editor.commit();
                host.recreate();
                break;
            case 1:
                host.finish();
                // System.exit ends the process right after finish.
                System.exit(0);
                break;
            case 2:
                try {
                    // Without ready billing or the premium SkuDetails, the user is asked to wait
                    // instead.
                    if (!host.purchaseReady || host.skuDetails == null) {
                        host.showMessage(host.getString(R.string.msg_wait));
                    } else {
                        try {
                            // The flow params carry the stored premium SkuDetails as their only
                            // entry; a failure here shows a message rather than closing.
                            FlowParamsBuilder builder = new FlowParamsBuilder(5);
                            SubscriptionUpdate update = new SubscriptionUpdate(0);
                            builder.subscriptionUpdate = update;

                            ArrayList arrayList = new ArrayList();
                            arrayList.add(host.skuDetails);
                            builder.skuList = arrayList;

                            FlowParams params = builder.build();
                            host.billingClient.launchBillingFlow(host.self, params);
                        } catch (Exception ex) {
                            host.showMessage("Unable to initiate purchase!");
                        }
                    }
                } catch (Exception e) {
                    // An error outside the inner purchase attempt closes the activity.
                    host.finish();
                }
                break;
            case 3:
                host.moreClicked(null);
                break;
            case 4: // Clear Photo List
                // The positive button passes control to DialogClickListener2 with code 0, and
                // cancel does nothing.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(host.activity);
                dialogBuilder.setTitle("Clear Photo List?")
                .setMessage("Do you wish to remove all photos in the current Slideshow list?\n\nYour photos will not be deleted.")
                .setPositiveButton("YES, CLEAR LIST", new DialogClickListener2(this, 0))
                .setNegativeButton("CANCEL", null)
                .show();
                break;
            default:
                // Codes other than 0 to 4, including negative ones, land here.
                host.pickPhotos();
                break;
        }
    }
}
