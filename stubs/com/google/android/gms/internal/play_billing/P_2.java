// Billing service stand-in: the empty purchase list.
package com.google.android.gms.internal.play_billing;

import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.List;

public final class P_2 {

    public static final List<Purchase> n = Collections.emptyList();
}
