/*
 * Carries a flag, an app event listener and one more binder across a Parcel. The constructor turns
 * the raw listener binder into a callback object, and writeToParcel turns it back into a binder.
 * Fields are written as number 1 for the flag, as int 1 or 0, number 2 for the listener's binder
 * and number 3 for the extra binder.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelableCreator;

import listeners.AppEventCallback;
import listeners.AppEventCallbackProxy;

import parcel.BaseParcelable;

public final class AppEventListenerParcel extends BaseParcelable {

    public static final Parcelable.Creator<AppEventListenerParcel> CREATOR = new ParcelableCreator(26);
    public final boolean enabled;
    public final AppEventCallback listener;
    public final IBinder binder;

    public AppEventListenerParcel(boolean enabled, IBinder listenerBinder, IBinder binder) {
        AppEventCallback callback;
        this.enabled = enabled;
        if (listenerBinder == null) {
            callback = null;
        } else {
            // queryLocalInterface gives the implementation in this process when there is one. A
            // null result, or one that is not an AppEventCallback, is wrapped in a proxy over the
            // binder instead.
            IInterface queryLocalInterface = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            callback = queryLocalInterface instanceof AppEventCallback ? (AppEventCallback) queryLocalInterface : new AppEventCallbackProxy(listenerBinder);
        }
        this.listener = callback;
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start value returned here must reach the closing call, so every field must be
        // written between these two calls.
        int start = com.bumptech.glide.d_2.x(parcel, 20293);
        com.bumptech.glide.d_2.B(parcel, 1, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        IInterface listener = this.listener;
        // A null listener is written as a null binder, which mirrors a null listenerBinder passed
        // to the constructor.
        com.bumptech.glide.d_2.q(parcel, 2, listener == null ? null : listener.asBinder());
        com.bumptech.glide.d_2.q(parcel, 3, this.binder);
        com.bumptech.glide.d_2.z(parcel, start);
    }
}
