/*
 * Shows a row of page markers where only a window of at most maxMarkers markers is attached as
 * child views at once. The markers list holds every marker in page order, and updateVisibleMarkers
 * rebuilds the children around the current page. It activates the current page's marker and
 * deactivates all others. addMarkers and removeAllMarkers change the list one marker at a time,
 * resyncing the window after each change. setCurrentPage moves the window as
 * ThemeExplorerActivity's pager turns.
 */
package com.duapps.dulauncher.theme;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.duapps.dulauncher.theme.res.ThemeResourceIds;
import com.duapps.dulauncher.theme.christmas.R;

import java.util.ArrayList;

public class PageIndicator extends LinearLayout {
    private int currentPage;
    /**
     * Half-open range [start, end) of marker indexes shown by the last update; a change in it
     * makes the marker states snap instead of animate.
     */
    private int[] visibleRange = new int[2];
    /**
     * Every marker, attached or not; child views are always a slice of this list in the same
     * order.
     */
    private ArrayList markers = new ArrayList();
    private int maxMarkers;
    private LayoutInflater inflater;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 0 of the themed attributes gives the window size, defaulting to 15 when the
        // attribute is absent.
        TypedArray themedAttributes = context.obtainStyledAttributes(attrs, ThemeResourceIds.themeIds, defStyle, 0);
        this.maxMarkers = themedAttributes.getInteger(0, 15);
        this.visibleRange[0] = 0;
        this.visibleRange[1] = 0;
        this.inflater = LayoutInflater.from(context);
        themedAttributes.recycle();
        // Expects a LayoutTransition already set, for instance from animateLayoutChanges in the
        // layout, since getLayoutTransition returns null otherwise; 175 ms matches the marker
        // animations.
        getLayoutTransition().setDuration(175L);
    }

    private void updateVisibleMarkers(int newCurrent, boolean immediate) {
        PageIndicatorMarker marker;
        if (newCurrent < 0) {
            // A negative page only logs a trace; the window then starts at 0 and no marker becomes
            // active.
            new Throwable().printStackTrace();
        }
        int windowSize = Math.min(this.markers.size(), this.maxMarkers);
        // Centres the window on the page, then clamps it to the list end. With 20 markers, a
        // window of 15 and page 18: start is 11, end is min(20, 26) = 20, and the start is pulled
        // back to 20 - 15 = 5. Page 2 gives 0 to 15.
        int startIndex = Math.max(0, newCurrent - (windowSize / 2));
        int endIndex = Math.min(this.markers.size(), this.maxMarkers + startIndex);
        startIndex = endIndex - Math.min(this.markers.size(), windowSize);
        // When the window moves, markers switch state at once; when it stays, they animate.
        boolean updateMarkers = this.visibleRange[0] != startIndex || this.visibleRange[1] != endIndex;
        // All four transition types are turned off during the rebuild so that adding and removing
        // views does not animate, then they are restored below.
        if (!immediate) {
            LayoutTransition transition = getLayoutTransition();
            LayoutTransitionUtils.disableTransitionType(transition, LayoutTransition.APPEARING);
            LayoutTransitionUtils.disableTransitionType(transition, LayoutTransition.DISAPPEARING);
            LayoutTransitionUtils.disableTransitionType(transition, LayoutTransition.CHANGE_APPEARING);
            LayoutTransitionUtils.disableTransitionType(transition, LayoutTransition.CHANGE_DISAPPEARING);
        }
        // Walks children backwards because removeView shifts later indexes; a child no longer in
        // the list has index -1 and is removed too.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            PageIndicatorMarker v = (PageIndicatorMarker) getChildAt(i);
            int index = this.markers.indexOf(v);
            if (index < startIndex || index >= endIndex) {
                removeView(v);
            }
        }
        int i2 = 0;
        while (i2 < this.markers.size()) {
            marker = (PageIndicatorMarker) this.markers.get(i2);
            if (startIndex <= i2 && i2 < endIndex) {
                if (indexOfChild(marker) < 0) {
                    // Attaching in ascending order at i2 - startIndex keeps the children in list
                    // order, since every earlier windowed marker is already attached.
                    addView(marker, i2 - startIndex);
                }
                if (i2 == newCurrent) {
                    marker.setActive(updateMarkers);
                } else {
                    marker.setInactive(updateMarkers);
                }
            } else {
                // Markers outside the window are reset immediately so they look inactive when they
                // scroll back in.
                marker.setInactive(true);
            }
            i2++;
        }
        if (!immediate) {
            LayoutTransition transition = getLayoutTransition();
            LayoutTransitionUtils.enableTransitionType(transition, LayoutTransition.APPEARING);
            LayoutTransitionUtils.enableTransitionType(transition, LayoutTransition.DISAPPEARING);
            LayoutTransitionUtils.enableTransitionType(transition, LayoutTransition.CHANGE_APPEARING);
            LayoutTransitionUtils.enableTransitionType(transition, LayoutTransition.CHANGE_DISAPPEARING);
        }
        this.visibleRange[0] = startIndex;
        this.visibleRange[1] = endIndex;
    }

    public final void setCurrentPage(int page) {
        this.currentPage = page;
        updateVisibleMarkers(this.currentPage, false);
    }

    /**
     * Each marker is inflated unattached; it joins the children only if the following update puts
     * it inside the window.
     */
    public final void addMarkers(ArrayList iconsList, boolean animate) {
        for (int i = 0; i < iconsList.size(); i++) {
            PageIndicatorIcons icons = (PageIndicatorIcons) iconsList.get(i);
            FrameLayout.LayoutParams params;
            int widthResId = R.dimen.lch_workspace_pageindicator_width;
            int heightResId = R.dimen.lch_workspace_pageindicator_height;
            // Always the current list size, so each marker is appended at the end.
            int max = Math.max(0, Math.min(Integer.MAX_VALUE, this.markers.size()));
            PageIndicatorMarker pageIndicatorMarker = (PageIndicatorMarker) this.inflater.inflate(R.layout.lch_page_indicator_marker, this, false);
            // Only selected icons get a fixed size from the dimension resources; others keep the
            // size from the inflated layout.
            if (icons.selected) {
                params = new FrameLayout.LayoutParams((int) ResourceUtils.getDimension(widthResId), (int) ResourceUtils.getDimension(heightResId));
                pageIndicatorMarker.setLayoutParams(params);
            }
            // Works only after inflation, because onFinishInflate binds the two images that
            // setImages fills.
            pageIndicatorMarker.setImages(icons.currentIcon, icons.defaultIcon);
            this.markers.add(max, pageIndicatorMarker);
            updateVisibleMarkers(this.currentPage, true);
        }
    }

    public final void removeAllMarkers(boolean animate) {
        while (this.markers.size() > 0) {
            if (this.markers.size() > 0) {
                // Always the last index, so markers are removed from the end and each update
                // detaches the removed view as its index turns -1.
                int position = Math.max(0, Math.min(this.markers.size() - 1, Integer.MAX_VALUE));
                this.markers.remove(position);
                updateVisibleMarkers(this.currentPage, true);
            }
        }
    }
}
