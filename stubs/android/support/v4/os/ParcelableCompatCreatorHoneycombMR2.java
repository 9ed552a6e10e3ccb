package android.support.v4.os;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the support library's class-loader creator (API 13 and above), creating through
 * its callbacks.
 */
public final class ParcelableCompatCreatorHoneycombMR2 extends ParcelableCompat.CompatCreator
        implements Parcelable.ClassLoaderCreator {
    public ParcelableCompatCreatorHoneycombMR2(ParcelableCompatCreatorCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        return this.callbacks.createFromParcel(in, loader);
    }
}
