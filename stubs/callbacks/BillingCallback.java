// Billing service stand-in: runs when a submitted billing job times out (mode 27: no owned purchases known).
package callbacks;

import app.ui.BillingListener;

import billing.BillingConnection;

import com.google.android.gms.internal.play_billing.P_2;

public final class BillingCallback implements Runnable {

    public final BillingConnection connection;
    public final BillingListener   listener;
    public final int               mode;

    public BillingCallback(BillingConnection connection, BillingListener listener, int mode, boolean unused) {
        this.connection = connection;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 27) listener.onPurchasesUpdated(P_2.n);
    }
}
