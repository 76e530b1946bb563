// Billing service stand-in: the billing client's warning log.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class m0_2 {

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
