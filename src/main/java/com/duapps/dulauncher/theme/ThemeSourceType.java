package com.duapps.dulauncher.theme;

public enum ThemeSourceType {

	/**
	 * Constant order fixes the ordinal values, so do not reorder if ordinals are stored.
	 */
	Download, List;

}
