// Billing service stand-in: a billing job run through BillingConnection.submit (mode 3: the owned purchases).
package tasks;

import app.ui.BillingListener;

import billing.BillingConnection;

import java.util.ArrayList;

public final class BillingTask implements Runnable {

    public final BillingConnection connection;
    public final BillingListener   listener;
    public final int               mode;

    public BillingTask(BillingConnection connection, BillingListener listener, int mode, boolean unused) {
        this.connection = connection;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 3) listener.onPurchasesUpdated(new ArrayList<>(BillingConnection.owned));
    }
}
