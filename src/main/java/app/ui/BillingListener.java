/*
 * Reacts to the billing connection. Once setup succeeds, it queries details for the
 * premium_upgrade product and asks for earlier in-app purchases. When purchases arrive, it decides
 * the pro status, stores it in preferences and runs any pending SKU action on the UI thread. Each
 * failure path in onBillingSetup calls onPurchasesUpdated directly; otherwise a fresh listener is
 * handed to the submitted task.
 */
package app.ui;

import actions.UiTask;

import android.text.TextUtils;

import billing.BillingConnection;
import billing.BillingResults;
import billing.ResultInfo;

import callbacks.BillingCallback;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.P_2;
import com.google.android.gms.internal.play_billing.m0_2;
import com.meldatia.app.ishow.MainActivity;

import java.util.ArrayList;
import java.util.List;

import query.SkuQuery;

import tasks.BillingTask;

public final class BillingListener {
	public final MainActivity activity;

	public BillingListener(MainActivity activity) {
		this.activity = activity;
	}

    public void onBillingSetup(ResultInfo billingResult) {
        if (billingResult.responseCode == BaseAdActivity.NO_ERROR) {

            final MainActivity act = this.activity;
            // Set before the SKU query, which makes the check just below pass on this path.
            act.purchaseReady = true;
            List<String> skuList = new ArrayList<>();
            skuList.add("premium_upgrade");
            ArrayList<String> skus = new ArrayList<>(skuList);

            BillingConnection skuClient = act.billingClient;
            SkuQuery query = new SkuQuery();
            query.skuList = skus;
            skuClient.querySkuDetails(query, new SkuDetailsHandler(act));

            if (act.purchaseReady) {
                // The stored IS_PRO value is used until a purchase list decides the status again.
                act.isPro = act.prefs.getBoolean("IS_PRO", false);

                // Check purchases made earlier
                BillingConnection billingClient = act.billingClient;
                BillingListener purchasesListener = new BillingListener(act);

                // Each failure branch reports a code and then calls onPurchasesUpdated with P_2.n,
                // so pro status is recomputed even when the query cannot run.
                if (!billingClient.isReady()) {
                    billingClient.reportFailure(2, 9, BillingResults.serviceDisconnected);
                    purchasesListener.onPurchasesUpdated(P_2.n);
                } else if (TextUtils.isEmpty("inapp")) {
                    m0_2.f("BillingClient", "Please provide a valid product type.");
                    billingClient.reportFailure(50, 9, BillingResults.invalidProductType);
                    purchasesListener.onPurchasesUpdated(P_2.n);
                } else if (BillingConnection.submit(new BillingTask(billingClient, purchasesListener, 3, false), 30000L, new BillingCallback(billingClient, purchasesListener, 27, false), billingClient.getCallbackHandler(), billingClient.getExecutor()) == null) {
                    billingClient.reportFailure(25, 9, billingClient.getConnectionResult());
                    purchasesListener.onPurchasesUpdated(P_2.n);
                }
             }
        }
    }

    /**
     * Only a premium_upgrade purchase in state 1 counts. The first one found is acknowledged and
     * ends the scan, and an empty list makes the user non-pro.
     */
    public void onPurchasesUpdated(List<Purchase> purchases) {

        boolean valid = false;
        for (Purchase purchase : purchases) {
            if (purchase.b().contains("premium_upgrade")) {
                if (purchase.getPurchaseState() == 1) {
                    activity.acknowledgePurchase(purchase);
                    valid = true;
                    break;
                }
            }
        }

        // Preferences are written only when the status changes, while the field is always updated.
        if (valid != activity.isPro) {
            activity.prefs.edit().putBoolean("IS_PRO", valid).apply();
        }
        activity.isPro = valid;

        // If a pending handler exists, UiTask code 21 runs on that handler's activity UI thread
        // after the status is settled.
        SkuDetailsHandler handler = activity.pendingAction;
        if (handler != null) {
            UiTask task = new UiTask(handler, 21);
            handler.activity.runOnUiThread(task);
        }

    }

}
