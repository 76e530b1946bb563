/*
 * Wraps a raw IBinder so it can be handled as an AppEventCallback; asBinder returns the wrapped
 * binder unchanged.
 */
package listeners;

import android.os.IBinder;

public final class AppEventCallbackProxy implements AppEventCallback {

    public final IBinder binder;

    public AppEventCallbackProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
