/*
 * Shows a banner inside adContainer and sells a single upgrade through Play Billing, leaving
 * showMessage and resizeView to subclasses. refreshAd builds the banner once, sizing its width to
 * the screen in dp, and asks it to load each time it runs. It releases the banner instead when
 * isPro is set, when the test-lab setting is true, or when consentManager.a() returns false.
 * imgRemoveAdsClicked starts the purchase, and onPurchasesUpdated then saves IS_PRO, acknowledges
 * the purchase and calls releaseAdView, the teardown shared with onDestroy and refreshAd.
 */
package app.ui;

import V1.U_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import billing.BillingConnection;
import billing.FlowParams;
import billing.ResultInfo;
import billing.SubscriptionUpdate;

import builders.FlowParamsBuilder;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.meldatia.app.ishow.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class BaseAdActivity extends Activity {

    public final BaseAdActivity     self            = this;
    /**
     * Billing response code for success; onPurchasesUpdated treats 7 as already purchased and
     * every other code as a failure.
     */
    public static final int         NO_ERROR        = 0;

    /**
     * Null means no banner exists; refreshAd creates it lazily and releaseAdView sets it back to
     * null.
     */
    public g1.h_2                   adView          = null;
    public g1.f_2                   adRequest       = null;
    /**
     * Banner height in pixels from adSize.a(this), or 0 while no banner is shown.
     */
    public int                      adHeight        = 0;
    public g1.g_2                   adSize          = g1.g_2.i;
    /**
     * Must be assigned by the subclass before refreshAd runs.
     */
    public ViewGroup                adContainer;

    /**
     * Must be set before a purchase completes, because onPurchasesUpdated writes IS_PRO through
     * it.
     */
    public SharedPreferences        prefs;

    // Google Play Billing fields
    public boolean                  isPro           = false;
    /**
     * imgRemoveAdsClicked does nothing until purchaseReady is true and skuDetails is non-null.
     */
    public boolean                  purchaseReady   = false;
    public SkuDetails               skuDetails      = null;
    public BillingConnection        billingClient;
    public SkuDetailsHandler        pendingAction   = null;

    /**
     * refreshAd does not show or load a banner until this flag is true.
     */
    public final AtomicBoolean      adLoadStarted  = new AtomicBoolean(false);
    public U_2                      consentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAdView();
    }

    @Override
    public void onResume() {
        // The null check is needed because the banner may not exist yet or may already be
        // released.
        if (adView != null) adView.d();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (adView != null) adView.c();
        super.onPause();
    }

    public void imgRemoveAdsClicked(View view) {
        BaseAdActivity host = self;
        // A click is ignored silently until the product details are available.
        if (!purchaseReady || skuDetails == null) return;
        try {
            FlowParamsBuilder builder = new FlowParamsBuilder(5);
            builder.subscriptionUpdate = new SubscriptionUpdate(0);
            ArrayList list = new ArrayList<>();
            list.add(skuDetails);
            builder.skuList = list;
            FlowParams params = builder.build();
            billingClient.launchBillingFlow(host, params);
        } catch (Exception e) {
            Toast.makeText(host, "Unable to initiate purchase.", Toast.LENGTH_SHORT).show();
        }
    }

    public abstract void showMessage(final String message);

    public abstract void resizeView(View view, int width, int height);

    public final void releaseAdView() {
        // adView is cleared in the finally block, so the activity forgets the banner even when a()
        // or removeAllViews throws. Hiding the container by id has its own try so it still runs.
        adHeight = 0;
        try {
            if (adView != null) {
                adView.a();
            }
            adContainer.removeAllViews();
        } catch (Exception e) {
            // do nothing
        } finally {
            adView = null;
            try {
                findViewById(R.id.adContainer).setVisibility(View.GONE);
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    public final void acknowledgePurchase(Purchase purchase) {
        try {
            // Only state 1, the state onPurchasesUpdated thanks the user for, goes on to
            // acknowledgement; an exception while reading the state is treated like any other
            // state.
            if (purchase.getPurchaseState() != 1) return;
        } catch (Exception e) {
            return;
        }

        JSONObject json = purchase.c;
        try {
            // A missing "acknowledged" key defaults to true, so only an explicit false leads to an
            // acknowledge call.
            if (json.optBoolean("acknowledged", true)) return;

            // Reads "token" and falls back to "purchaseToken" when that key is absent.
            String  token   = json.optString("token", json.optString("purchaseToken"));
            if (token == null) throw new IllegalArgumentException("Purchase token must be set");

            d2.a_2 ackPurchase = new d2.a_2(4);
            ackPurchase.k = token;
            billingClient.a(ackPurchase, new V1.u_2(19));
        } catch (Exception e) {
            // do nothing
        }
    }

    public final void onPurchasesUpdated(ResultInfo billingResult, List<Purchase> purchases) {
        if (billingResult.responseCode == NO_ERROR && !purchases.isEmpty()) {
            for (Purchase purchase : purchases) {
                final String sku = "premium_upgrade";
                // Only the first purchase whose b() contains the sku is handled; the break skips
                // any later ones.
                if (purchase.b().contains(sku)) {
                    if (purchase.getPurchaseState() == 1) {
                        // Once isPro is saved, later refreshAd calls keep the banner released, so
                        // the releaseAdView below stays in effect.
                        isPro = true;
                        prefs.edit().putBoolean("IS_PRO", isPro).apply();
                        showMessage(getString(R.string.thank_you));
                        acknowledgePurchase(purchase);
                        releaseAdView();
                    } else if (purchase.getPurchaseState() == 2) {
                        new AlertDialog.Builder(self)
                                .setTitle("Purchase Pending")
                                .setMessage("Your purchase is pending.\n\nPlease Check mail from Google for further instructions.")
                                .setPositiveButton("CLOSE", null)
                                .show();
                    }
                    break;
                }
            }
        } else if (billingResult.responseCode == 7) {
            showMessage(getString(R.string.already_purchased));
        } else {
            showMessage(getString(R.string.purchase_failed));
        }
    }

    public final void refreshAd() {
        // Boolean.valueOf(null) is false, so a device without this setting still gets ads.
        if (isPro || Boolean.valueOf(Settings.System.getString(getContentResolver(), "firebase.test.lab"))) {
            releaseAdView();
            return;
        }

        if (!adLoadStarted.get()) return;

        if (!consentManager.a()) {
            releaseAdView();
            return;
        }

        // The banner is built and added only once; later calls only make it visible and load it
        // again.
        if (adView == null) {
            adView = new g1.h_2(this);

            // determine effective width in dp
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            // For example, 1080 px at density 2.625 gives 411 dp.
            int widthDp = (int) (metrics.widthPixels / metrics.density);

            adSize = new g1.g_2(widthDp, 50);        // 50 fixed height
            adView.setAdSize(adSize);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            adContainer.removeAllViews();
            adContainer.addView(adView);    // add to container
            adHeight = adSize.a(this);
            // resizeView receives a width of 0 and the banner's pixel height, and the subclass
            // decides how to apply them.
            resizeView(adContainer, 0, adHeight);
        }

        adContainer.setVisibility(View.VISIBLE);
        // The view found by id is made visible too, because releaseAdView hides it by id.
        findViewById(R.id.adContainer).setVisibility(View.VISIBLE);

        if (adRequest == null) {
            // The request is built on the first load and reused by every later refreshAd.
            adRequest = new g1.f_2(new d0.k_2(21));
        }
        adView.b(adRequest);
    }
}
