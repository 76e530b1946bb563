// Replacement for the image loader library, which can't be had here: one load of a picture
// from a Uri into an ImageView, done at once on the calling (main) thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

import app.ui.ImageLoadFailureHandler;

public final class RequestBuilder extends M0.a_2 {

    public final Context z;
    public final Class B;
    public Object model;
    public ImageLoadFailureHandler listener;

    public RequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        B = transcodeClass;
        z = context;
    }

    public final RequestBuilder A(Object model) {
        this.model = model;
        return this;
    }

    /** The transition is not played: the picture is put in at once. */
    public final RequestBuilder B(G0.c transition) {
        return this;
    }

    public final RequestBuilder z(ImageLoadFailureHandler listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public final RequestBuilder clone() {
        try {
            return (RequestBuilder) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the picture through the ContentResolver, decodes it sampled down by the strategy of
     * options to the view's size (the screen's before layout) and puts it into target; a picture
     * that can't be opened or decoded goes to the listener instead.
     */
    public final void y(N0.a_2 target, M0.a_2 options) {
        Uri uri = (Uri) model;
        Bitmap bitmap;
        try {
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inJustDecodeBounds = true;
            try (InputStream in = z.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, decodeOptions);
            }
            if (decodeOptions.outWidth <= 0 || decodeOptions.outHeight <= 0) throw new IOException("not a picture");
            DisplayMetrics metrics = z.getResources().getDisplayMetrics();
            int width = target.view.getWidth() > 0 ? target.view.getWidth() : metrics.widthPixels;
            int height = target.view.getHeight() > 0 ? target.view.getHeight() : metrics.heightPixels;
            decodeOptions.inSampleSize = options.strategy.a(decodeOptions.outWidth, decodeOptions.outHeight, width, height);
            decodeOptions.inJustDecodeBounds = false;
            try (InputStream in = z.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, decodeOptions);
            }
            if (bitmap == null) throw new IOException("not a picture");
        } catch (IOException | SecurityException e) {
            if (listener != null) listener.onImageLoadFailed(new x0.t_2("Failed to load " + uri + ": " + e.getMessage()));
            return;
        }
        target.a(bitmap);
    }
}
