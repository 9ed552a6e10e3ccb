package com.duapps.dulauncher.theme;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.support.v4.os.ParcelableCompatCreatorHoneycombMR2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Lazily created singleton that holds the application's Resources. It is not synchronized, so the
 * first call should come from one thread.
 */
public class Utilities {
    private static Utilities instance;
    private Resources resources;

    /**
     * Requires ThemeApplication.onCreate to have run, because getContext() is null before that.
     */
    private Utilities() {
        this.resources = ThemeApplication.getContext().getResources();
    }

    // The SDK 13+ creator is constructed but the base creator is what gets returned.
    public static Parcelable.Creator newCreator(ParcelableCompatCreatorCallbacks source) {
        // On API 13 and above a class-loader creator is built from the same source, but it is
        // discarded and never returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            new ParcelableCompatCreatorHoneycombMR2(source);
        }
        // Both createFromParcel and newArray reach source through this creator, as
        // creatorBuildsThroughCallbacks checks.
        return new ParcelableCompat.CompatCreator(source);
    }

    /**
     * Creates the instance on first use and returns the same instance afterwards.
     */
    public static Utilities getInstance() {
        if (instance == null) {
            // The Resources are read once here and kept for as long as the static instance lives.
            instance = new Utilities();
        }
        return instance;
    }

    // The quality argument is ignored; the JPEG is always written at quality 80.
    public static boolean saveBitmap(String path, Bitmap bitmap, int quality) {
        // Returns false when path or bitmap is null, or when any step throws. Returns true only
        // after both streams are closed.
        boolean result = false;
        if (bitmap != null && path != null) {
            FileOutputStream fos = null;
            try {
                File fi = new File(path);
                // An existing file is truncated by the FileOutputStream that follows.
                if (!fi.exists()) {
                    // The result of createNewFile is not checked; a missing parent directory makes
                    // it throw an IOException, which ends in false below.
                    fi.createNewFile();
                }
                fos = new FileOutputStream(fi);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The whole JPEG is encoded into memory before anything is written to disk.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                fos.write(baos.toByteArray());
                // Flushing and closing the ByteArrayOutputStream have no effect, since its bytes
                // were already taken by toByteArray.
                baos.flush();
                fos.flush();
                baos.close();
                fos.close();
                result = true;
            } catch (Exception e) {
                // A failure after the stream was opened leaves the truncated or partly written
                // file in place and returns false.
                e.printStackTrace();
            } finally {
                // Closes the file even when a step throws; closing twice does nothing.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    public Resources getResources() {
        return this.resources;
    }

    /**
     * Always returns null.
     */
    public Resources c() {
        return null;
    }
}
