/*
 * Holds one attribute resource id in a public array.
 */
package com.duapps.dulauncher.theme.res;

public final class ThemeResourceIds {

    // Attribute resource ids.
    public static final int[] themeIds = new int[]{
            2130771968,
    };

}
