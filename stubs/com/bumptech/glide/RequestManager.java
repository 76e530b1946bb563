// Replacement for the image loader library, which can't be had here: starts loads for a context.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public final class RequestManager {

    public final Glide j;
    public final Context k;

    public RequestManager(Glide glide, Context context) {
        j = glide;
        k = context;
    }

    /** The manager whose loads run in the given activity. */
    public final RequestManager a(Activity activity) {
        return new RequestManager(j, activity);
    }
}
