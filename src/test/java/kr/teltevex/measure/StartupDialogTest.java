/*
 * Drives SmartMeasure's start-up dialogs through Robolectric. Each test writes preferences, builds
 * the activity with TestSupport.measure(), which grants the camera and refreshes app_start_time,
 * then finds dialogs with showing() and presses their buttons. A click takes effect only after
 * idle(0) runs the main looper. Every start builds a new activity, so dialogs from earlier
 * activities stay in ShadowDialog's list and are told apart by isShowing().
 */
package kr.teltevex.measure;

import static kr.teltevex.measure.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class StartupDialogTest {
    /**
     * The negative button is labelled Exit, Don't show again or Later, depending on the dialog.
     */
    private static final int OK = AlertDialog.BUTTON_POSITIVE, LATER = AlertDialog.BUTTON_NEGATIVE;
    private static final String HOW_TO = "How to use";

    @Test
    public void withoutACompassTheWarningOffersOkAndExit() {
        device(false);
        measure();
        assertEquals(2, showing(null).size()); // the warning and the expiry notice, no how-to-use
        // LATER goes to the latest dialog, the expiry notice, which leaves only the warning that
        // opened first.
        press(LATER);
        AlertDialog warning = showing(null).get(0);
        warning.getButton(OK).performClick();
        idle(0);
        assertFalse(warning.isShowing());

        // The warning is not remembered as answered, so a second start shows it again. get(0)
        // picks it because it opens before the notice.
        SmartMeasure measure = measure();
        AlertDialog again = showing(null).get(0);
        assertEquals("Exit", again.getButton(LATER).getText().toString());
        // Exit is expected both to end the process with status 0 and to start an uninstall request
        // for this package.
        assertEquals(0, IntroTest.exitStatus(() -> { again.getButton(LATER).performClick(); idle(0); }));
        Intent uninstall = shadowOf(measure).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:kr.teltevex.measure", uninstall.getDataString());
    }

    @Test
    public void howToUseShowsWhileVisitIsOnAndTheCameraAllowed() {
        device(true);
        // The camera is still denied here because only measure() grants it, so no how-to dialog
        // may appear.
        Robolectric.buildActivity(SmartMeasure.class).setup(); // camera not allowed yet
        assertEquals(0, showing(HOW_TO).size());
        measure();
        showing(HOW_TO).get(0).getButton(OK).performClick(); // Close
        idle(0);
        assertEquals(0, showing(HOW_TO).size());
        // Close only hides the dialog for that start; the next start shows it again.
        measure();
        showing(HOW_TO).get(0).getButton(LATER).performClick(); // Don't show again
        idle(0);
        assertFalse(prefs().getBoolean("visitmeasure", true));
        measure();
        assertEquals(0, showing(HOW_TO).size());
    }

    @Test
    public void expiryNoticeComesOnEveryStartAndOkOpensTheStorePage() {
        // There is no device() call here, so the notice must appear even without stored device
        // figures.
        SmartMeasure measure = measure();
        assertEquals(1, showing("Notification").size());
        press(LATER);
        assertEquals(0, showing("Notification").size());
        measure = measure();
        assertEquals(1, showing("Notification").size());
        press(OK);
        Intent store = shadowOf(measure).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=kr.teltevex.measure", store.getDataString());
    }

    @Test
    public void proVersionDialogOpensTheInstalledApp() {
        ComponentName pro = new ComponentName("kr.aboy.measure", "kr.aboy.measure.IntroCheck");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // A launcher filter on another package's activity makes the package manager resolve it as
        // an installed, launchable app.
        packages.addActivityIfNotPresent(pro);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(pro, launcher);

        SmartMeasure measure = measure();
        press(OK); // "Get the pro version", the latest dialog
        assertEquals(pro, shadowOf(measure).getNextStartedActivity().getComponent());
        // The activity is expected to finish on its own within four seconds after the other app
        // starts.
        idle(4000);
        assertTrue(measure.isFinishing());
    }

    /** Device figures as stored after the first run, with or without a compass. */
    private static void device(boolean compass) {
        prefs().edit().putString("devicewidth", "140.0").putBoolean("ismagnetic", compass)
                .putLong("app_start_time", System.currentTimeMillis()).apply();
    }

    /** The dialogs on screen, oldest first; with the given title only, unless null. */
    private static List<AlertDialog> showing(String title) {
        List<AlertDialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also keeps dismissed dialogs, so isShowing() filters them out.
            // String.valueOf turns a missing title into the text null, which matches none of the
            // titles asked for here.
            if (dialog.isShowing() && (title == null || title.equals(String.valueOf(shadowOf(dialog).getTitle())))) {
                dialogs.add((AlertDialog) dialog);
            }
        }
        return dialogs;
    }
}
