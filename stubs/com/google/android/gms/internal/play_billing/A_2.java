// Billing service stand-in: holds the result kept for an owned-purchases query that could not run.
package com.google.android.gms.internal.play_billing;

public final class A_2 {

    public static final x_2 k = new x_2();
}
