/*
 * Enables or disables one LayoutTransition type only on JELLY_BEAN or later and does nothing on
 * older devices; the level check runs once, when the class loads.
 */
package com.duapps.dulauncher.theme;

import android.animation.LayoutTransition;
import android.os.Build;

public final class LayoutTransitionUtils {

	private static boolean transitionsSupported = false;

	static {
		transitionsSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	public static void enableTransitionType(LayoutTransition transition, int transitionType) {
		if (transitionsSupported) {
			transition.enableTransitionType(transitionType);
		}
	}

	public static void disableTransitionType(LayoutTransition transition, int transitionType) {
		if (transitionsSupported) {
			transition.disableTransitionType(transitionType);
		}
	}

}
