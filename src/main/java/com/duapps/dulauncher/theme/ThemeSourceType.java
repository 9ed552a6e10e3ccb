package com.duapps.dulauncher.theme;

public enum ThemeSourceType {

	/**
	 * Constant order fixes the ordinal values, so do not reorder if ordinals are stored.
	 */
	Download, List;

	/**
	 * The constant of that name, or List when none matches.
	 */
	public static ThemeSourceType fromString(String name) {
		for (ThemeSourceType type : values()) {
			if (type.name().equals(name)) {
				return type;
			}
		}
		return List;
	}

}
