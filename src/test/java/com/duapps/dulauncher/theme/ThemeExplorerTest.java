/*
 * Checks how ThemeExplorerActivity turns its "extra_data" JSON into a title, pager pages of
 * previews, and a page indicator whose markers follow the pager. launch follows the home-screen
 * path through LauncherActivity and explorer builds the activity from a given extra;
 * ThemeActionsTest uses both. A marker counts as active when its R.id.active view has alpha 1, and
 * activeMarker insists on exactly one such marker with all others at 0. Swipes are made by drag
 * from raw touch events, so they pass through the pager's slop check.
 */
package com.duapps.dulauncher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duapps.dulauncher.theme.christmas.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ThemeExplorerTest {

    /** Starts the app as the home screen would and returns the explorer that LauncherActivity opens. */
    static ActivityController<ThemeExplorerActivity> launch() {
        // The package manager's launch intent is the one a home-screen tap would send.
        Application app = RuntimeEnvironment.getApplication();
        Intent home = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, home).setup().get();
        // LauncherActivity finishes at once; the intent it started, extras included, is what the
        // explorer is built from.
        assertTrue(launcher.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemeExplorerActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ThemeExplorerActivity.class, next).setup();
    }

    /**
     * A null extraData leaves the extra out entirely, the case where the explorer has nothing to
     * load.
     */
    static ThemeExplorerActivity explorer(String extraData) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeExplorerActivity.class);
        if (extraData != null) {
            intent.putExtra("extra_data", extraData);
        }
        return Robolectric.buildActivity(ThemeExplorerActivity.class, intent).setup().get();
    }

    /** The index of the one marker whose active image shows, checking that all others are hidden. */
    private static int activeMarker(ViewGroup indicator) {
        // Stays -1 if no marker is active; a second active marker fails the assertion.
        int active = -1;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            float alpha = indicator.getChildAt(i).findViewById(R.id.active).getAlpha();
            if (alpha == 1.0f) {
                assertEquals(-1, active);
                active = i;
            } else {
                // Delta 0 demands an exact 0, so partly faded markers fail too.
                assertEquals(0.0f, alpha, 0.0f);
            }
        }
        return active;
    }

    private static int pageCount(ThemeExplorerActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.pager)).getChildCount();
    }

    private static void drag(View view, float fromX, float toX) {
        // Down, a halfway move, a full move and up, all at y 100; for a drag of slop + 20 the
        // halfway move may still be within the slop, but the full move passes it, so the pager
        // takes the gesture then and gets the up. Idling 500 ms lets whatever the release posted
        // run.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, toX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, toX, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void homeScreenEntryOpensExplorerWithTitlePreviewsAndMarkers() {
        ThemeExplorerActivity activity = launch().get();
        assertEquals(activity.getString(R.string.lch_theme_name),
                ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        // This theme has three previews, each with a marker, and the first marker starts active.
        assertEquals(3, pageCount(activity));
        ViewGroup indicator = activity.findViewById(R.id.page_indicator);
        assertEquals(3, indicator.getChildCount());
        assertEquals(0, activeMarker(indicator));
    }

    @Test
    public void explorerErrorPaths() {
        ThemeExplorerActivity none = explorer(null);
        // With no extra there are no pages and no markers.
        assertEquals(0, pageCount(none));
        assertEquals(0, ((ViewGroup) none.findViewById(R.id.page_indicator)).getChildCount());

        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // JSON naming this package without mTitle gives an empty title but still the package's
        // three previews.
        ThemeExplorerActivity untitled = explorer("{\"mPkg\":\"" + pkg + "\"}");
        assertEquals("", ((TextView) untitled.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(3, pageCount(untitled));

        // The "default" package takes its pages from previewImages and hides share.
        ThemeExplorerActivity bundled = explorer("{\"mPkg\":\"default\",\"mTitle\":\"T\"}");
        assertEquals(ThemeExplorerActivity.previewImages.length, pageCount(bundled));
        assertEquals(View.GONE, bundled.findViewById(R.id.btn_share).getVisibility());
    }

    @Test
    public void swipeMovesOnePageAndIndicatorFollows() {
        // visible() attaches the activity to a window, so layout gives the pages a real width.
        ThemeExplorerActivity activity = launch().visible().get();
        ViewGroup pager = activity.findViewById(R.id.pager);
        ViewGroup indicator = activity.findViewById(R.id.page_indicator);
        int pageWidth = pager.getChildAt(0).getWidth();
        assertTrue(pageWidth > 0);
        // Drags of slop + 20 pass the slop; one of slop - 1 stays inside it.
        int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // Pages that take touches themselves: the pager must still take the drag from them.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).setClickable(true);
        }

        // A drag to the left moves one page on; scrollX is the page index times the page width, so
        // page 1 sits at pageWidth.
        drag(pager, 200, 200 - slop - 20);
        assertEquals(pageWidth, pager.getScrollX());
        assertEquals(1, activeMarker(indicator));
        drag(pager, 200, 200 - slop - 20);
        assertEquals(2 * pageWidth, pager.getScrollX());
        assertEquals(2, activeMarker(indicator));

        // Past the last page, a tap, and a drag within the slop change nothing.
        drag(pager, 200, 200 - slop - 20);
        // A tap has zero distance and one of slop - 1 does not exceed the slop, so neither moves
        // the pager.
        drag(pager, 200, 200);
        drag(pager, 200, 200 + slop - 1);
        assertEquals(2 * pageWidth, pager.getScrollX());
        assertEquals(2, activeMarker(indicator));

        // Drags to the right go back; the third starts at page 0, has no previous page, and leaves
        // scrollX at 0.
        drag(pager, 100, 100 + slop + 20);
        assertEquals(pageWidth, pager.getScrollX());
        assertEquals(1, activeMarker(indicator));
        drag(pager, 100, 100 + slop + 20);
        drag(pager, 100, 100 + slop + 20);
        assertEquals(0, pager.getScrollX());
        assertEquals(0, activeMarker(indicator));
    }

    @Test
    public void indicatorAttachesAWindowOfMarkersCentredOnThePage() {
        // The explorer built without a theme starts the indicator with no markers.
        PageIndicator indicator = explorer(null).findViewById(R.id.page_indicator);
        ArrayList icons = new ArrayList();
        for (int i = 0; i < 20; i++) {
            icons.add(new PageIndicatorIcons(false));
        }
        // Twenty markers are given but only fifteen are attached, a window over them.
        indicator.addMarkers(icons, true);
        assertEquals(15, indicator.getChildCount());
        assertEquals(0, activeMarker(indicator));

        // The active marker's place among the children tells where the window starts.
        indicator.setCurrentPage(10);
        assertEquals(15, indicator.getChildCount());
        // At page 10 the active marker is child 7, the middle of fifteen, so the window starts at
        // marker 3.
        assertEquals(10 - 3, activeMarker(indicator));
        indicator.setCurrentPage(19);
        assertEquals(15, indicator.getChildCount());
        // At page 19 the window cannot pass the last marker, so it starts at 5 and the active
        // marker is the last child, 14.
        assertEquals(19 - 5, activeMarker(indicator));
    }
}
