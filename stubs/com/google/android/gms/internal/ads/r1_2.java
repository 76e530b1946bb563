// Stand-in for the ads library's video options of an ad request.
package com.google.android.gms.internal.ads;

public final class r1_2 {
}
