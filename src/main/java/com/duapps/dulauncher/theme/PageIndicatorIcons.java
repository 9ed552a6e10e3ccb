/*
 * Holds a selected flag with current and default page-indicator drawables, both loaded from
 * application resources for every new instance, before the constructor body sets the flag.
 */
package com.duapps.dulauncher.theme;

import android.graphics.drawable.Drawable;

import com.duapps.dulauncher.theme.christmas.R;

public final class PageIndicatorIcons {

	boolean selected = false;
	
	Drawable currentIcon = ThemeApplication.getContext().getResources()
			.getDrawable(R.drawable.lch_ic_pageindicator_current);
	
	Drawable defaultIcon = ThemeApplication.getContext().getResources()
			.getDrawable(R.drawable.lch_ic_pageindicator_default);
	
	
	public PageIndicatorIcons(boolean selected) {
		this.selected = selected;
	}
}
