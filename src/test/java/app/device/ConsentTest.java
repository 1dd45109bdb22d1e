/*
 * Robolectric checks of the consent flow on the measuring screen. Each launch seeds the launch
 * count and start time in default preferences, builds SmartMeasure, answers the expiry notice and
 * drains the main looper. The consent status is then read through the zzc chain.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.internal.consent_sdk.zzc;

import kr.teltevex.measure.SmartMeasure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * These are compared with getConsentStatus results: 2 means required and 3 means obtained.
     */
    private static final int REQUIRED = 2, OBTAINED = 3;

    private static int status() {
        return zzc.zza(RuntimeEnvironment.getApplication()).zzb().getConsentStatus();
    }

    /** The measuring screen at the given launch, within the hour after Intro; expiry notice: Later. */
    private static Activity launch(int launch, boolean camera) {
        Application app = RuntimeEnvironment.getApplication();
        if (camera) shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // smartcount is stored one below the wanted launch, because starting the activity adds
        // one.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("smartcount", launch - 1)
                .putLong("app_start_time", System.currentTimeMillis()).apply();
        Activity activity = Robolectric.buildActivity(SmartMeasure.class).setup().get();
        // The latest dialog must be the expiry notice, or the Later click lands on another dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work posted to the main looper, such as consent callbacks, before the status is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void fromTheThirdLaunchTheFormShowsWhileConsentIsRequiredThenNoMore() {
        // On the second launch no request is made, so the status stays required.
        launch(2, true);
        assertEquals(REQUIRED, status());
        // From the third launch with camera permission the request runs, and the status becomes
        // obtained.
        Activity third = launch(3, true);
        assertEquals(OBTAINED, status());

        int[] shown = {0};
        // The form passed in counts its show calls; with consent obtained the listener never shows
        // it, so the count stays 0.
        new ConsentListener(new ConsentManager(third)).onConsentFormLoadSuccess((activity, dismissed) -> shown[0]++);
        assertEquals(0, shown[0]);
    }

    @Test
    public void noConsentRequestWithoutCameraPermission() {
        // Even at launch 5, without camera permission no consent request runs.
        launch(5, false);
        assertEquals(REQUIRED, status());
    }
}
