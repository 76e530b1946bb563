// Billing service stand-in (the Play billing client can't be had): connects at once, answers unpaid, and
// reports a purchase only when a test's own call (own, payNextFlow) has made one.
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import app.ui.BaseAdActivity;
import app.ui.BillingListener;
import app.ui.SkuDetailsHandler;

import callbacks.BillingCallback;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.m0_2;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

import query.SkuQuery;

import tasks.BillingTask;

public class BillingConnection {

    /** The purchases the user's account owns. */
    public static final ArrayList<Purchase> owned = new ArrayList<>();
    private static int nextFlowState = 0;

    public final BaseAdActivity listener;
    private final Handler handler;
    private boolean ready = false;

    public BillingConnection(SubscriptionUpdate pendingPurchases, Context context) {
        this(pendingPurchases, context, null);
    }

    public BillingConnection(SubscriptionUpdate pendingPurchases, Context context, BaseAdActivity listener) {
        this.listener = listener;
        this.handler = new Handler(context.getMainLooper());
    }

    /** Test call: the account owns a purchase of productId in this state (1 purchased, 2 pending). */
    public static Purchase own(String productId, int state) {
        Purchase purchase = new Purchase(new JSONObject(Map.of("productId", productId, "purchaseState", state,
                "purchaseToken", UUID.randomUUID().toString(), "acknowledged", false)));
        owned.add(purchase);
        return purchase;
    }

    /** Test call: the next flow is paid, its purchase in this state (0: unpaid again). */
    public static void payNextFlow(int state) {
        nextFlowState = state;
    }

    public final void e(BillingListener setupListener) {
        handler.post(() -> {
            ready = true;
            setupListener.onBillingSetup(new ResultInfo(0));
        });
    }

    public final boolean isReady() {
        return ready;
    }

    public final void querySkuDetails(SkuQuery query, SkuDetailsHandler detailsHandler) {
        ArrayList<SkuDetails> details = new ArrayList<>();
        for (String productId : query.skuList) {
            details.add(new SkuDetails(new JSONObject(Map.of("productId", productId, "type", "inapp", "price", "$0.99"))));
        }
        handler.post(() -> detailsHandler.onSkuDetails(details));
    }

    public final void launchBillingFlow(Activity activity, FlowParams params) {
        int responseCode = 1; // the user left the flow without paying
        ArrayList<Purchase> bought = new ArrayList<>();
        for (SkuDetails details : params.skuList) {
            String productId = details.b.optString("productId");
            boolean isOwned = false;
            for (Purchase purchase : owned) {
                isOwned |= purchase.b().contains(productId);
            }
            if (isOwned) {
                responseCode = 7;
            } else if (nextFlowState != 0) {
                bought.add(own(productId, nextFlowState));
                responseCode = 0;
            }
        }
        nextFlowState = 0;
        ResultInfo result = new ResultInfo(responseCode);
        handler.post(() -> listener.onPurchasesUpdated(result, bought));
    }

    /** Acknowledges the owned purchase with the token of params; the listener asks for nothing back. */
    public final void a(d2.a_2 params, V1.u_2 ackListener) throws JSONException {
        for (Purchase purchase : owned) {
            if (purchase.c.optString("purchaseToken").equals(params.k)) {
                purchase.c.put("acknowledged", true);
            }
        }
    }

    public final void reportFailure(int reason, int operation, ResultInfo result) {
        m0_2.f("BillingClient", "Failure " + reason + " in operation " + operation + ": " + result.responseCode);
    }

    public final ResultInfo getConnectionResult() {
        return ready ? new ResultInfo(0) : BillingResults.serviceDisconnected;
    }

    public final Handler getCallbackHandler() {
        return handler;
    }

    /** No service is called, so the work runs in turn on the callback handler. */
    public final Executor getExecutor() {
        return handler::post;
    }

    /** Runs task on executor; onTimeout runs on handler if task has not finished by then. Null when it can't run. */
    public static Future<?> submit(BillingTask task, long timeoutMillis, BillingCallback onTimeout, Handler handler, Executor executor) {
        FutureTask<Void> future = new FutureTask<>(task, null);
        try {
            executor.execute(future);
        } catch (RuntimeException e) {
            return null;
        }
        handler.postDelayed(() -> {
            if (future.cancel(true)) onTimeout.run();
        }, timeoutMillis);
        return future;
    }
}
