/*
 * Supplies the activity's theme previews to a ViewPager, with activity.previewCount as the page
 * count. Each page inflates an item layout, adds it to the container and returns the view itself
 * as the page key, which isViewFromObject matches by identity and destroyItem removes.
 */
package com.duapps.dulauncher.theme;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duapps.dulauncher.theme.christmas.R;

final class ThemePagerAdapter extends PagerAdapter {
	
	private ThemeExplorerActivity activity;
	
	private ThemePagerAdapter(ThemeExplorerActivity activity) {
		this.activity = activity;
	}

	// Package-visible entry point to the private constructor.
	ThemePagerAdapter(ThemeExplorerActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final int getCount() {
		return activity.previewCount;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View v = activity.inflater.inflate(R.layout.lch_theme_explorer_item, null);
		ScaleImageView img = (ScaleImageView)v.findViewById(R.id.pic_explorer_imageview);
		container.addView(v);
		img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Two reserved package names pick bundled image arrays indexed by position; any other
		// package has its preview bitmap loaded by resource name from that package.
		if (activity.theme.getPackageName().equals("default")) { 
			img.setImageResource(ThemeExplorerActivity.previewImages[position]);
		} else if (activity.theme.getPackageName().equals("system")) { 
			img.setImageResource(ThemeExplorerActivity.fallbackPreviews[position]);
		} else {
			// Names are 1-based: position 0 requests lch_theme_preview1.
			img.setImageBitmap(ResourceUtils.getDrawableBitmap(activity.theme.getPackageName(), 
					new StringBuilder().append("lch_theme_preview").append(position + 1).toString()));
		}
		return v;
	}
	
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final float getPageWidth() {
		// A lone preview takes a full page; otherwise each page takes the activity's scale as its
		// width fraction.
		return activity.previewCount == 1 ? 1.0f : activity.scale;
	}

}
