/*
 * Receives queried product details and stores, on the activity, the first entry whose productId is
 * premium_upgrade, where the purchase dialog reads it. Other entries are ignored, and no match
 * leaves the earlier value in place.
 */
package app.ui;

import com.android.billingclient.api.SkuDetails;
import com.meldatia.app.ishow.MainActivity;

import java.util.ArrayList;

public final class SkuDetailsHandler {
	public final MainActivity activity;

	public SkuDetailsHandler(MainActivity activity) {
		this.activity = activity;
	}

    public void onSkuDetails(ArrayList<SkuDetails> skuDetailsList) {
        for(SkuDetails skuDetails : skuDetailsList) {
            String mSku = skuDetails.b.optString("productId");
            if(mSku.equals("premium_upgrade")) {
                this.activity.skuDetails = skuDetails;
                break;
            }
        }
    }


}
