// Replacement for the image loader library, which can't be had here: the entry point of a load.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {

    public final RequestManager n;

    public Glide(Context context) {
        n = new RequestManager(this, context.getApplicationContext());
    }

    public static Glide a(Context context) {
        return new Glide(context);
    }
}
