// Billing service stand-in: what a purchase flow is started with.
package billing;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public final class FlowParams {

    public final ArrayList<SkuDetails> skuList;

    public FlowParams(ArrayList<SkuDetails> skuList) {
        this.skuList = skuList;
    }
}
