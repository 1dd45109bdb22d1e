/*
 * Covers the camera permission on the measuring screen: the request on start, the restart after a
 * grant, and the denial snackbars with and without rationale. It also checks the shortcut to the
 * app's system settings and a capture that asks for nothing more. Screens are built with a fresh
 * start time and no camera grant, and results are delivered by calling onRequestPermissionsResult
 * directly.
 */
package kr.teltevex.measure;

import static kr.teltevex.measure.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    @Test
    public void cameraIsRequestedAndAGrantRestartsTheScreenASecondLater() {
        SmartMeasure measure = withoutCamera();
        ShadowActivity.PermissionsRequest request = shadowOf(measure).getLastRequestedPermission();
        // Request code 1 is also the code every result below is delivered with.
        assertEquals(1, request.requestCode);
        assertArrayEquals(CAMERA, request.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        measure.onRequestPermissionsResult(1, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        // A grant finishes the screen and starts it anew between 900 and 1100 ms later.
        assertTrue(measure.isFinishing());
        idle(900);
        assertNull(shadowOf(measure).getNextStartedActivity());
        idle(200);
        assertEquals(SmartMeasure.class.getName(), shadowOf(measure).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void denialShowsTheErrorOrWhenNotAskedAgainThePromptToTheSettings() {
        SmartMeasure measure = withoutCamera();
        // With rationale allowed, the snackbar shows the plain denial text.
        assertEquals("Permission denied (camera)", deny(measure, true).getText().toString());
        idle(4000);
        TextView prompt = deny(measure, false);
        assertEquals(measure.getString(R.string.permission_camera), prompt.getText().toString());
        ((View) prompt.getParent()).findViewById(R.id.snackbar_action).performClick();
        // The action button, found under the same parent as the prompt text, opens the system
        // settings.
        Intent settings = shadowOf(measure).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app's own package.
        assertEquals("package:kr.teltevex.measure", settings.getDataString());

        // from API 29 a capture asks for no storage permission
        assertTrue(shadowOf(measure).clickMenuItem(4));
        // The request code is still 1, so the capture made no new request.
        assertEquals(1, shadowOf(measure).getLastRequestedPermission().requestCode);
    }

    /** The user denies the camera; the system would ask again or not. Returns the snackbar's text. */
    private static TextView deny(SmartMeasure measure, boolean asksAgain) {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // This flag decides which of the two snackbars the denial shows.
        shadowOf(packages).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, asksAgain);
        measure.onRequestPermissionsResult(1, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        // Runs posted work so the snackbar is on screen before the search.
        idle(0);
        return snackbar(measure.getWindow().getDecorView());
    }

    /** The measuring screen without the camera permission. */
    private static SmartMeasure withoutCamera() {
        // A fresh start time keeps the screen from returning to Intro, which it does when the last
        // start is over an hour old.
        prefs().edit().putLong("app_start_time", System.currentTimeMillis()).apply();
        SmartMeasure measure = Robolectric.buildActivity(SmartMeasure.class).setup().get();
        shadowOf(measure).getNextStartedActivity(); // the system's permission prompt
        return measure;
    }

    /** The text view of the snackbar on screen (the last one in the view tree). */
    private static TextView snackbar(View view) {
        // Only a shown snackbar text view counts.
        if (view.getId() == R.id.snackbar_text && view.isShown()) return (TextView) view;
        TextView found = null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView inner = snackbar(((ViewGroup) view).getChildAt(i));
            // Later matches overwrite earlier ones, so the last in tree order wins; null comes
            // back when none is shown.
            if (inner != null) found = inner;
        }
        return found;
    }
}
