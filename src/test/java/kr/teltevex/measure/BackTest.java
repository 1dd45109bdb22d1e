/*
 * Robolectric tests of back handling on the measuring screen. Each launch seeds smartcount one
 * below the wanted count and dismisses the expiry notice with Later. back() reports whether a new
 * dialog appeared and is showing. A compass is declared before each test because the rate dialog
 * needs one.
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
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class BackTest {
    @Before
    public void compass() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
    }

    /** The measuring screen at the given launch count, expiry notice dismissed. */
    private SmartMeasure launch(int count) {
        // Starting the activity adds one, so launch(6) runs as launch count 6.
        TestSupport.prefs().edit().putInt("smartcount", count - 1).apply();
        SmartMeasure m = TestSupport.measure();
        TestSupport.press(AlertDialog.BUTTON_NEGATIVE);
        return m;
    }

    /** Presses back; the rate dialog it showed, or null. */
    private AlertDialog back(SmartMeasure m) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        m.getOnBackPressedDispatcher().onBackPressed();
        TestSupport.idle(0);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Comparing with the dialog from before the press skips the expiry notice, which stays the
        // latest dialog when back shows nothing.
        return d != before && d.isShowing() ? d : null;
    }

    private boolean smartcomment() {
        return TestSupport.prefs().getBoolean("smartcomment", true);
    }

    @Test
    public void backClosesTheDrawerThenAsksForARatingOnceAndLaterLeavesIt() {
        SmartMeasure m = launch(6);
        DrawerLayout drawer = m.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // At launch 6 the first back only starts closing the drawer: no dialog appears and the
        // activity stays open.
        assertNull(back(m));
        TestSupport.idle(1000);
        drawer.computeScroll(); // the host's draw pass runs the closing slide
        TestSupport.idle(0);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(m.isFinishing());

        AlertDialog rate = back(m);
        assertEquals(m.getString(R.string.rate_title), shadowOf(rate).getTitle().toString());
        // Later leaves smartcomment on, and the next back finishes because the dialog was already
        // shown in this activity.
        TestSupport.press(AlertDialog.BUTTON_NEUTRAL); // Later
        assertFalse(rate.isShowing());
        assertFalse(m.isFinishing());
        assertTrue(smartcomment());
        assertNull(back(m));
        assertTrue(m.isFinishing());
    }

    @Test
    public void okOpensTheStoreAndNoThanksCloses() {
        SmartMeasure m = launch(9);
        assertNotNull(back(m));
        TestSupport.press(AlertDialog.BUTTON_POSITIVE);
        // OK starts the store's details view for the package and turns smartcomment off.
        assertEquals("market://details?id=kr.teltevex.measure", shadowOf(m).getNextStartedActivity().getDataString());
        assertFalse(smartcomment());

        // smartcomment is turned back on so that launch 12 qualifies again.
        TestSupport.prefs().edit().putBoolean("smartcomment", true).apply();
        m = launch(12);
        assertNotNull(back(m));
        // No thanks finishes the activity and also clears smartcomment, so launch 15, though in
        // range, is no longer asked.
        TestSupport.press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(m.isFinishing());
        assertFalse(smartcomment());
        m = launch(15); // no longer asked
        assertNull(back(m));
        assertTrue(m.isFinishing());
    }

    @Test
    public void theRateDialogNeedsLaunch6To15InStepsOf3ANetworkAndACompass() {
        // Only 15 qualifies: 5 is below 6, 7 gives (7-6)%3 = 1, and 18 is above 15.
        int[] counts = {5, 7, 15, 18};
        for (int n : counts) {
            SmartMeasure m = launch(n);
            assertEquals(n == 15, back(m) != null);
            assertEquals(n != 15, m.isFinishing());
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Empty network capabilities make the network check fail even at launch 6.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        SmartMeasure m = launch(6);
        assertNull(back(m));
        assertTrue(m.isFinishing());
        // The network is restored, then ismagnetic false makes SmartMeasure.magnetic false at
        // launch 9, so back finishes.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        TestSupport.prefs().edit().putBoolean("ismagnetic", false).apply();
        m = launch(9);
        assertFalse(SmartMeasure.magnetic);
        assertNull(back(m));
        assertTrue(m.isFinishing());
    }
}
