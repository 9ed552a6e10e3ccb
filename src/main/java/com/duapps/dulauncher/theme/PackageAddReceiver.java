/*
 * Starts the launcher after it has been installed, but only if the hasGoGp flag set by the Google
 * Play button in ThemeExplorerActivity is true. This package's name goes in the pretheme extra,
 * and the flag is then cleared so a later install does not relaunch.
 */
package com.duapps.dulauncher.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageAddReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemePrefs.loadFlag("hasGoGp", false) && intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            String dataString = intent.getDataString();
            // The data string looks like package:com.duapps.dulauncher, so the text after the
            // first colon is the package name.
            String packagename = dataString.substring(dataString.indexOf(":") + 1);
            if ("com.duapps.dulauncher".equals(packagename)) {
                Intent launchIntent = new Intent();
                launchIntent.setClassName("com.duapps.dulauncher", "com.duapps.dulauncher.Launcher");
                launchIntent.putExtra("pretheme", context.getPackageName());
                // Required when starting an activity from a receiver context.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                ThemePrefs.saveFlag("hasGoGp", false);
            }
        }
    }
}
