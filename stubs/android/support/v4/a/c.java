package android.support.v4.a;

import android.os.Parcel;

/**
 * Stand-in for the support library's parcelable creator callbacks, which can't be had under this
 * name: what a.a(c) hands on to the creators that it builds.
 */
public interface c {
    Object a(Parcel in, ClassLoader loader);

    Object[] a(int size);
}
