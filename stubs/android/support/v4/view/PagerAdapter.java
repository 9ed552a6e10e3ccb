package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's pager adapter, with the members that ViewPager and the
 * app's adapter use.
 */
public abstract class PagerAdapter {
    /** The number of pages. */
    public abstract int getCount();

    /** Creates the page at position and adds it to the container. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Removes the page at position from the container. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /** Whether view is the page that object stands for. */
    public abstract boolean isViewFromObject(View view, Object object);

    /** The page width as a fraction of the pager's width. */
    public abstract float getPageWidth();
}
