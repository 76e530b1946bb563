/*
 * Rebuilds one of two parcel types from a length-prefixed list of fields. Mode 25 gives a
 * BooleanBinderParcel; any other mode gives an AppEventListenerParcel.
 */
package creators;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import ads.client.AppEventListenerParcel;
import ads.client.BooleanBinderParcel;

public final class ParcelableCreator implements Parcelable.Creator {

    public final int mode;

    public ParcelableCreator(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        parcel.readInt();
        // The first int is skipped. The second is the body length, counted from just after it: for
        // example, length 24 read at position 8 gives an end of 32.
        int end = parcel.readInt() + parcel.dataPosition();
        boolean enabled = false;
        IBinder listener = null;
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt();
            int next = parcel.readInt() + parcel.dataPosition();
            if (id == 1) {
                enabled = parcel.readInt() != 0;
            } else if (id == 2 && mode == 26) {
                listener = parcel.readStrongBinder();
            } else if (id == 2 || id == 3 && mode == 26) {
                binder = parcel.readStrongBinder();
            }
            parcel.setDataPosition(next);
        }
        parcel.setDataPosition(end);
        if (mode == 25) {
            return new BooleanBinderParcel(enabled, binder);
        }
        return new AppEventListenerParcel(enabled, listener, binder);
    }

    @Override
    public final Object[] newArray(int size) {
        if (mode == 25) {
            return new BooleanBinderParcel[size];
        }
        return new AppEventListenerParcel[size];
    }
}
