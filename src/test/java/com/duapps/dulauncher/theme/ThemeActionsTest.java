/*
 * Exercises the explorer's actions under Robolectric: applying the theme to the launcher, sending
 * the user to the store, reacting when the launcher is installed, sharing and going back, plus
 * FilterActivity and Utilities.newCreator. Most tests open the explorer through
 * ThemeExplorerTest.launch, press a button with click, and then inspect what the application's
 * shadow recorded: started activities, broadcasts, process kills and the "hasGoGp" flag in
 * ThemePrefs. Whether installLauncher ran decides which branch the explorer shows: Apply when the
 * launcher package is present, the store button and logo when it is absent.
 */
package com.duapps.dulauncher.theme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duapps.dulauncher.theme.christmas.R;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ThemeActionsTest {
    /**
     * The launcher package the theme targets; the tests expect its entry activity at LAUNCHER +
     * ".Launcher".
     */
    private static final String LAUNCHER = "com.duapps.dulauncher";
    private Application app;

    @Before
    public void setUp() {
        // The application Robolectric built for this test; its shadow keeps the queue of started
        // activities and the list of sent broadcasts that the assertions read.
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Registers a package carrying only its names, no activities, so the explorer's check for an
     * installed launcher finds it.
     */
    private void installLauncher() {
        PackageInfo info = new PackageInfo();
        info.packageName = LAUNCHER;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = LAUNCHER;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Idling the main looper after performClick runs work the click posted, while messages posted
     * with a delay stay queued until a test advances the clock.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The launcher must be named by an explicit component, not left to intent resolution.
     */
    private static void assertStartsLauncher(Intent intent) {
        assertEquals(LAUNCHER, intent.getComponent().getPackageName());
        assertEquals(LAUNCHER + ".Launcher", intent.getComponent().getClassName());
    }

    @Test
    public void applyStartsLauncherThenBroadcastsThemeAndEndsProcess() {
        installLauncher();
        // The explorer is reached the way the home screen reaches it, through LauncherActivity.
        ActivityController<ThemeExplorerActivity> controller = ThemeExplorerTest.launch();
        ThemeExplorerActivity activity = controller.get();
        // With the launcher installed, only the Apply button is offered; the store button and logo
        // are hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_set_theme).getVisibility());
        assertEquals(activity.getString(R.string.theme_apply), text(activity, R.id.btn_set_theme));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_google_play).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_logo).getVisibility());

        click(activity, R.id.btn_set_theme);
        // Applying starts the launcher at once and relabels the button, but the broadcast and the
        // process kill wait: until the clock moves nothing has been sent and the process is alive.
        assertStartsLauncher(shadowOf(app).getNextStartedActivity());
        assertEquals(activity.getString(R.string.theme_applied), text(activity, R.id.btn_set_theme));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // Advancing the main clock by 100 ms runs the delayed step, after which the settheme
        // broadcast has gone out with this package under "theme" and "themepv" true, and the
        // process has been killed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.duapps.dulauncher.action.settheme", broadcast.getAction());
        assertEquals(app.getPackageName(), broadcast.getStringExtra("theme"));
        assertTrue(broadcast.getBooleanExtra("themepv", false));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Once finished, nothing more is started; a pause and resume puts the label back to Apply.
        activity.finish();
        assertNull(shadowOf(app).getNextStartedActivity());
        controller.pause().resume();
        assertEquals(activity.getString(R.string.theme_apply), text(activity, R.id.btn_set_theme));
    }

    @Test
    public void getLauncherOpensStorePageAndRemembersIt() {
        // No installLauncher here, so the launcher is missing and the explorer offers the store
        // instead of Apply.
        ThemeExplorerActivity activity = ThemeExplorerTest.launch().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_google_play).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_logo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_set_theme).getVisibility());
        // The download tip ends with the app's name followed by " Launcher.".
        assertTrue(text(activity, R.id.tv_download_tip).endsWith(activity.getString(R.string.app_name) + " Launcher."));
        assertFalse(ThemePrefs.loadFlag("hasGoGp", false));

        // The store button opens a market: URI with id set to the launcher package in the Play
        // Store app, and sets hasGoGp, the flag the install test depends on.
        click(activity, R.id.btn_google_play);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
        assertEquals(LAUNCHER, store.getData().getQueryParameter("id"));
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertTrue(ThemePrefs.loadFlag("hasGoGp", false));
    }

    /**
     * Delivers the broadcast to the receivers that the manifest declares for it, as the system
     * would: Robolectric registers manifest receivers without their data filters.
     */
    private void packageAdded(String pkg) throws Exception {
        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one manifest receiver must answer the package-added broadcast.
        assertEquals(1, receivers.size());
        // Creating the receiver by reflection and calling onReceive directly runs it
        // synchronously, so the started activity can be checked straight after.
        Class<?> receiver = Class.forName(receivers.get(0).activityInfo.name);
        ((BroadcastReceiver) receiver.getDeclaredConstructor().newInstance()).onReceive(app, intent);
    }

    @Test
    public void installedLauncherIsOpenedOnceAfterGetLauncher() throws Exception {
        // Before the user has been sent to the store, the flag does not read as false.
        assertTrue(ThemePrefs.loadFlag("hasGoGp", true));
        // In that state the launcher's installation alone starts nothing.
        packageAdded(LAUNCHER);
        assertNull(shadowOf(app).getNextStartedActivity());

        ThemePrefs.saveFlag("hasGoGp", true);
        // With the flag set, another package's installation is still ignored.
        packageAdded("com.example.other");
        assertNull(shadowOf(app).getNextStartedActivity());
        // The launcher's installation with the flag set opens the launcher, passing this package
        // as "pretheme", and clears the flag.
        packageAdded(LAUNCHER);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertStartsLauncher(started);
        assertEquals(app.getPackageName(), started.getStringExtra("pretheme"));
        assertFalse(ThemePrefs.loadFlag("hasGoGp", false));
    }

    @Test
    public void shareSendsPreviewWhenStorageIsMountedAndTextOtherwise() throws Exception {
        // An explorer built without extra_data has no theme loaded, so share starts nothing.
        ThemeExplorerActivity notLoaded = ThemeExplorerTest.explorer(null);
        click(notLoaded, R.id.btn_share);
        assertNull(shadowOf(app).getNextStartedActivity());

        ThemeExplorerActivity activity = ThemeExplorerTest.launch().get();
        // The expected message: theme_share filled with the theme name and the Play Store details
        // URL for this package.
        String text = activity.getString(R.string.theme_share, activity.getString(R.string.lch_theme_name),
                "https://play.google.com/store/apps/details?id=" + app.getPackageName());
        // Before external storage is marked mounted, share sends only text.
        click(activity, R.id.btn_share);
        Intent plain = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, plain.getAction());
        assertEquals("text/plain", plain.getType());
        assertEquals(text, plain.getStringExtra(Intent.EXTRA_TEXT));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(activity, R.id.btn_share);
        Intent image = shadowOf(app).getNextStartedActivity();
        assertEquals("image/*", image.getType());
        assertEquals(text, image.getStringExtra(Intent.EXTRA_TEXT));
        File file = new File(Environment.getExternalStorageDirectory(), "examplecorp/launcher/wallpaper/share.jpg");
        assertEquals(Uri.fromFile(file), image.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(2, in.read(head));
        }
        // The first two bytes must be the JPEG start-of-image marker, so an empty or non-image
        // file fails.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, head);
    }

    @Test
    public void backFinishesAndReturnsToLauncherWithExitAnimation() {
        // The launcher is installed so that back has somewhere to return to.
        installLauncher();
        ThemeExplorerActivity activity = ThemeExplorerTest.launch().get();
        click(activity, R.id.btn_back);
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertStartsLauncher(home);
        // The flags must be exactly new task plus clear task, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        // The explorer slides out to the right while the launcher's side holds still.
        assertEquals(R.anim.activity_right_out, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.activity_hold, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void filterActivityStaysOpenAndEmpty() {
        // After a full setup FilterActivity keeps running and never sets a content view.
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void creatorBuildsThroughCallbacks() {
        // The callbacks read a string and build String arrays; the creator must hand both calls
        // through to them.
        Parcelable.Creator creator = Utilities.newCreator(new ParcelableCompatCreatorCallbacks() {
            @Override
            public Object createFromParcel(Parcel in, ClassLoader loader) {
                return in.readString();
            }

            @Override
            public Object[] newArray(int size) {
                return new String[size];
            }
        });
        Parcel parcel = Parcel.obtain();
        parcel.writeString("snow");
        // Rewinding to position 0 makes the read start at the written string rather than past its
        // end.
        parcel.setDataPosition(0);
        assertEquals("snow", creator.createFromParcel(parcel));
        assertEquals(3, ((String[]) creator.newArray(3)).length);
        // The parcel came from the pool through obtain, so it goes back with recycle.
        parcel.recycle();
    }
}
