// Billing service stand-in: the details of a product (b: its JSON, with productId and price).
package com.android.billingclient.api;

import org.json.JSONObject;

public final class SkuDetails {

    public final JSONObject b;

    public SkuDetails(JSONObject b) {
        this.b = b;
    }
}
