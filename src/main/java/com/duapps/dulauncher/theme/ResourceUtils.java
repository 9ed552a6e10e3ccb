package com.duapps.dulauncher.theme;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Resource helper beside Utilities: this app's dimensions, and drawables looked up by
 * name in an installed package's resources.
 */
public class ResourceUtils {

    /**
     * The dimension in pixels, from the application's Resources.
     */
    public static float getDimension(int resId) {
        return Utilities.getInstance().getResources().getDimension(resId);
    }

    /**
     * Returns 0 when the package or the drawable is missing.
     */
    public static int getDrawableId(String packageName, String name) {
        Resources res = getPackageResources(packageName);
        // getIdentifier also gives 0 for a name with no drawable, so 0 means missing package or
        // missing drawable alike.
        return res == null ? 0 : res.getIdentifier(name, "drawable", packageName);
    }

    /**
     * Returns null when the package or the drawable is missing.
     */
    public static Bitmap getDrawableBitmap(String packageName, String name) {
        int resId = getDrawableId(packageName, name);
        // The Resources are looked up again here rather than reused from getDrawableId.
        return resId == 0 ? null : BitmapFactory.decodeResource(getPackageResources(packageName), resId);
    }

    private static Resources getPackageResources(String packageName) {
        try {
            return ThemeApplication.getContext().getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException ex) {
            // A package that is not installed yields null, which both callers turn into their
            // missing result.
            return null;
        }
    }
}
