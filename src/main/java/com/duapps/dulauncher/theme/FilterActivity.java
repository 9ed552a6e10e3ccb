/*
 * Declares an activity whose creation only runs the base Activity setup and adds nothing more.
 */
package com.duapps.dulauncher.theme;

import android.app.Activity;
import android.os.Bundle;

public class FilterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
