/*
 * Theme record whose equality and hash code depend only on key, so two infos with different names
 * but the same key are equal.
 */
package com.duapps.dulauncher.theme;

public class ThemeInfo {
	private String key = "";
	private String name = "";

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof ThemeInfo) {
			ThemeInfo info = (ThemeInfo) o;
			return info.key.equals(key);
		} 
		return false;
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}
	
}
