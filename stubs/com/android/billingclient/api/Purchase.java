// Billing service stand-in: an owned purchase (c: its JSON, with productId, purchaseState, purchaseToken, acknowledged).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public final class Purchase {

    public final JSONObject c;

    public Purchase(JSONObject c) {
        this.c = c;
    }

    /** 1 purchased, 2 pending. */
    public int getPurchaseState() {
        return c.optInt("purchaseState");
    }

    /** The product ids. */
    public List<String> b() {
        return Collections.singletonList(c.optString("productId"));
    }
}
