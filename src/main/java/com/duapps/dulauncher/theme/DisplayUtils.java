/*
 * Converts dp to pixels and reports screen width, full screen height and status bar height, each
 * read through the application context from ThemeApplication. Height picks a source by API level:
 * display metrics below HONEYCOMB_MR2, a reflected getRealHeight at exactly that level,
 * getRawHeight before JELLY_BEAN_MR1, and getRealSize from then on. Any reflection failure falls
 * back to the metrics height.
 */
package com.duapps.dulauncher.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public final class DisplayUtils {

	public static float dpToPx(final float dp) {
		// At density 2.0, 8 dp gives 16.0 px; the result is not rounded.
		return dp *	ThemeApplication.getContext().getResources().getDisplayMetrics().density;
	}

	public static int getScreenWidth(){
		final Context context = ThemeApplication.getContext();
		if(context == null) {
			return 0;
		}

		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Reflected height getter, looked up once and reused; the API level cannot change at runtime,
	 * so only one of the two getter names is ever stored here.
	 */
	private static Method heightMethod = null;

	public static int getScreenHeight() {

		final Context context = ThemeApplication.getContext();
		int apilevel = android.os.Build.VERSION.SDK_INT;

		DisplayMetrics display_metrics = context.getResources().getDisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		if (apilevel<Build.VERSION_CODES.HONEYCOMB_MR2){
			return display_metrics.heightPixels;
		}else{
			if(apilevel == Build.VERSION_CODES.HONEYCOMB_MR2) {
				try {
					if(heightMethod == null) {
						heightMethod = display.getClass().getMethod("getRealHeight");
					}

					return (Integer) heightMethod.invoke(display);
				} catch (Exception e) {
					return display_metrics.heightPixels;
				}
			}else if(apilevel > Build.VERSION_CODES.HONEYCOMB_MR2 && apilevel< Build.VERSION_CODES.JELLY_BEAN_MR1) {
				try {
					if(heightMethod == null) {
						heightMethod = display.getClass().getMethod("getRawHeight");
					}

					return (Integer) heightMethod.invoke(display);
				}catch (Exception e) {
					return display_metrics.heightPixels;
				}
			} else {
				try {
					Point realScreenDim=new Point();
					// getRealSize writes into the passed Point, so the height is read from its y
					// after the call.
					Display.class.getMethod("getRealSize", Point.class).invoke(display, realScreenDim);
					return realScreenDim.y;
				} catch (Exception e) {
					return display_metrics.heightPixels;
				}
			}
		}
	}

	public static int getStatusBarHeight() {
		int result = 0;
		Resources res = ThemeApplication.getContext().getResources();
		int status_bar_height_ID = res.getIdentifier("status_bar_height", "dimen", "android");
		if (status_bar_height_ID > 0) {
			result = res.getDimensionPixelSize(status_bar_height_ID);
		}
		if (result > 0) {
			return result;
		}
		// Fixed pixel fallback when the platform dimension is absent (identifier 0) or resolves to
		// 0.
		return 105;
	}
}
