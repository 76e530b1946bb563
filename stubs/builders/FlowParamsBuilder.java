// Billing service stand-in: builds the parameters of a purchase flow.
package builders;

import billing.FlowParams;
import billing.SubscriptionUpdate;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public final class FlowParamsBuilder {

    public SubscriptionUpdate     subscriptionUpdate;
    public ArrayList<SkuDetails>  skuList;

    public FlowParamsBuilder(int mode) {
    }

    public FlowParams build() {
        return new FlowParams(skuList);
    }
}
