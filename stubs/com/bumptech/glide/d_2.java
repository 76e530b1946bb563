// Stand-in for the writer of the ads library's parcels: every header is an id int and a size int,
// the size filled in when the object or field ends.
package com.bumptech.glide;

import android.os.IBinder;
import android.os.Parcel;

public final class d_2 {

    public static int x(Parcel parcel, int id) {
        B(parcel, id, 0);
        return parcel.dataPosition();
    }

    public static void B(Parcel parcel, int id, int size) {
        parcel.writeInt(id);
        parcel.writeInt(size);
    }

    public static void q(Parcel parcel, int id, IBinder binder) {
        int start = x(parcel, id);
        parcel.writeStrongBinder(binder);
        z(parcel, start);
    }

    public static void z(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
