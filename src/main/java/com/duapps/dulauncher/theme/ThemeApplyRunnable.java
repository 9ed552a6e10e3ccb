/*
 * Broadcasts a set-theme intent carrying this app's package name as the theme and a themepv flag
 * set to true, then kills its own process.
 */
package com.duapps.dulauncher.theme;

import android.content.Intent;
import android.os.Process;

final class ThemeApplyRunnable implements Runnable {
	
	private ThemeExplorerActivity activity;
	
	ThemeApplyRunnable(ThemeExplorerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Intent intent = new Intent("com.duapps.dulauncher.action.settheme");
		intent.putExtra("theme", activity.getPackageName());
		intent.putExtra("themepv", true);
		activity.sendBroadcast(intent);
		Process.killProcess(Process.myPid());
	}
	
}
