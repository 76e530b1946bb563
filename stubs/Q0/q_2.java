// Replacement for the image loader library, which can't be had here: the main-thread check.
package Q0;

import android.os.Looper;

public final class q_2 {

    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
