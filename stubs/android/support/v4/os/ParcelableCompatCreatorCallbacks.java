package android.support.v4.os;

import android.os.Parcel;

/**
 * Stand-in for the support library's parcelable creator callbacks: what Utilities.newCreator hands
 * on to the creators that it builds.
 */
public interface ParcelableCompatCreatorCallbacks {
    Object createFromParcel(Parcel in, ClassLoader loader);

    Object[] newArray(int size);
}
