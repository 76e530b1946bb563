/*
 * Handles a dialog button with one class, where mode picks both the action and the type that
 * target is cast to. Mode 0 clears a DialogClickListener's slideshow and recreates the activity.
 * Mode 1 stores the clicked index in an AtomicInteger, mode 2 calls b() on a q1.i_2, and any other
 * mode treats target as a Context for I_2.q. A target that does not match its mode throws
 * ClassCastException.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

import q1.I_2;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {

    public final Object    target;
    public final int       mode;

    public DialogClickListener2(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {

            // The list and index are reset and saved before recreate(), so the new instance does
            // not start from the old slides.
            case 0:
                // Clear ArrayList, set starting index, auto-save prefs, and recreate
                ((DialogClickListener)target).activity.photoUris.clear();
                ((DialogClickListener)target).activity.slideIndex = -1;
                ((DialogClickListener)target).activity.
                        saveSlideshowState();
                ((DialogClickListener)target).activity.recreate();
                break;

            // which is the index of the clicked item, kept for the caller to read later.
            case 1:
                ((AtomicInteger)target).set(which);
                break;

            case 2:
                ((q1.i_2)target).b();
                break;

            default:
                I_2.q((Context)target, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
        }
    }
}
