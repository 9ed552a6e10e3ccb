/*
 * Forwards straight to ThemeExplorerActivity and finishes itself. It passes this package's name
 * and the theme title as a JSON string in extra_data, whose mPkg and mTitle keys parseTheme reads
 * back.
 */
package com.duapps.dulauncher.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.duapps.dulauncher.theme.christmas.R;

public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ThemeExplorerActivity.class);
        intent.putExtra("extra_data", "{\"mPkg\":\"" + getApplicationContext().getPackageName() + "\"," + "\"mTitle\":\"" + getResources().getString(R.string.lch_theme_name) + "\"}");
        startActivity(intent);
        finish();
    }
}
