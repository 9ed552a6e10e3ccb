package android.support.v4.view;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.a.a;

import com.duapps.dulauncher.theme.ThemeApplication;

/**
 * Resource helper beside android.support.v4.a.a: this app's dimensions, and drawables looked up by
 * name in an installed package's resources.
 */
public class e {

    /**
     * The dimension in pixels, from the application's Resources.
     */
    public static float a(int resId) {
        return a.a().b().getDimension(resId);
    }

    /**
     * Returns 0 when the package or the drawable is missing.
     */
    public static int b(String packageName, String name) {
        Resources res = c(packageName);
        return res == null ? 0 : res.getIdentifier(name, "drawable", packageName);
    }

    /**
     * Returns null when the package or the drawable is missing.
     */
    public static Bitmap a(String packageName, String name) {
        int resId = b(packageName, name);
        return resId == 0 ? null : BitmapFactory.decodeResource(c(packageName), resId);
    }

    private static Resources c(String packageName) {
        try {
            return ThemeApplication.getContext().getPackageManager().getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
    }
}
