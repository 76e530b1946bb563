/*
 * Parcelable pair of a flag and a binder. The flag is written as field 1, as an int of 1 or 0, and
 * the binder as field 2, between an opening call and a closing call.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelableCreator;

import parcel.BaseParcelable;

public final class BooleanBinderParcel extends BaseParcelable {
    public static final Parcelable.Creator<BooleanBinderParcel> CREATOR = new ParcelableCreator(25);
    public final boolean enabled;
    public final IBinder binder;

    public BooleanBinderParcel(boolean enabled, IBinder binder) {
        this.enabled = enabled;
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start value from this call is handed to the closing call, so fields belong between
        // the two.
        int start = com.bumptech.glide.d_2.x(parcel, 20293);
        com.bumptech.glide.d_2.B(parcel, 1, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        com.bumptech.glide.d_2.q(parcel, 2, this.binder);
        com.bumptech.glide.d_2.z(parcel, start);
    }
}
