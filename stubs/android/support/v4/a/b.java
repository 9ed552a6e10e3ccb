package android.support.v4.a;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the support library's Parcelable.Creator that creates through its callbacks.
 */
class b implements Parcelable.Creator {
    final c a;

    b(c source) {
        this.a = source;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return this.a.a(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        return this.a.a(size);
    }
}
