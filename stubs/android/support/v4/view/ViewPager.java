package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's ViewPager: lays the adapter's pages side by side, each
 * getPageWidth() times the pager's width, and moves one page on a horizontal drag longer than
 * the touch slop.
 */
public class ViewPager extends ViewGroup {
    /** Told the new position when the pager settles on another page. */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private final int touchSlop;
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private Object[] items = new Object[0];
    private int current;
    private float downX;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets the adapter and asks it for every page; the adapter adds each page itself. */
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        this.items = new Object[adapter.getCount()];
        for (int i = 0; i < this.items.length; i++) {
            // Every page is created at once, unlike the support library's ViewPager, which keeps
            // only the current page and one neighbour on each side by default.
            this.items[i] = adapter.instantiateItem(this, i);
        }
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    private int pageWidth() {
        return this.adapter == null ? 0 : (int) (this.adapter.getPageWidth() * getMeasuredWidth());
    }

    private int positionOf(View child) {
        for (int i = 0; i < this.items.length; i++) {
            if (this.adapter.isViewFromObject(child, this.items[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int pageWidthSpec = MeasureSpec.makeMeasureSpec(pageWidth(), MeasureSpec.EXACTLY);
        int pageHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(pageWidthSpec, pageHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = positionOf(child) * pageWidth();
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        scrollTo(this.current * pageWidth(), 0);
    }

    /** Takes the gesture from the pages once it has moved sideways past the touch slop. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.downX = ev.getX();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - this.downX) > this.touchSlop;
    }

    /** On release, a drag to the left goes to the next page and one to the right to the previous. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - this.downX) > this.touchSlop) {
            int page = this.current + (ev.getX() < this.downX ? 1 : -1);
            if (page >= 0 && page < this.items.length) {
                this.current = page;
                // Jumps straight to the page, where the support library's ViewPager scrolls there
                // smoothly.
                scrollTo(page * pageWidth(), 0);
                if (this.listener != null) {
                    this.listener.onPageSelected(page);
                }
            }
        }
        return true;
    }
}
