/*
 * Robolectric tests of the navigation drawer on the measuring screen. Before each test, start()
 * fixes the device model, a stored device width, pitch90 and the network country, so the feedback
 * subject and calibration begin from known values. pick() taps an item and returns what it
 * started. adFreeTitle() opens and closes the drawer so the ad-free title is refreshed.
 */
package kr.teltevex.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private SmartMeasure m;
    private DrawerLayout drawer;

    @Before
    public void start() {
        SmartMeasure.adFree = false;
        SmartMeasure.rewardedAd = null;
        ShadowBuild.setModel("Pixel X");
        // A stored devicewidth keeps first-run detection from replacing these values, and pitch90
        // 89.0 is the calibration starting point.
        TestSupport.prefs().edit().putString("devicewidth", "120").putString("pitch90", "89.0").apply();
        m = TestSupport.measure();
        // Set after the activity starts, yet before feedback is picked, whose mail subject ends
        // with this country code.
        shadowOf((TelephonyManager) m.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("kr");
        TestSupport.press(AlertDialog.BUTTON_NEGATIVE);
        drawer = m.findViewById(R.id.drawer_layout);
    }

    /** Taps a drawer item, lets the closing slide run (the host's draw pass); returns what it started. */
    private Intent pick(int id) {
        drawer.openDrawer(GravityCompat.START, false);
        m.navigationView.getMenu().performIdentifierAction(id, 0);
        TestSupport.idle(1000);
        drawer.computeScroll();
        TestSupport.idle(0);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Returns null when the tap started nothing, as for YouTube, calibrate or a failed start.
        return shadowOf(m).getNextStartedActivity();
    }

    private String adFreeTitle() {
        drawer.openDrawer(GravityCompat.START, false);
        TestSupport.idle(0);
        drawer.closeDrawer(GravityCompat.START, false);
        // Opening the drawer refreshes the title and may load a rewarded ad, and the closed
        // drawer's menu keeps that title.
        return m.navigationView.getMenu().findItem(R.id.drawer_adfree).getTitle().toString();
    }

    @Test
    public void drawerItemsOpenTheirScreensAndTheDrawerCloses() {
        assertEquals(DialogAdFree.class.getName(), pick(R.id.drawer_adfree).getComponent().getClassName());
        assertEquals(PrefActivity.class.getName(), pick(R.id.drawer_settings).getComponent().getClassName());
        Intent mail = pick(R.id.drawer_feedback);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The subject is the version in brackets, then the model, then the country.
        assertEquals("[1.0] Pixel X. kr", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Intent.ACTION_CHOOSER, pick(R.id.drawer_share).getAction());
        // YouTube starts no activity; it shows a dialog whose view is described as "YouTube".
        assertNull(pick(R.id.drawer_youtube));
        assertEquals("YouTube", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView().getContentDescription());
        assertTrue(pick(R.id.drawer_moreapps).getDataString().startsWith("market://search"));
        assertEquals(m.getString(R.string.my_homepage_measure), pick(R.id.drawer_blog).getDataString());
        ConnectivityManager cm = (ConnectivityManager) m.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        assertNull(pick(R.id.drawer_adfree)); // no network: the notice, its action opens Wi-Fi settings
        TestSupport.idle(500);
        assertEquals(m.getString(R.string.ads_nointernet), ((TextView) m.findViewById(R.id.snackbar_text)).getText().toString());
        m.findViewById(R.id.snackbar_action).performClick();
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(m).getNextStartedActivity().getAction());
        shadowOf(m.getApplication()).checkActivities(true); // no browser: the start fails, the drawer still closes
        assertNull(pick(R.id.drawer_blog));
    }

    @Test
    public void calibrateAveragesReadingsFrom83To97AndRefusesOthers() {
        // Each pair is {reading, expected pitch90}. From 89.0, 91 averages to 90, and 82.9 is
        // refused so 90 stays. Then 83 gives (90+83)/2 = 86.5, 97.1 is refused, and 97 gives
        // (86.5+97)/2 = 91.75.
        float[][] cases = {{91f, 90f}, {82.9f, 90f}, {83f, 86.5f}, {97.1f, 86.5f}, {97f, 91.75f}};
        for (float[] c : cases) {
            float before = Float.parseFloat(TestSupport.prefs().getString("pitch90", ""));
            assertNull(pick(R.id.drawer_calibrate));
            ViewGroup row = (ViewGroup) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
            // The dialog's first row shows the current pitch90 with one decimal and a degree sign
            // in its second child.
            assertTrue(((TextView) row.getChildAt(1)).getText().toString()
                    .contains(AppUtils.oneDecimalFormat.format(before) + "˚"));
            TiltSensor engine = ReflectionHelpers.getField(m, "engine");
            ((float[]) ReflectionHelpers.getField(engine, "pitches"))[0] = c[0];
            TestSupport.press(AlertDialog.BUTTON_POSITIVE);
            assertEquals(c[1], Float.parseFloat(TestSupport.prefs().getString("pitch90", "")), 1e-4);
            // The new value is saved and also applied to the TiltSensor threshold at once.
            assertEquals(c[1], engine.getThreshold(), 1e-4);
            // When the value is unchanged, the refusal toast ends with the reading in brackets.
            if (c[1] == before) assertTrue(ShadowToast.getTextOfLatestToast().endsWith("(" + c[0] + "˚)"));
        }
    }

    @Test
    public void openingTheDrawerShowsAdFreeTimeLeftOrLoadsARewardedAd() {
        String plain = m.getString(R.string.menu_adfree);
        assertEquals(plain, adFreeTitle());
        // With no ad-free time, opening the drawer loaded a rewarded ad.
        assertNotNull(SmartMeasure.rewardedAd);
        SmartMeasure.rewardedAd = null;
        SmartMeasure.adFree = true;
        long[] left = {150500, 30500, 0};
        String[] shown = {plain + "  (2.5 hours)", plain + "  (30 min)", plain};
        for (int i = 0; i < left.length; i++) {
            // Each time is left[i]*60 ms before the nine hours end. 150500 gives 150.5 min, shown
            // as "2.5 hours". 30500 gives 30.5 min, shown as "30 min". 0 means the window has
            // ended, so the title is plain and a new rewarded ad loads.
            TestSupport.prefs().edit().putLong("rewarded_time", System.currentTimeMillis() - 32400000L + left[i] * 60).apply();
            assertEquals(shown[i], adFreeTitle());
            assertEquals(i == 2, SmartMeasure.rewardedAd != null);
        }
    }
}
