/*
 * Robolectric tests of first-run setup on the measuring screen. The device model and the network
 * country decide which figures are written to default preferences, and each fresh launch adds one
 * to smartcount.
 */
package kr.teltevex.measure;

import static kr.teltevex.measure.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    @Test
    public void firstRunFillsTheListedModelsFiguresAndCountsFreshLaunchesOnly() {
        // A listed model with a compass gets its stored width, pitch, camera angle and sensor
        // flags.
        ShadowBuild.setModel("Nexus 10");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        measure();
        assertEquals("216.8 90.0 32 true true", figures());
        // No network country is set, so no distance unit is chosen.
        assertNull(prefs().getString("distanceunit", null));
        assertEquals(1, prefs().getInt("smartcount", 0));

        // A second fresh launch counts; recreating that activity afterwards adds nothing more.
        Robolectric.buildActivity(SmartMeasure.class).setup().recreate();
        assertEquals(2, prefs().getInt("smartcount", 0));
    }

    @Test
    public void unlistedModelKeepsDefaultsAndAUsNetworkSwitchesToFeetOnce() {
        // An unlisted model keeps the default figures. The "us" country switches the unit to "1",
        // and the eye height of 4.921 is stored and used in that unit.
        ShadowBuild.setModel("Unlisted 1");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("us");
        SmartMeasure measure = measure();
        assertEquals("-1.0 89.5 -1 false false", figures());
        assertEquals("1", prefs().getString("distanceunit", null));
        assertEquals(4.921f, Float.parseFloat(prefs().getString("height1", null)), 0.001f);
        assertEquals(4.921f, (float) ReflectionHelpers.getField(measure, "eyeHeight"), 0.001f);

        // with a stored width nothing is detected again
        prefs().edit().putString("distanceunit", "0").apply();
        // Even a listed model is not detected now, and the unit stays "0" although the country is
        // still "us".
        ShadowBuild.setModel("Nexus 10");
        measure();
        assertEquals("-1.0 89.5 -1 false false", figures());
        assertEquals("0", prefs().getString("distanceunit", null));
    }

    /** devicewidth, pitch90, vcameraangle, issensor30, ismagnetic as stored. */
    private static String figures() {
        SharedPreferences p = prefs();
        return p.getString("devicewidth", null) + " " + p.getString("pitch90", null) + " " + p.getInt("vcameraangle", 0)
                + " " + p.getBoolean("issensor30", false) + " " + p.getBoolean("ismagnetic", false);
    }
}
