// Stand-in for a class of the ads library whose static field is read before a listener is wrapped.
package com.google.android.gms.internal.ads;

public final class R5 {

    public static int k;
}
