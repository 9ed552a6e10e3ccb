/*
 * Keeps the application context in a static field so other classes can reach it; getContext
 * returns null before onCreate runs.
 */
package com.duapps.dulauncher.theme;

import android.app.Application;
import android.content.Context;

public class ThemeApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
