// Stand-in for the consent SDK's request of the consent info, which can't be had here. With no
// server, the info is taken as up to date with no form to show, so the success listener gets null.
package V1;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.ui.ConsentFailureListener;
import app.ui.ConsentFormListener;

public final class V_2 implements Runnable {

    public final b client;
    public final ConsentFormListener successListener;

    public V_2(b client, Activity activity, u_2 params, ConsentFormListener successListener, ConsentFailureListener failureListener, int mode) {
        this.client = client;
        this.successListener = successListener;
    }

    @Override
    public void run() {
        U_2 info = client.p.a_4();
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (info.c) {
                client.store.edit().putBoolean("obtained", true).apply();
            }
            successListener.onConsentFormDismissed(null);
        });
    }
}
