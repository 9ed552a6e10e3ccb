package android.support.v4.os;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the support library's ParcelableCompat, with only its creator that creates through
 * its callbacks.
 */
public class ParcelableCompat {
    public static class CompatCreator implements Parcelable.Creator {
        final ParcelableCompatCreatorCallbacks callbacks;

        public CompatCreator(ParcelableCompatCreatorCallbacks callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public Object createFromParcel(Parcel in) {
            return this.callbacks.createFromParcel(in, null);
        }

        @Override
        public Object[] newArray(int size) {
            return this.callbacks.newArray(size);
        }
    }
}
