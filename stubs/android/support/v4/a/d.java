package android.support.v4.a;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the support library's class-loader creator (API 13 and above), creating through
 * its callbacks.
 */
final class d extends b implements Parcelable.ClassLoaderCreator {
    d(c source) {
        super(source);
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        return this.a.a(in, loader);
    }
}
