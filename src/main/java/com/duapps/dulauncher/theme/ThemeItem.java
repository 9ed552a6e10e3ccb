/*
 * Adds a package name and label to ThemeInfo; its equals compares package names only, ignoring the
 * key, and accepts only other ThemeItem instances.
 */
package com.duapps.dulauncher.theme;

public final class ThemeItem extends ThemeInfo {
	private String packageName = "";
	private String label = "";
	
	public final String getLabel() {
		return label;
	}
	
	public final void setPackageName(String s) {
		packageName = s;
	}
	
	public final String getPackageName() {
		return packageName;
	}
	
	@Override
	public final boolean equals(Object o) {
		if (o instanceof ThemeItem) {
			ThemeItem info = (ThemeItem) o;
			return info.packageName.equals(packageName);
		} 
		return false;
	}

}
