/*
 * Runs the camera measuring screen. onCreate reads or detects device parameters in shared
 * preferences, counts launches, shows one-time dialogs, wires the toolbar and drawer, decides
 * between banner ads and the rewarded ad-free state, and asks for the camera permission. onResume
 * reads heights, unit and calibration values, pushes them into the MeasureView and starts a new
 * TiltSensor, which onPause stops. onRestart converts the stored heights when the unit setting
 * changed in between. Static fields such as measureView, instance, adView and rewardedAd let the
 * helper listeners and the static rewarded-ad methods reach this activity's state.
 */
package kr.teltevex.measure;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.navigation.NavigationView;

import app.device.CalibrateDialog;
import app.device.CaptureUtils;
import app.device.ConsentManager;
import app.device.DeviceScreen;

/**
 * Implements the drawer's item listener itself, so onNavigationItemSelected handles every drawer
 * tap and closes the drawer afterwards.
 */
public class SmartMeasure extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Static, so it outlives this activity and is shared by every instance in the process. It is
     * set true within the rewarded window or after a reward, and false by onCreate after it.
     */
    protected static Boolean adFree = false;
    /**
     * Replaced by a new TiltSensor in every onResume and stopped in onPause; the calibrate drawer
     * item reads it, so it is null until the first onResume.
     */
    private TiltSensor engine;
    /**
     * Built with this activity when the instance is constructed; onCreate calls init, and
     * onDestroy hands it to a delayed SoundReleaser.
     */
    private SoundPlayer soundPlayer = new SoundPlayer(this);
    private Preview preview;
    /**
     * Points at the most recently created instance; showRewardedAd shows on it and
     * grantRewardedTime uses it as the context for preferences.
     */
    private static SmartMeasure instance;

    /**
     * Static so refreshMeasureView can reach it without an instance; onDestroy clears it only when
     * it belongs to the instance being destroyed.
     */
    private static MeasureView measureView;
    /**
     * Roll offset read from "rollzero" in onResume and copied into TiltSensor.offset.
     */
    static float rollZero = 0f;
    /**
     * Read from "issensor30", or detected by DeviceScreen on a first run and stored.
     */
    static boolean sensor30 = false;
    /**
     * Reloaded from "ismagnetic" on each onCreate; false brings up the no-compass warning instead
     * of the how-to-use help.
     */
    protected static boolean magnetic = true;
    /**
     * Long side of the screen in millimetres, as DeviceScreen.getLongSideMm returns it, kept as a
     * string under "devicewidth".
     */
    static float deviceWidth = 0;

    /**
     * These switches come from preferences: explain and horizon in onResume, shutterSound in
     * onStart.
     */
    static boolean explain = true;
    static boolean horizon = false;
    static boolean shutterSound = true;

    /**
     * Distance unit, 0 meter, 1 feet, 2 yard, matching the "distanceunit" preference; onRestart
     * compares it with the stored value before onResume refreshes it.
     */
    static int unitIndex = 0;

    /**
     * The initializer is replaced in onCreate by the stored "vcameraangle" (default 38) or by the
     * detected vertical view angle.
     */
    static int cameraAngle = 34;
    /**
     * When true, eyeHeight is cameraHeight plus heightOffset; otherwise the offset is left out.
     */
    private boolean addHeight2; //=false
    /**
     * Heights in the current unit; cameraHeight and heightOffset persist as strings under
     * "height1" and "height2".
     */
    private float cameraHeight = 1.5f, heightOffset = 0f, eyeHeight = 1.5f;
    /**
     * Pitch threshold handed to TiltSensor.setThreshold and to the calibration dialog; persisted
     * as the string "pitch90".
     */
    private float pitch90 = 89.5f;
    SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Count of fresh launches, stored as "smartcount"; it gates the consent update from 3 on and
     * which action items onCreateOptionsMenu shows.
     */
    int launchCount = 0;
    /**
     * Static so grantRewardedTime can tear the banner down; null when no banner was loaded or
     * after destroy.
     */
    static AdView adView = null;
    NavigationView navigationView;
    boolean rateDialogShown = false;

    // ── Rewarded Ad ──────────────────────────────────────────────────
    static RewardedAd rewardedAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences must be loaded first, since every later step reads or writes them;
        // setContentView has to come before any findViewById, including the measureView that the
        // rewarded check uses.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        // Set early so static rewarded-ad methods invoked from callbacks find an activity.
        instance = this;

        // Stored values win over the field defaults; a first run overwrites them below with
        // detected values.
        cameraAngle = prefs.getInt("vcameraangle", 38);
        sensor30 = prefs.getBoolean("issensor30", false);

        // A stored width of "0" (the default) marks a first run. If DeviceScreen also yields 0,
        // this detection runs again on every launch.
        deviceWidth = Float.parseFloat(prefs.getString("devicewidth", "0"));
        if (deviceWidth == 0) {
            DeviceScreen deviceScreen = new DeviceScreen(this);
            deviceWidth = deviceScreen.getLongSideMm();
            pitch90 = deviceScreen.getPitch90();
            cameraAngle = deviceScreen.getVerticalViewAngle();
            sensor30 = deviceScreen.isSensorRotated();
            magnetic = deviceScreen.hasCompass();

            // Floats are stored as strings, which onResume parses back with Float.parseFloat.
            prefsEditor.putString("devicewidth", deviceWidth + "");
            prefsEditor.putString("pitch90", pitch90 + "");
            prefsEditor.putInt("vcameraangle", cameraAngle);
            prefsEditor.putBoolean("issensor30", sensor30);
            prefsEditor.putBoolean("ismagnetic", magnetic);

            // Only a network country ISO of "us" switches the default unit to feet; 1.5 m becomes
            // 1.5 / 0.3048 ≈ 4.92 ft, saved as "height1".
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String countryIso = tm.getNetworkCountryIso();
            if (countryIso.equals("us")) {
                prefsEditor.putString("distanceunit", "1");
                unitIndex = 1;

                cameraHeight = cameraHeight / 0.3048f;
                eyeHeight = cameraHeight;
                prefsEditor.putString("height1", Float.toString(cameraHeight));
            }

            prefsEditor.apply();
        }

        // A recreate such as a rotation passes a saved state and leaves the count alone, so it
        // rises by one per real launch.
        launchCount = prefs.getInt("smartcount", 0);
        if (savedInstanceState == null) {
            launchCount++;
            prefsEditor.putInt("smartcount", launchCount);
            prefsEditor.apply();
        }

        // Warn when the device has no magnetic sensor
        magnetic = prefs.getBoolean("ismagnetic", true);
        // The warning replaces HowToUseHelper for this launch. Either way it only happens on a
        // fresh create.
        if (savedInstanceState == null && !magnetic) {
            // The warning is an image above centered text, wrapped in a ScrollView so it still
            // fits on small screens.
            ScrollView scrollView = new ScrollView(this);
            LinearLayout layout = new LinearLayout(this);
            scrollView.addView(layout);

            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(20, 10, 20, 10);

            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this, R.style.MyDialog_LIGHT);
            builder.setView(scrollView);

            ImageView image = new ImageView(this);
            image.setImageResource(R.drawable.compass_magnet);
            layout.addView(image);

            TextView text = new TextView(this);
            text.setTextAppearance(this, android.R.style.TextAppearance_Medium_Inverse);
            text.setText(getString(R.string.no_magnetic_error) + " (" + Build.MODEL + ")");
            text.setGravity(Gravity.CENTER);
            layout.addView(text);

            // OK only dismisses; the exit-labelled negative button goes to VisitDialogListener in
            // mode 1.
            builder.setPositiveButton(R.string.ok, new DismissClickListener(1));
            builder.setNegativeButton(R.string.menu_exit, new VisitDialogListener(this, 1));
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            HowToUseHelper.showHowToUseIfNeeded(this);
        }

        setContentView(R.layout.drawer_measure);

        measureView = findViewById(R.id.finder_measure);
        // The view plays its sounds through this activity's player.
        measureView.setSoundPlayer(soundPlayer);

        preview = findViewById(R.id.preview_measure);

        // Volume keys then adjust STREAM_MUSIC instead of the ringer while this screen is up.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // ── Check rewarded ad time ───────────────────────────────────
        long rewardedTime = prefs.getLong("rewarded_time", 0);
        // The window is 32400000 ms, nine hours: a reward stored at 10:00 keeps adFree true until
        // 19:00.
        if (System.currentTimeMillis() < rewardedTime + 32400000L) {
            adFree = true;
            // Lets the view recompute its sizes now that adFree is true.
            if (measureView != null) measureView.updateSizes();
        } else {
            adFree = false;
            // ── Load banner ad ───────────────────────────────────────
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                // Any failure while loading the banner is logged and the screen carries on without
                // it.
                try {
                    adView = findViewById(R.id.adview);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    adView.setAdListener(new AdEventListener(SmartMeasure.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Called with false, so the bar gets only its offline background and no click listener
            // here.
            updateBottomBar(false);
        }

        /* NAVIGATION */
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /* NAVIGATION */
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // DrawerToggle drives the hamburger icon on the toolbar and opens or closes the drawer.
        ActionBarDrawerToggle drawerToggle = new DrawerToggle(this, this, drawerLayout, toolbar);

        drawerLayout.addDrawerListener(drawerToggle);
        // Matches the toggle icon to the drawer's current state, including one restored after a
        // recreate.
        drawerToggle.syncState();

        navigationView = findViewById(R.id.drawer_view);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        try {
            // Shows the installed version name in the drawer header after the navigation_version
            // text.
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            TextView text = header.findViewById(R.id.drawer_text);
            if (text != null && pinfo != null)
                text.setText(getString(R.string.navigation_version).concat(pinfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        findViewById(R.id.appBar).setOutlineProvider(null); // To remove under line
        // Only in night mode is the system navigation bar turned black.
        if ((getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            getWindow().setNavigationBarColor(Color.BLACK); // To change Navigation bar color
        }

        // Notify once more than a year has passed since the reference date
        if (System.currentTimeMillis() > AppUtils.releaseDate.getTimeInMillis() + 31536000000L) {
            // Shown on every create once the reference date is a year past, recreates included; OK
            // goes to ExpireDialogListener mode 1, the other button only dismisses.
            new AlertDialog.Builder(this)
                    .setTitle("Notification")
                    .setIcon(R.mipmap.icon)
                    .setMessage(R.string.expire_error)
                    .setPositiveButton(R.string.ok,
                            new ExpireDialogListener(this, 1))
                    .setNegativeButton(R.string.rate_later,
                            new DismissListener(1))
                    .show();
        }

        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("kr.aboy.measure");
        // A launch intent exists only when that package is installed; on a fresh create this
        // dialog then offers the menu_getpro action.
        if (savedInstanceState == null && launchIntent != null) {
            ScrollView scrollView = new ScrollView(this);
            LinearLayout layout = new LinearLayout(this);
            scrollView.addView(layout);

            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(10, 10, 10, 10);

            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this, R.style.MyDialog_LIGHT);
            builder.setCancelable(true);
            builder.setView(scrollView);

            // A newline at 2sp text size acts as a small vertical spacer around the image.
            TextView separate1 = new TextView(this);
            separate1.setTextSize(2f);
            separate1.setText("\n");
            layout.addView(separate1);
            ImageView image = new ImageView(this);
            image.setImageResource(R.drawable.go_pro_measure);
            layout.addView(image);

            TextView separate2 = new TextView(this);
            separate2.setTextSize(2f);
            separate2.setText("\n");
            layout.addView(separate2);
            TextView text = new TextView(this);
            text.setTextAppearance(this, android.R.style.TextAppearance_Medium_Inverse);
            text.setText(getString(R.string.remove_thisfree));
            text.setGravity(Gravity.CENTER);
            text.setTextColor(0xff424242);
            layout.addView(text);

            // The positive button goes to VisitDialogListener in mode 2, the neutral one only
            // closes.
            builder.setPositiveButton(getString(R.string.menu_getpro) + " \u2192",
                    new VisitDialogListener(this, 2));
            builder.setNeutralButton(R.string.close, new DismissClickListener(2));
            AlertDialog alert = builder.create();
            alert.show();
        }

        // Consent is refreshed from the third launch on, and only once the camera permission is
        // granted.
        if (launchCount >= 3 && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            new ConsentManager(this).requestConsentUpdate();
        }

        // OnBackPressedCallback - Handle back button press
        OnBackPressedCallback callback = new MeasureBackPressCallback(this, this);
        // Registered with this activity as lifecycle owner, so the dispatcher drops it when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);

        soundPlayer.init();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is matched by the camera branch of onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        }
    }

    // ── Rewarded Ad ──────────────────────────────────────────────────
    final FullScreenContentCallback adCallback = new AdCallback(this, 1);

    /**
     * Static and given the activity explicitly so callbacks can trigger it; loading is
     * asynchronous and the outcome goes to a RewardedLoadCallback built with the same activity.
     */
    static void loadRewardedAd(SmartMeasure smartMeasure) {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(smartMeasure, "ca-app-pub-0000000000000000/0000000000",
                adRequest, new RewardedLoadCallback(smartMeasure));
    }

    /**
     * Lays out the bottom bar and sets its background; when a network is
     * available and an ad is pending, a click on it opens the ad-free dialog.
     */
    final void updateBottomBar(boolean adPending) {
        // The bar takes the smart banner height and sits at the parent bottom, filling the
        // banner's slot.
        int height = AppUtils.getSmartBannerHeight(this);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LinearLayout bottomBar = findViewById(R.id.st_bottom);
        if (bottomBar != null) bottomBar.setLayoutParams(layoutParams);
        if (!AppUtils.isNetworkAvailable(this)) {
            // The height in dp picks the background: a 90 px bar at density 2.0 is 45 dp, below
            // 50, so st_land32_b is used.
            int heightDp = (int) (height / getResources().getDisplayMetrics().density);
            int bgRes = heightDp < 50 ? R.drawable.st_land32_b : R.drawable.st_land50_b;
            bottomBar.setBackgroundResource(bgRes);
        } else if (adPending) {
            int heightDp = (int) (height / getResources().getDisplayMetrics().density);
            int bgRes = heightDp < 50 ? R.drawable.st_land32_b : R.drawable.st_land50_b;
            bottomBar.setBackgroundResource(bgRes);
            bottomBar.setOnClickListener(new ActionClickListener(this, 1));
        }
    }

    /**
     * Only reports whether a loaded ad is held, not whether it is still valid.
     */
    protected static boolean isRewardedAdReady() {
        return rewardedAd != null;
    }

    /**
     * Does nothing without a loaded ad; otherwise the ad shows on the latest instance and
     * RewardListener receives the reward.
     */
    protected static void showRewardedAd() {
        if (rewardedAd != null) {
            rewardedAd.show(instance, new RewardListener());
        }
    }

    /**
     * Rewarded ad 시청 완료 보상: 광고 숨기기 + prefs에 시간 저장
     */
    static void grantRewardedTime() {
        // Clearing the static banner makes onResume and onPause skip it; an
        // IndexOutOfBoundsException from removeAllViews is logged and the reward is still granted.
        try {
            if (adView != null) {
                adView.removeAllViews();
                adView.destroy();
                adView = null;
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        adFree = true;
        refreshMeasureView();
        // Save rewarded time to prefs
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(instance).edit();
        // This timestamp is what onCreate measures the nine-hour window against, so the ad-free
        // state survives restarts.
        editor.putLong("rewarded_time", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Does nothing once onDestroy has cleared the view.
     */
    static void refreshMeasureView() {
        if (measureView != null) {
            measureView.updateSizes();
        }
    }

    /**
     * Runs ActionRunnable mode 1 on the main thread after 500 ms, the same task onStart posts when
     * Intro.isStarted.
     */
    static void postDelayedRefresh(SmartMeasure smartMeasure) {
        new Handler(Looper.getMainLooper()).postDelayed(
                new ActionRunnable(smartMeasure, 1), 500);
    }

    @Override
    protected void onDestroy() {
        // The banner is static, so it is destroyed here rather than left to the next instance.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        // measureView is static too, but a newer instance's view stays.
        if (measureView != null && measureView.getContext() == this) measureView = null;

        super.onDestroy();

        // Release the sounds after a short delay
        if (soundPlayer != null) {
            // The task holds its own player reference, so it still runs after this activity is
            // gone.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new SoundReleaser(soundPlayer), 100);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        Intent intent;

        try {
            switch (menuItem.getItemId()) {
                case R.id.drawer_adfree:
                    // Without a network a snackbar explains instead of opening the ad-free screen.
                    if (AppUtils.isNetworkAvailable(this))
                        startActivity(new Intent(this, DialogAdFree.class));
                    else
                        AppUtils.showNavigationSnackbar(this, navigationView, getString(R.string.ads_nointernet));
                    break;

                case R.id.drawer_settings:
                    intent = new Intent(this, PrefActivity.class);
                    startActivity(intent);
                    break;

                case R.id.drawer_calibrate:
                    // The light theme is set only while the dialog is built; the transparent theme
                    // is restored right after.
                    setTheme(R.style.MyTheme_LIGHT);

                    // Puts the sensor back in mode 0 and resets the shutter, as onResume does,
                    // before calibrating.
                    TiltSensor.mode = 0;
                    measureView.resetShutter();
                    CalibrateDialog calibrate = new CalibrateDialog(this);
                    // The engine receives the dialog's results and supplies its current pitch
                    // threshold as the starting value.
                    calibrate.setListener(engine);
                    calibrate.setPitch(engine.getThreshold());
                    calibrate.createDialog().show();

                    setTheme(R.style.MyTheme_TRANSPARENT_d);
                    break;

                case R.id.drawer_feedback:
                    intent = new Intent(android.content.Intent.ACTION_SEND);
                    // Subject example: with a comma locale and ISO "de" it ends "MODEL, de";
                    // without a comma and with an empty ISO it ends "MODEL.".
                    String countryIso = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getNetworkCountryIso();

                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.my_email)});
                    intent.putExtra(Intent.EXTRA_SUBJECT,
                            "[" + getString(R.string.app_measure_ver) + "] " + Build.MODEL +
                                    (AppUtils.useCommaInSubject(this) ? (countryIso.length() > 0 ? ", " + countryIso : " ") :
                                            (countryIso.length() > 0 ? ". " + countryIso : ".")));
                    intent.putExtra(Intent.EXTRA_TEXT, "");

                    startActivity(intent);
                    break;

                case R.id.drawer_share:
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/*");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
                    // The share text ends with the store page URL built from this package name.
                    intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg) +
                            "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
                    startActivity(Intent.createChooser(intent, getString(R.string.menu_sharevia)));
                    break;

                case R.id.drawer_youtube:
                    AppUtils.showVideoDialog(this, getString(R.string.my_youtube_measure));
                    break;

                case R.id.drawer_moreapps:
                    AppUtils.openDeveloperPage(this);
                    break;

                case R.id.drawer_blog:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.my_homepage_measure))));
                    break;

                default:
                    break;
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;

        // Ids 1 to 4 match the items added in onCreateOptionsMenu.
        switch (item.getItemId()) {
            case 1: // Manual Calibration
                if (soundPlayer != null && shutterSound)
                    soundPlayer.playSound(0);
                intent = new Intent(SmartMeasure.this, DialogManual.class);
                startActivity(intent);
                // Marks manual calibration as used, so the next menu build shows
                // action_calibration instead of action_calibration_new.
                prefsEditor.putBoolean("action_calibrate", true);
                prefsEditor.apply();
                return true;

            case 2: // Height input
                if (soundPlayer != null && shutterSound)
                    soundPlayer.playSound(0);
                intent = new Intent(SmartMeasure.this, DialogTall.class);
                startActivity(intent);
                return true;

            case 3: // Auto Focus
                if (soundPlayer != null && shutterSound)
                    soundPlayer.playSound(4);
                Preview.autoFocus(500);
                return true;

            case 4: // Capture
                // Below Android 10 the storage permission is requested first; capture then
                // proceeds only if it was already granted, otherwise the storage branch of
                // onRequestPermissionsResult captures after the grant.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            2);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (CaptureUtils.isExternalStorageMounted() && soundPlayer != null && shutterSound)
                        soundPlayer.playSound(3);

                    if (preview != null) {
                        // The camera frame is set as the preview background only while
                        // CaptureUtils.saveScreenshot runs, so the saved image includes it. It is then cleared.
                        Bitmap bitmap = Preview.decodeFrame(1);
                        preview.setBackgroundDrawable(new BitmapDrawable(this.getResources(), bitmap));
                        CaptureUtils.saveScreenshot(this, measureView, false);
                        preview.setBackgroundDrawable(null);

                        // The saved path is shown for 8 seconds before TextClearTask empties it.
                        final TextView textView = this.findViewById(R.id.meter_capturepath);
                        textView.setText(CaptureUtils.getLastSavedPath());
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new TextClearTask(this, textView),
                                8000);
                    }
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean calibrated = prefs.getBoolean("action_calibrate", false);

        // Past each threshold a plain entry is added here while the icon version below is hidden,
        // so each id shows once; at launch 25 calibration and height input both sit in the
        // overflow.
        if (launchCount > 20) {
            menu.add(0, 1, 0, R.string.calibration_manual);
        }
        if (launchCount > 10) {
            menu.add(0, 2, 0, R.string.menu_enterheight);
        }

        // Example: at launch 15, calibration is an icon without text and height input is in the
        // overflow.
        MenuItemCompat.setShowAsAction(
                menu.add(0, 1, 0, R.string.calibration_manual)
                        .setIcon(calibrated ? R.drawable.action_calibration : R.drawable.action_calibration_new)
                        .setVisible(launchCount <= 20),
                launchCount <= 10 ? MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT
                        : MenuItem.SHOW_AS_ACTION_ALWAYS);
        MenuItemCompat.setShowAsAction(
                menu.add(0, 2, 0, R.string.menu_enterheight)
                        .setIcon(R.drawable.action_input_height)
                        .setVisible(launchCount <= 10),
                MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The autofocus action appears only when the preview reports autofocus support.
        MenuItemCompat.setShowAsAction(
                menu.add(0, 3, 0, R.string.menu_autofocus)
                        .setIcon(R.drawable.action_autofocus)
                        .setVisible(Preview.hasAutoFocus()),
                MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The capture icon switches to the off image when external storage isn't mounted.
        MenuItemCompat.setShowAsAction(
                menu.add(0, 4, 0, R.string.menu_capture)
                        .setIcon(CaptureUtils.isExternalStorageMounted() ?
                                R.drawable.action_capture : R.drawable.action_capture_off_dark),
                MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Convert the stored heights when the distance unit has changed
        int checkUnit = Integer.parseInt(prefs.getString("distanceunit", "0"));
        // unitIndex still holds the unit from the last onResume while settings may have changed
        // the preference; the converted heights are saved before onResume rereads both.
        if (unitIndex != checkUnit) {
            Toast.makeText(this, getString(R.string.pref_unit_changed), Toast.LENGTH_LONG).show();

            // meter
            if (checkUnit == 0) {
                // Example: feet to meter turns 4.92 into 4.92 / 3.2808 ≈ 1.5.
                if (unitIndex == 1) {// feet
                    cameraHeight = (cameraHeight / 3.2808f);
                    heightOffset = (heightOffset / 3.2808f);
                } else if (unitIndex == 2) { // yard
                    cameraHeight = (cameraHeight / 1.0936f);
                    heightOffset = (heightOffset / 1.0936f);
                }
            }

            // feet
            else if (checkUnit == 1) {
                if (unitIndex == 2) { // yard
                    // Yard to feet is an exact factor of 3, so 2 yd becomes 6 ft.
                    cameraHeight = (cameraHeight * 3.0f);
                    heightOffset = (heightOffset * 3.0f);
                } else if (unitIndex == 0) { // meter
                    cameraHeight = (cameraHeight * 3.2808f);
                    heightOffset = (heightOffset * 3.2808f);
                }
            }

            // yard
            else if (checkUnit == 2) {
                if (unitIndex == 0) { // meter
                    // Meter to yard: 1.5 × 1.0936 ≈ 1.64.
                    cameraHeight = (cameraHeight * 1.0936f);
                    heightOffset = (heightOffset * 1.0936f);
                } else if (unitIndex == 1) {// feet
                    cameraHeight = (cameraHeight / 3.0f);
                    heightOffset = (heightOffset / 3.0f);
                }
            }

            prefsEditor.putString("height1", cameraHeight + "");
            prefsEditor.putString("height2", heightOffset + "");
            prefsEditor.apply();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        shutterSound = prefs.getBoolean("isshuttersound", true);

        // Intro
        long startedTime = prefs.getLong("app_start_time", 0);
        // More than 3600 × 1000 ms, one hour, since "app_start_time" sends the user through Intro,
        // which replaces this activity.
        if (System.currentTimeMillis() > startedTime + 3600 * 1000) {
            startActivity(new Intent(getApplicationContext(), Intro.class));
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

        // After Intro the same delayed ActionRunnable mode 1 as postDelayedRefresh runs.
        if (Intro.isStarted) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    new ActionRunnable(this, 1), 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // ── Resume AdView ────────────────────────────────────────────
        if (adView != null) adView.resume();

        String height = prefs.getString("height1", "1.5");
        // A bad stored number resets both heights to 1.5 and 0.
        try {
            cameraHeight = Float.parseFloat(height);
            height = prefs.getString("height2", "0");
            heightOffset = Float.parseFloat(height);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            cameraHeight = 1.5f;
            heightOffset = 0f;
        }

        addHeight2 = prefs.getBoolean("addheight2", false);
        // Example: cameraHeight 1.5 and heightOffset 0.3 give eyeHeight 1.8 only with "addheight2"
        // on, otherwise 1.5.
        eyeHeight = addHeight2 ? cameraHeight + heightOffset : cameraHeight;

        // Unit check - Meter(0), Feet(1), Yard(2)
        unitIndex = Integer.parseInt(prefs.getString("distanceunit", "0"));

        explain = prefs.getBoolean("isexplain", true);
        horizon = prefs.getBoolean("ishorizon", false);

        pitch90 = Float.parseFloat(prefs.getString("pitch90", "89.5"));
        rollZero = Float.parseFloat(prefs.getString("rollzero", "0.0"));

        measureView.setReadings(eyeHeight, cameraHeight, heightOffset, addHeight2);
        measureView.resetShutter();

        // A fresh sensor on each resume; the previous one was stopped in onPause.
        engine = new TiltSensor(getApplicationContext());

        /* CONFIG */
        engine.setView(measureView);
        // Everything is configured before start: view, reset, mode 0, roll offset, eye height and
        // pitch threshold.
        engine.reset();
        TiltSensor.mode = 0; // reset mode when resume
        TiltSensor.offset = rollZero;
        engine.setEyeHeight(eyeHeight);
        engine.setThreshold(pitch90);

        engine.start();
    }

    @Override
    protected void onPause() {
        // ── Pause AdView ─────────────────────────────────────────────
        if (adView != null) adView.pause();
        super.onPause();
        // Stops the sensor that onResume created and started.
        engine.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On a camera grant this activity finishes and ActionRunnable is posted one
                    // second later, so a new onCreate sees the permission.
                    finish();
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new ActionRunnable(this, 0), 1000);
                } else {
                    // The rationale check is false after "don't ask again" or before any request,
                    // which gets the permission_camera warning; otherwise the generic error shows.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.CAMERA)) {
                        AppUtils.showWarningSnackbar(this,
                                getString(R.string.permission_camera), measureView);
                    } else {
                        AppUtils.showSnackbar(measureView,
                                getString(R.string.permission_error) + " (camera)");
                    }
                }
                return;
            }

            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Repeats the menu capture, passing true instead of false as the third
                    // saveScreenshot argument.
                    if (CaptureUtils.isExternalStorageMounted()) {
                        if (soundPlayer != null)
                            soundPlayer.playSound(3);
                    }
                    Bitmap bitmap = Preview.decodeFrame(1);
                    preview.setBackgroundDrawable(new BitmapDrawable(this.getResources(), bitmap));
                    CaptureUtils.saveScreenshot(this, measureView, true);
                    preview.setBackgroundDrawable(null);
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AppUtils.showMeasureSnackbar(this,
                                getString(R.string.permission_storage), measureView);
                    } else {
                        AppUtils.showSnackbar(measureView,
                                getString(R.string.permission_error) + " (storage)");
                    }
                }
            }
        }
    }
}
