/*
 * Shows a theme's preview pages in a ViewPager with a PageIndicator beneath, plus buttons to
 * share, apply or get the launcher. onCreate binds the views, then loadTheme parses the extra_data
 * JSON into a ThemeItem, counts the previews and picks the install or apply button depending on
 * whether com.duapps.dulauncher is installed. Applying starts the launcher and later posts
 * ThemeApplyRunnable. The Play Store button sets the hasGoGp flag read by PackageAddReceiver.
 * launcherInstalled and themeApplied decide in finish whether the launcher is reopened, and
 * onResume resets themeApplied.
 */
package com.duapps.dulauncher.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duapps.dulauncher.theme.christmas.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeExplorerActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Both arrays hold only the first bundled preview, so a default or system theme shows a single
     * page.
     */
    static final int[] fallbackPreviews;
    static final int[] previewImages;
    private View backButton;
    private View shareButton;
    private TextView setThemeButton;
    private TextView googlePlayButton;
    private TextView downloadTip;
    private RelativeLayout logoLayout;
    LayoutInflater inflater;
    private ViewPager viewPager;
    private TextView titleView;
    private PageIndicator pageIndicator;
    /**
     * Resource ids of the theme package's previews in page order; filled only for themes other
     * than default and system.
     */
    private ArrayList previewResIds;
    int previewCount;
    /**
     * Ratio of the computed preview width to the screen width; stays 0 when the screen width reads
     * as 0.
     */
    float scale;
    ThemeItem theme;
    private boolean launcherInstalled;
    private boolean themeApplied;
    private boolean firstPageChange;

    private static boolean isPackageInstalled(String packagename) {
        if (TextUtils.isEmpty(packagename)) {
            return false;
        }
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept; any
            // lookup failure, such as an unknown name, counts as not installed.
            ThemeApplication.getContext().getPackageManager().getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Without extra_data nothing is set up, leaving the pager without an adapter and the indicator
     * empty.
     */
    private void loadTheme() {
        if (getIntent() != null && getIntent().getStringExtra("extra_data") != null) {
            // If dpToPx gives 630 for 210 and 63 for 21, a 1920-pixel screen with a 72-pixel
            // status bar yields 1218 * 0.5625 + 63 = 748.125, and a 1080-pixel width gives a scale
            // of about 0.69.
            float previewWidth = (DisplayUtils.getScreenHeight() - DisplayUtils.getStatusBarHeight() - DisplayUtils.dpToPx(210.0f)) * 0.5625f + DisplayUtils.dpToPx(21.0f);
            int screenWidth = DisplayUtils.getScreenWidth();
            if (screenWidth != 0) {
                this.scale = previewWidth / screenWidth;
            }
            if (getIntent().getStringExtra("extra_from") != null) {
                ThemeSourceType.fromString(getIntent().getStringExtra("extra_from"));
            }
            this.inflater = LayoutInflater.from(this);
            this.theme = parseTheme(getIntent().getStringExtra("extra_data"));
            // A default or system theme uses the bundled previews and cannot be shared.
            if (this.theme.getPackageName().equals("default") || this.theme.getPackageName().equals("system")) {
                this.previewCount = previewImages.length;
                this.shareButton.setVisibility(View.GONE);
            } else {
                this.previewResIds = new ArrayList();
                this.previewCount = 0;
                // Probes lch_theme_preview1 up to lch_theme_preview9 and stops at the first
                // missing id, so previews 1, 2 and 4 count as two pages.
                for (int i = 1; i < 10; i++) {
                    int resourceId = ResourceUtils.getDrawableId(this.theme.getPackageName(), "lch_theme_preview" + i);
                    if (resourceId == 0) {
                        break;
                    }
                    this.previewCount++;
                    this.previewResIds.add(Integer.valueOf(resourceId));
                }
            }
            // Decides which action is offered: apply when the launcher exists, otherwise the store
            // button plus its logo.
            this.launcherInstalled = isPackageInstalled("com.duapps.dulauncher");
            if (this.launcherInstalled) {
                this.googlePlayButton.setVisibility(View.GONE);
                this.setThemeButton.setVisibility(View.VISIBLE);
                this.logoLayout.setVisibility(View.GONE);
            } else {
                this.googlePlayButton.setVisibility(View.VISIBLE);
                this.setThemeButton.setVisibility(View.GONE);
                this.logoLayout.setVisibility(View.VISIBLE);
            }
            ThemePagerAdapter pagerAdapter = new ThemePagerAdapter(this, (byte) 0);
            this.viewPager = (ViewPager) findViewById(R.id.pager);
            this.viewPager.setAdapter(pagerAdapter);
            this.viewPager.setOnPageChangeListener(this);
            this.titleView.setText(this.theme.getName());
            // Clears old markers before adding one unselected marker per preview page, keeping the
            // indicator count equal to previewCount.
            this.pageIndicator.removeAllMarkers(true);
            ArrayList markers = new ArrayList();
            for (int i2 = 0; i2 < this.previewCount; i2++) {
                markers.add(new PageIndicatorIcons(false));
            }
            this.pageIndicator.addMarkers(markers, true);
        }
    }

    /**
     * Builds the share text from the theme name and either its label or a Play Store web link. It
     * attaches a JPEG of the bitmap when external storage is mounted and the bitmap is not null.
     * Intents start from the application context, so each needs FLAG_ACTIVITY_NEW_TASK.
     */
    private void shareTheme(Bitmap bitmap) {
        String SAVE_DIR = null;
        // SAVE_DIR stays null when storage is not mounted, which forces the text-only branch
        // below.
        if (Environment.getExternalStorageState().equals("mounted")) {
            SAVE_DIR = Environment.getExternalStorageDirectory().getPath() + "/examplecorp/launcher/";
            File destDir = new File(SAVE_DIR);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
        }
        if (SAVE_DIR != null) {
            SAVE_DIR = SAVE_DIR + "wallpaper";
            File wallpaperDir = new File(SAVE_DIR);
            if (!wallpaperDir.exists()) {
                wallpaperDir.mkdirs();
            }
        }
        String URL = TextUtils.isEmpty(this.theme.getLabel()) ? "https://play.google.com/store/apps/details?id=" + this.theme.getPackageName() : this.theme.getLabel();
        String text = getResources().getString(R.string.theme_share, new Object[]{this.theme.getName(), URL});
        if (SAVE_DIR == null || bitmap == null) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", "");
            intent.putExtra("android.intent.extra.TEXT", text);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ThemeApplication.getContext().startActivity(intent);
            return;
        }
        String pathName = SAVE_DIR + "/share.jpg";
        // The image is attached only if it was written; otherwise the share is text only.
        boolean saved = Utilities.saveBitmap(pathName, bitmap, 80);
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.putExtra("android.intent.extra.SUBJECT", "");
        shareIntent.putExtra("android.intent.extra.TEXT", text);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType(saved ? "image/*" : "text/plain");
        // The third slash comes from the absolute path, which already starts with "/".
        if (saved) {
            shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + pathName));
        }
        ThemeApplication.getContext().startActivity(shareIntent);
    }

    /**
     * Targets the Play Store app directly; when it is missing, startActivity throws and false
     * tells the caller to open the web page instead.
     */
    private static boolean openMarketPage(Context context, String packageName) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + packageName + "&referrer=" + Uri.encode("af_tranid=&af_sub1=default&c=default&pid=theme&utm_source=theme")));
            intent.setClassName("com.android.vending", "com.google.android.finsky.activities.MainActivity");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Malformed JSON gives null. A missing key still returns the item, with only the fields read
     * before the failure, so a missing mTitle leaves the name unset.
     */
    private static ThemeItem parseTheme(String str) {
        try {
            JSONObject jsonObj = new JSONObject(str);
            ThemeItem item = new ThemeItem();
            try {
                item.setPackageName(jsonObj.getString("mPkg"));
                item.setName(jsonObj.getString("mTitle"));
                return item;
            } catch (JSONException e) {
                e.printStackTrace();
                return item;
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    // The resId argument is not used; the first bundled preview is always decoded.
    private static Bitmap decodePreview(Resources res, int resId) {
        // An OutOfMemoryError triggers a garbage collection and one more attempt; null comes back
        // only if both decodes fail.
        Bitmap retValue = null;
        try {
            retValue = BitmapFactory.decodeResource(res, R.drawable.lch_theme_preview1);
        } catch (OutOfMemoryError e) {
            System.gc();
        }
        if (retValue == null) {
            try {
                retValue = BitmapFactory.decodeResource(res, R.drawable.lch_theme_preview1);
            } catch (OutOfMemoryError e2) {
                System.gc();
            }
            if (retValue == null) {
                return null;
            }
        }
        return retValue;
    }

    static {
        previewImages = new int[]{R.drawable.lch_theme_preview1};
        fallbackPreviews = new int[]{R.drawable.lch_theme_preview1};
    }

    public ThemeExplorerActivity() {
        this.firstPageChange = true;
        this.previewCount = 0;
    }

    @Override
    public final void onPageSelected(int position) {
        if (this.firstPageChange) {
            this.firstPageChange = false;
        }
        this.pageIndicator.setCurrentPage(position);
    }

    @Override
    public void finish() {
        super.finish();
        // Leaving without applying the theme returns the user to the launcher.
        if (this.launcherInstalled && !this.themeApplied) {
            try {
                Intent launchIntent = new Intent();
                launchIntent.setClassName("com.duapps.dulauncher", "com.duapps.dulauncher.Launcher");
                // NEW_TASK with CLEAR_TASK clears the launcher's existing task before it starts,
                // so the user lands on a fresh launcher.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(launchIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sets the exit animation right after finishing, as the transition then runs.
        overridePendingTransition(R.anim.activity_right_out, R.anim.activity_hold);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_share:
                // Nothing is shared if loadTheme never ran or the JSON could not be parsed.
                if (this.theme == null) {
                    return;
                }
                // Bundled themes share their first bundled preview; others share preview 1 fetched
                // from the theme's own package.
                if (this.theme.getPackageName().equals("default") || this.theme.getPackageName().equals("system")) {
                    shareTheme(decodePreview(getResources(), R.drawable.lch_theme_preview1));
                    return;
                } else {
                    shareTheme(ResourceUtils.getDrawableBitmap(this.theme.getPackageName(), "lch_theme_preview1"));
                    return;
                }
            case R.id.btn_google_play:
                Context theContext = getApplicationContext();
                if (!openMarketPage(theContext, "com.duapps.dulauncher")) {
                    // Fallback web link used when the Play Store app could not be opened, with the
                    // launcher's package name as the referrer.
                    String marketLink = new StringBuilder("https://play.google.com/store/apps/details?id=").append("com.duapps.dulauncher").append("&referrer=").append("com.duapps.dulauncher").toString();
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(marketLink));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    theContext.startActivity(intent);
                }
                // Set even if no store page opened, so PackageAddReceiver starts the launcher once
                // it is installed.
                ThemePrefs.saveFlag("hasGoGp", true);
                break;
            case R.id.btn_set_theme:
                try {
                    if (this.launcherInstalled) {
                        getPackageName();
                        Intent launchIntent = new Intent();
                        launchIntent.setClassName("com.duapps.dulauncher", "com.duapps.dulauncher.Launcher");
                        startActivity(launchIntent);
                        // The launcher is started first, and ThemeApplyRunnable follows 100 ms
                        // later on this thread's Handler. themeApplied stops finish from reopening
                        // the launcher.
                        new Handler().postDelayed(new ThemeApplyRunnable(this), 100L);
                        this.themeApplied = true;
                    }
                    // The label changes even when the launcher is not installed, because this line
                    // sits outside the check.
                    this.setThemeButton.setText(getString(R.string.theme_applied));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lch_theme_explorer_ativity);
        this.backButton = findViewById(R.id.btn_back);
        this.shareButton = findViewById(R.id.btn_share);
        this.setThemeButton = (TextView) findViewById(R.id.btn_set_theme);
        this.googlePlayButton = (TextView) findViewById(R.id.btn_google_play);
        this.pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        this.titleView = (TextView) findViewById(R.id.txt_title);
        this.downloadTip = (TextView) findViewById(R.id.tv_download_tip);
        // Appends the app name and " Launcher." to the tip text from the layout.
        this.downloadTip.setText(this.downloadTip.getText() + getString(R.string.app_name) + " Launcher.");
        this.logoLayout = (RelativeLayout) findViewById(R.id.rl_logo);
        this.backButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.setThemeButton.setOnClickListener(this);
        this.googlePlayButton.setOnClickListener(this);
        // Must run after the view lookups, because loadTheme changes the visibility of the share,
        // store and apply buttons and the logo.
        loadTheme();
    }

    @Override
    protected void onResume() {
        // Returning to the screen offers apply again and lets finish reopen the launcher, even
        // after an earlier apply.
        this.setThemeButton.setText(getString(R.string.theme_apply));
        this.themeApplied = false;
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
