/*
 * Checks the settings screen opened from the drawer and what the measuring screen does on coming
 * back. A changed distance unit converts both stored heights and shows a toast, and the switches
 * reach SmartMeasure's static flags. The controller kept from start() replays the pause-to-resume
 * cycle so the return is seen.
 */
package kr.teltevex.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Kept so comeBack() can run the lifecycle again on the same activity.
     */
    private ActivityController<SmartMeasure> c;

    /** TestSupport.measure() with its controller kept; metres, h 1.5, H 0.2. */
    @Before
    public void start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Heights are stored as strings, which stored() parses back.
        TestSupport.prefs().edit().putLong("app_start_time", System.currentTimeMillis())
                .putString("height1", "1.5").putString("height2", "0.2").apply();
        c = Robolectric.buildActivity(SmartMeasure.class).setup();
        // Closes the dialog shown on start with its negative button.
        TestSupport.press(AlertDialog.BUTTON_NEGATIVE);
    }

    private void comeBack() {
        // A return from another screen goes through the full stop and restart, not just pause and
        // resume.
        c.pause().stop().restart().start().resume();
    }

    private float stored(String key) {
        // A missing key gives an empty string and so a NumberFormatException.
        return Float.parseFloat(TestSupport.prefs().getString(key, ""));
    }

    @Test
    public void settingsChangeTheUnitAndComingBackConvertsTheHeights() {
        SmartMeasure m = c.get();
        m.navigationView.getMenu().performIdentifierAction(R.id.drawer_settings, 0);
        PrefActivity p = (PrefActivity) TestSupport.startNext(m);
        ListView list = p.getListView();
        assertEquals(m.getString(R.string.unit_meter), p.listPreference.getSummary());
        // Position 0 opens the unit list dialog, whose item 1 is feet.
        list.performItemClick(null, 0, 0); // unit list
        TestSupport.idle(100);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1); // feet
        TestSupport.idle(100);
        assertEquals(m.getString(R.string.unit_feet), p.listPreference.getSummary());
        // Each switch is clicked once; the flags asserted at the end are their values after that
        // click.
        list.performItemClick(null, 1, 1); // explanations
        list.performItemClick(null, 2, 2); // horizon line
        list.performItemClick(null, 3, 3); // shutter sound
        list.performItemClick(null, 4, 4); // terms
        assertEquals(p.getString(R.string.my_homepage_terms), shadowOf(p).getNextStartedActivity().getDataString());
        list.getAdapter().getView(5, null, list).performClick(); // Close
        assertTrue(p.isFinishing());

        comeBack();
        assertEquals(m.getString(R.string.pref_unit_changed), ShadowToast.getTextOfLatestToast());
        // Metres to feet multiplies by 3.2808: 1.5 m becomes 4.9212 ft and 0.2 m becomes 0.65616
        // ft.
        assertEquals(1.5f * 3.2808f, stored("height1"), 1e-4);
        assertEquals(0.2f * 3.2808f, stored("height2"), 1e-4);
        assertEquals(1, SmartMeasure.unitIndex);
        assertFalse(SmartMeasure.explain);
        assertTrue(SmartMeasure.horizon);
        assertFalse(SmartMeasure.shutterSound);
    }

    @Test
    public void everyUnitChangeConvertsBothHeightsAndNoChangeKeepsThem() {
        // Starting in metres, the first pass sets the same unit again, so no toast appears and the
        // heights stay.
        String[] units = {"0", "1", "2", "0", "2", "1", "0"};
        // 1.5 m × 3.2808 = 4.9212 ft, and 4.9212 / 3 = 1.6404 yd; each change converts from the
        // previous unit.
        float[] h = {1.5f, 4.9212f, 1.6404f, 1.5f, 1.6404f, 4.9212f, 1.5f};
        for (int i = 0; i < units.length; i++) {
            TestSupport.prefs().edit().putString("distanceunit", units[i]).apply();
            int toasts = ShadowToast.shownToastCount();
            comeBack();
            assertEquals(i == 0 ? toasts : toasts + 1, ShadowToast.shownToastCount());
            assertEquals(h[i], stored("height1"), 1e-3);
            // height2 keeps its 0.2 to 1.5 ratio through every conversion.
            assertEquals(h[i] * 0.2f / 1.5f, stored("height2"), 1e-3);
        }
    }
}
