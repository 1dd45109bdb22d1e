/*
 * Shared helpers for the Robolectric tests, reaching the app only through its default preferences,
 * the main looper, started intents, dialogs and the camera preview. measure() prepares and builds
 * SmartMeasure, then press() and idle() act on what it shows. startNext() follows an activity it
 * launched. createSurface() registers a back camera and fires the surface callbacks so that
 * Preview can open it.
 */
package kr.teltevex.measure;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** What the tests share: the host's and the user's parts, no behaviour of the app. */
final class TestSupport {
    private TestSupport() {
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs what falls due. idle(0) runs only
        // work already posted, such as what a click queues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that {@code from} asked for, as Android would, or returns {@code from}. */
    static Activity startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // With no started intent there is nothing to follow, so the caller gets the same activity
        // back.
        if (next == null) return from;
        try {
            // The class comes from the intent's explicit component. asSubclass throws
            // ClassCastException if the class is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The measuring screen as a user reaches it within the hour after Intro, camera allowed. */
    static SmartMeasure measure() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // This is written before the build so that onCreate reads the fresh value.
        prefs().edit().putLong("app_start_time", System.currentTimeMillis()).apply();
        return Robolectric.buildActivity(SmartMeasure.class).setup().get();
    }

    /** Presses a button of the latest dialog, as a user would (e.g. "Later" on the expiry notice). */
    static void press(int which) {
        // Needs a dialog already shown. idle(0) after the click lets posted dismiss and start work
        // run.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        idle(0);
    }

    /** The device's back camera, then the surface that Android creates for the preview. */
    static Camera createSurface(Preview preview, int width, int height) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        // Camera info for id 0 must exist before surfaceCreated, when the preview may open the
        // camera.
        ShadowCamera.addCameraInfo(0, info);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The private field is null if the preview opened no camera; then no angles are set and
        // null is returned.
        Camera camera = ReflectionHelpers.getField(preview, "camera");
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // The angles are set before surfaceChanged, so they are in place when the preview gets
            // its size.
            parameters.set("horizontal-view-angle", "62.0");
            parameters.set("vertical-view-angle", "48.0");
            camera.setParameters(parameters);
        }
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(holder, 0, width, height);
        }
        return camera;
    }
}
