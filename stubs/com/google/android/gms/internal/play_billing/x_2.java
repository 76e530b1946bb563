// Billing service stand-in: a billing result record, with nothing read from it.
package com.google.android.gms.internal.play_billing;

public final class x_2 {
}
