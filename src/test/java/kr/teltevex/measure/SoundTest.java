/*
 * Checks the measuring screen's sound pool. Sounds become playable about 100 ms after start, and
 * the shutter, reset, capture and focus actions play theirs. Nothing plays with shutter sound off,
 * and the pool is released 100 ms after the screen is destroyed. launch() prepares static state,
 * storage, the camera grant and preferences before building the screen, and the shutter is tapped
 * by reading the drawn overlay's geometry by reflection.
 */
package kr.teltevex.measure;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Environment;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land") // SmartMeasure is a landscape screen
public class SoundTest {
    private static ActivityController<SmartMeasure> launch(boolean shutterSound) {
        // Static state, cleared so a value left by another test can't carry over.
        Intro.isStarted = false;
        // Mounted external storage for the capture menu item.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A fresh start time keeps the screen from returning to Intro.
        TestSupport.prefs().edit().putLong("app_start_time", System.currentTimeMillis())
                .putBoolean("isshuttersound", shutterSound).apply();
        ActivityController<SmartMeasure> controller = Robolectric.buildActivity(SmartMeasure.class).setup();
        TestSupport.press(AlertDialog.BUTTON_NEGATIVE); // expiry notice: Later
        return controller;
    }

    private static SoundPool pool(SmartMeasure measure) {
        // The pool sits inside the private soundPlayer field.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(measure, "soundPlayer"), "soundPool");
    }

    /** Android draws the view, then the user taps the shutter where it was drawn. */
    private static void tapShutter(SmartMeasure measure) {
        MeasureView view = measure.findViewById(R.id.finder_measure);
        // Drawing on a bare Canvas comes before the size fields are read.
        view.draw(new Canvas());
        int l = ReflectionHelpers.getField(view, "longSide"), s = ReflectionHelpers.getField(view, "shortSide");
        int gap = ReflectionHelpers.getField(view, "lineGap");
        float offset = ReflectionHelpers.getField(view, "markerOffset");
        Bitmap shutter = ReflectionHelpers.getField(view, "shutterBitmap");
        // The same point as MeasuringTest's shutter: three quarters along the long side plus a
        // sixth of the short side, just above the bottom edge.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                l * 3 / 4 + s / 6, s - shutter.getHeight() / 2f - offset - gap, 0));
    }

    @Test
    public void soundsLoadPlayOnShutterResetCaptureAndFocusAndAreReleased() {
        ActivityController<SmartMeasure> controller = launch(true);
        SmartMeasure measure = controller.get();
        ShadowSoundPool sounds = shadowOf(pool(measure));
        // Menu item 3 is focus; pressed before the sounds are ready, it plays nothing.
        shadowOf(measure).clickMenuItem(3);
        assertFalse(sounds.wasResourcePlayed(R.raw.focus_ok)); // not loaded before 100 ms
        TestSupport.idle(100);

        tapShutter(measure);
        assertEquals(1, TiltSensor.mode);
        assertTrue(sounds.wasResourcePlayed(R.raw.chak));
        // A second press while in mode 1 resets to mode 0 and plays the reset sound.
        tapShutter(measure);
        assertEquals(0, TiltSensor.mode);
        assertTrue(sounds.wasResourcePlayed(R.raw.reset));
        // Menu item 4 captures, relying on the storage state set in launch().
        shadowOf(measure).clickMenuItem(4);
        assertTrue(sounds.wasResourcePlayed(R.raw.capture));
        shadowOf(measure).clickMenuItem(3);
        assertTrue(sounds.wasResourcePlayed(R.raw.focus_ok));

        controller.pause().stop().destroy();
        TestSupport.idle(99);
        // mState is read from the platform SoundPool by reflection: above 0 at 99 ms after
        // destroy, 0 at 100 ms.
        assertTrue((int) ReflectionHelpers.getField(pool(measure), "mState") > 0); // in use
        TestSupport.idle(1);
        assertEquals(0, (int) ReflectionHelpers.getField(pool(measure), "mState")); // released
    }

    @Test
    public void noSoundWhenShutterSoundIsOff() {
        SmartMeasure measure = launch(false).get();
        TestSupport.idle(100);
        tapShutter(measure);
        // With the sound off the shutter still changes the mode and focus still runs; only the
        // sounds are missing.
        shadowOf(measure).clickMenuItem(3);
        assertEquals(1, TiltSensor.mode);
        assertFalse(shadowOf(pool(measure)).wasResourcePlayed(R.raw.chak));
        assertFalse(shadowOf(pool(measure)).wasResourcePlayed(R.raw.focus_ok));
    }
}
