/*
 * Robolectric tests of the banner, promo, rewarded and interstitial behaviour across SmartMeasure,
 * DialogAdFree and Intro. Helpers open the measuring screen past the expiry notice, switch the
 * network off, and read the bottom bar's background resource and the drawer's ad-free suffix. The
 * ad fields on SmartMeasure and Intro are static and outlive any one activity, so reset clears
 * them.
 */
package kr.teltevex.measure;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Running reset both before and after each test keeps a leftover banner, rewarded ad or
     * started flag from reaching the next test.
     */
    @Before
    @After
    public void reset() {
        SmartMeasure.adView = null;
        SmartMeasure.adFree = false;
        SmartMeasure.rewardedAd = null;
        Intro.isStarted = false;
    }

    private static SmartMeasure open() {
        SmartMeasure measure = TestSupport.measure();
        TestSupport.press(AlertDialog.BUTTON_NEGATIVE); // expiry notice: Later
        return measure;
    }

    private static void offline() {
        // A null active network makes the app see itself offline for the rest of the test.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private static View bar(Activity activity) {
        return activity.findViewById(R.id.st_bottom);
    }

    private static int background(Activity activity) {
        // Returns 0 when there is no background; otherwise the resource id the drawable was
        // created from, for comparison with R.drawable ids.
        return bar(activity).getBackground() == null ? 0 : shadowOf(bar(activity).getBackground()).getCreatedFromResId();
    }

    private static String snackbar(Activity activity) {
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Opens the drawer and returns the title of its ad-free item, less "Remove ads". */
    private static String openDrawer(SmartMeasure measure) {
        ((DrawerLayout) measure.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        TestSupport.idle(0);
        String title = measure.navigationView.getMenu().findItem(R.id.drawer_adfree).getTitle().toString();
        // The title is the plain menu text plus an optional time-left suffix, so cutting off the
        // plain prefix leaves "" when no ad-free time runs.
        return title.substring(measure.getString(R.string.menu_adfree).length());
    }

    private static Intro intro(int smartcount) {
        // The stored count seeds Intro, which uses it to decide on an interstitial.
        TestSupport.prefs().edit().putInt("smartcount", smartcount).apply();
        return Robolectric.buildActivity(Intro.class).setup().get();
    }

    @Test
    public void bannerSizesTheBarAndAFailedBannerShowsThePromoThatOpensTheStore() {
        SmartMeasure measure = open();
        assertNotNull(SmartMeasure.adView);
        // With a banner, the bar takes the smart banner height and has no promo background yet.
        assertEquals(AppUtils.getSmartBannerHeight(measure), bar(measure).getLayoutParams().height);
        assertEquals(0, background(measure));

        // The listener is read by reflection from the ad view's adListener field, so the test can
        // report a failed load directly.
        AdListener listener = ReflectionHelpers.getField(SmartMeasure.adView, "adListener");
        listener.onAdFailedToLoad(new LoadAdError(3, "no fill", "ads"));
        assertEquals(R.drawable.st_land50_b, background(measure));
        // Registering an activity for https VIEW intents lets the promo click resolve, so the
        // started intent can be checked.
        ComponentName store = new ComponentName("store.app", "store.app.Details");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(measure.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(measure.getPackageManager()).addIntentFilterForActivity(store, filter);
        bar(measure).performClick();
        assertTrue(shadowOf(measure).getNextStartedActivity().getDataString()
                .startsWith("https://play.google.com/store/apps/details?id="));

        SmartMeasure.adView.performClick(); // the banner loaded: opening it schedules the refresh
        // The refresh fires at exactly 500 ms: the banner still exists after 499 ms and is gone
        // one millisecond later.
        TestSupport.idle(499);
        assertNotNull(SmartMeasure.adView);
        TestSupport.idle(1);
        assertNull(SmartMeasure.adView);
    }

    @Test
    public void noBannerWithoutCameraAndOnlyThePromoWithoutNetwork() {
        // The activity is built without granting the camera permission, so no banner is created,
        // yet the bar is still sized for one.
        Activity denied = Robolectric.buildActivity(SmartMeasure.class).setup().get();
        assertNull(SmartMeasure.adView);
        assertEquals(AppUtils.getSmartBannerHeight(denied), bar(denied).getLayoutParams().height);
        offline();
        SmartMeasure measure = open();
        TestSupport.idle(0);
        assertEquals(R.drawable.st_land50_b, background(measure));
        // Offline, the promo background shows without a click listener, so tapping the bar opens
        // nothing.
        assertFalse(bar(measure).hasOnClickListeners());
    }

    @Test
    public void rewardedAdGivesNineHoursWithoutBanner() {
        SmartMeasure measure = open();
        // With no ad-free time there is no suffix, and opening the drawer loaded a rewarded ad.
        assertEquals("", openDrawer(measure));
        assertTrue(SmartMeasure.isRewardedAdReady());
        measure.navigationView.getMenu().performIdentifierAction(R.id.drawer_adfree, 0);
        DialogAdFree dialog = (DialogAdFree) TestSupport.startNext(measure);
        // Taking the reward finishes the dialog, and idling lets the measuring screen drop its
        // banner.
        dialog.findViewById(R.id.ads_remove).performClick();
        assertTrue(dialog.isFinishing());
        TestSupport.idle(0);

        assertNull(SmartMeasure.adView);
        assertFalse(SmartMeasure.isRewardedAdReady());
        MeasureView view = measure.findViewById(R.id.finder_measure);
        // Without a banner, the measure view's lineGap becomes a third of the smart banner height.
        assertEquals(AppUtils.getSmartBannerHeight(measure) / 3, (int) ReflectionHelpers.getField(view, "lineGap"));
        // The reward time is saved as the current time, which is checked within ten seconds.
        assertTrue(System.currentTimeMillis() - TestSupport.prefs().getLong("rewarded_time", 0) < 10000);

        SmartMeasure next = open();
        assertNull(SmartMeasure.adView);
        // -2 is WRAP_CONTENT, so during ad-free time the bar is not sized for a banner.
        assertEquals(-2, bar(next).getLayoutParams().height); // not sized for a banner
        // A fresh reward shows the full nine hours, and no new rewarded ad loads meanwhile.
        assertEquals("  (9.0 hours)", openDrawer(next));
        assertFalse(SmartMeasure.isRewardedAdReady());
    }

    @Test
    public void nineHourWindowShowsMinutesInItsLastHourThenEnds() {
        long now = System.currentTimeMillis();
        // 32400000 ms is nine hours, so this leaves 30 min 30 s; in its last hour the window shows
        // minutes, here "30 min".
        TestSupport.prefs().edit().putLong("rewarded_time", now - 32400000L + 30 * 60000L + 30000L).apply();
        SmartMeasure measure = open();
        assertNull(SmartMeasure.adView);
        assertEquals("  (30 min)", openDrawer(measure));
        assertFalse(SmartMeasure.isRewardedAdReady());

        // One second past nine hours the window has ended, so the banner, the rewarded ad and the
        // empty suffix return.
        TestSupport.prefs().edit().putLong("rewarded_time", now - 32400000L - 1000L).apply();
        SmartMeasure later = open();
        assertNotNull(SmartMeasure.adView);
        assertEquals("", openDrawer(later));
        assertTrue(SmartMeasure.isRewardedAdReady());
    }

    @Test
    public void adFreeScreenPollsTwentyTimesOrUntilAnAdIsReady() {
        DialogAdFree empty = Robolectric.buildActivity(DialogAdFree.class).setup().windowFocusChanged(true).get();
        TestSupport.idle(9999);
        // Nineteen polls by 9999 ms and the twentieth at 10000 ms, which also shows ads_empty.
        // Five more seconds add none, so polling stops at 20.
        assertEquals(19, empty.counter);
        assertNull(snackbar(empty));
        TestSupport.idle(1);
        assertEquals(empty.getString(R.string.ads_empty), snackbar(empty));
        TestSupport.idle(5000);
        assertEquals(20, empty.counter);

        SmartMeasure measure = open();
        DialogAdFree dialog = Robolectric.buildActivity(DialogAdFree.class).setup().windowFocusChanged(true).get();
        TestSupport.idle(1000);
        // A load arriving during the poll stops it early: the counter ends at 2, the remove text
        // turns md_grey_850 and no empty notice appears.
        SmartMeasure.loadRewardedAd(measure); // the drawer's load arrives during the poll
        TestSupport.idle(11000);
        assertEquals(2, dialog.counter);
        assertEquals(dialog.getColor(R.color.md_grey_850), dialog.adsRemoveText.getCurrentTextColor());
        assertNull(snackbar(dialog));
    }

    @Test
    public void fromTheFourthLaunchWithNetworkIntroShowsAnInterstitialAndOpensTheMainScreenOnce() {
        Intro intro = intro(4);
        // With a network at launch 4 the interstitial loads and is shown, after which Intro no
        // longer holds it.
        assertTrue(intro.adLoaded);
        assertNull(intro.interstitialAd); // shown
        assertEquals(SmartMeasure.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // Four more seconds start nothing further, so the main screen opens only once.
        TestSupport.idle(4000);
        assertNull(shadowOf(intro).getNextStartedActivity());

        // Launch 3, or launch 4 offline, gets no interstitial, and delayMillis stays 2200.
        assertEquals(2200, (int) ReflectionHelpers.getField(intro(3), "delayMillis")); // no interstitial
        offline();
        assertEquals(2200, (int) ReflectionHelpers.getField(intro(4), "delayMillis"));
    }
}
