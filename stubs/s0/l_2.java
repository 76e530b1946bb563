// Billing service stand-in: the other billing client kind, the same stand-in.
package s0;

import android.content.Context;

import app.ui.BaseAdActivity;

import billing.BillingConnection;
import billing.SubscriptionUpdate;

public final class l_2 extends BillingConnection {

    public l_2(SubscriptionUpdate pendingPurchases, Context context) {
        super(pendingPurchases, context);
    }

    public l_2(SubscriptionUpdate pendingPurchases, Context context, BaseAdActivity listener) {
        super(pendingPurchases, context, listener);
    }
}
