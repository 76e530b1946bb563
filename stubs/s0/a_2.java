// Billing service stand-in: the billing client builder (a: pending purchases, c: the purchases listener).
package s0;

import android.content.Context;

import app.ui.BaseAdActivity;

import billing.SubscriptionUpdate;

public final class a_2 {

    public SubscriptionUpdate a;
    public BaseAdActivity     c;

    public a_2(Context context) {
    }

    /** Whether the other client kind (l_2) is asked for; no option of this builder asks for it. */
    public boolean a() {
        return false;
    }
}
