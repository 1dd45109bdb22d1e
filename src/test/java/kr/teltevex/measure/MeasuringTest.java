/*
 * Exercises the landscape measuring screen with shadow sensors, a fake camera surface and taps on
 * a drawn overlay. open() registers both sensors, sets preferences, builds the screen and its
 * camera, then measures, lays out and draws the overlay at 1920x1080. The tap helpers read the
 * overlay's private geometry fields by reflection to hit the shutter, height button and level bar.
 * tilt() feeds gravity vectors for a chosen angle and roll. Assertions read captions, the static
 * TiltSensor mode and offset, toasts, sounds and stored preferences.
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import camera.focus.CameraAngles;

/** Camera preview, distance, height, roll zero, on the landscape measuring screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class MeasuringTest {
    /**
     * The application's sensor manager; its shadow delivers events to whatever listener the screen
     * registers on it.
     */
    private final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    /**
     * Fresh shadow sensors for each test instance; the screen sees them only once open() adds
     * them.
     */
    private final Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Sensor mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    private SmartMeasure screen;
    private MeasureView view;
    private Camera camera;

    /** The screen with both sensors, pitch90 90 (45˚ reads 45˚), the camera surface and a drawn 1920x1080 overlay. */
    private void open() {
        shadowOf(sensors).addSensor(acc);
        shadowOf(sensors).addSensor(mag);
        TestSupport.prefs().edit().putString("devicewidth", "150").putString("pitch90", "90").apply();
        screen = TestSupport.measure();
        // Dismisses the dialog shown on start with its negative button, as SoundTest does for the
        // expiry notice.
        TestSupport.press(AlertDialog.BUTTON_NEGATIVE);
        // The returned camera is the one whose preview, focus and release the tests inspect.
        camera = TestSupport.createSurface(screen.findViewById(R.id.preview_measure), 1920, 1080);
        // Lets posted work on the main looper run so the preview can start.
        TestSupport.idle(200);
        view = screen.findViewById(R.id.finder_measure);
        // Exact 1920x1080 specs and layout give the overlay the size the tap helpers assume, and
        // the draw comes before any tap reads its fields, as in SoundTest.
        view.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1920, 1080);
        view.draw(new Canvas(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888)));
    }

    private void send(Sensor sensor, float... values) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    /** Held in landscape, camera {@code angle}˚ up from straight down, turned {@code roll}˚ sideways. */
    private void tilt(double angle, double roll) {
        double t = Math.toRadians(angle), r = Math.toRadians(roll);
        for (int i = 0; i < 6; i++) {
            // Gravity is split by angle and roll: tilt(0, 0) sends (0, 0, 9.81), flat with the
            // camera straight down, while tilt(45, 0) sends about (6.94, 0, 6.94); a roll moves
            // part of the first component into the second.
            send(acc, (float) (9.81 * Math.sin(t) * Math.cos(r)), (float) (9.81 * Math.sin(t) * Math.sin(r)), (float) (9.81 * Math.cos(t)));
            // A constant magnetic field gives a magnetometer reading alongside each accelerometer
            // event.
            send(mag, 0, 40, 0);
        }
    }

    private <T> T field(String name) {
        // The type is inferred from the assignment, so a mismatch shows up as a ClassCastException
        // at the caller.
        return ReflectionHelpers.getField(view, name);
    }

    private void tap(int x, float y) {
        // Only a down event is sent, with downTime and eventTime 0; no up follows.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private void shutter() {
        int l = field("longSide"), s = field("shortSide"), gap = field("lineGap");
        // Shutter centre: three quarters along the long side plus a sixth of the short side, and
        // near the bottom, raised by half the shutter bitmap, markerOffset and lineGap. With
        // longSide 1920 and shortSide 1080, x is 1440 + 180 = 1620.
        tap(l * 3 / 4 + s / 6, s - ((Bitmap) field("shutterBitmap")).getHeight() / 2f - (float) field("markerOffset") - gap);
    }

    private void heightButton() {
        int l = field("longSide"), s = field("shortSide");
        // With longSide 1920 and shortSide 1080 the tap lands at x 480 − 180 = 300 and at y 648
        // less two millimetres in pixels.
        tap(l / 4 - s / 6, s * 3 / 5 - 2 * (float) field("pixelsPerMm"));
    }

    private void levelBar() {
        Rect frame = field("frame");
        // Rect.bottom is exclusive, so bottom − 1 is the last row inside the level bar's frame.
        tap(frame.centerX(), frame.bottom - 1);
    }

    private static byte[] grayFrame() {
        // A 640x480 YUV 4:2:0 size: 307200 luma bytes plus half as many chroma bytes, 460800 in
        // all.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, 0, 640 * 480, (byte) 235);
        // 128 is neutral chroma, so the picture stays gray.
        Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
        return frame;
    }

    @Test
    public void previewStartsStoresTheAnglesKeepsTheLastFrameAndReleases() {
        open();
        assertTrue(shadowOf(camera).isPreviewing());
        assertTrue(Preview.hasAutoFocus());
        Preview.autoFocus(100);
        TestSupport.idle(100);
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        assertEquals(62, TestSupport.prefs().getInt("hcameraangle", 0));
        assertEquals(40, TestSupport.prefs().getInt("vcameraangle", 0)); // 62 / 48 < 1.31: 62 / 1.55
        Camera.Parameters wider = camera.getParameters();
        wider.set("horizontal-view-angle", "70.0");
        // Storing again with a wider reported 70˚ leaves the stored 62, so an angle already saved
        // is kept.
        new CameraAngles(wider, screen).storeHorizontalViewAngle();
        assertEquals(62, TestSupport.prefs().getInt("hcameraangle", 0));

        shadowOf(camera).invokePreviewCallback(grayFrame());
        // A null frame follows, yet decoding still returns the gray 640-wide picture, so the last
        // real frame is kept.
        shadowOf(camera).invokePreviewCallback(null);
        Bitmap frame = Preview.decodeFrame(1);
        assertEquals(640, frame.getWidth());
        assertEquals(0xfffefefe, frame.getPixel(5, 5)); // Y 235, U = V = 128: (235 - 16) x 1.164 = 254 each
        ReflectionHelpers.setStaticField(Preview.class, "rotation", 90); // the display turned a quarter
        frame = Preview.decodeFrame(2);
        // Reset at once, since the field is static and would otherwise turn later decodes too.
        ReflectionHelpers.setStaticField(Preview.class, "rotation", 0);
        // 640x480 halved is 320x240; turned a quarter it becomes 240x320.
        assertEquals("240x320", frame.getWidth() + "x" + frame.getHeight());

        Preview preview = screen.findViewById(R.id.preview_measure);
        // Destroying the surface through every registered callback must release the camera.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
            callback.surfaceDestroyed(preview.getHolder());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void distanceIsEyeHeightTimesTanOfTheAngle() {
        // 1.2 + 0.3 with addheight2 on gives the 1.5 m eye height the captions show.
        TestSupport.prefs().edit().putString("height1", "1.2").putString("height2", "0.3").putBoolean("addheight2", true).apply();
        open();
        // A single listener serves both sensors.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        tilt(45, 0);
        assertEquals("1.5 (m) = 1.5 x tan(45.0˚)", field("caption"));
        tilt(60, 0);
        // 1.5 × tan 60˚ = 1.5 × 1.732 = 2.598, shown to one decimal as 2.6.
        assertEquals("2.6 (m) = 1.5 x tan(60.0˚)", field("caption"));
        tilt(89.5, 0);
        // Near 90˚ the product grows without bound (1.5 × tan 89.5˚ ≈ 172), and the caption shows
        // ∞ (MAX) instead of a number.
        assertEquals("∞ (MAX) = 1.5 x tan(89.5˚)", field("caption"));
    }

    @Test
    public void anglesMapToTheThresholdAndReadingsShowInTheirUnits() {
        TiltSensor tilt = new TiltSensor(RuntimeEnvironment.getApplication());
        tilt.setThreshold(88);
        // The expected values fit 0..88 scaled onto 0..90 (44 × 90 / 88 = 45) and 88..180 scaled
        // onto 90..180 (180 − 46 × 90 / 92 = 135).
        assertEquals(90, TiltSensor.mapAngle(tilt, 88), 1e-4);
        assertEquals(45, TiltSensor.mapAngle(tilt, 44), 1e-4);
        assertEquals(135, TiltSensor.mapAngle(tilt, 134), 1e-4);

        view = new MeasureView(RuntimeEnvironment.getApplication(), null);
        // Unit 0 shows metres and switches to km for 1234. Unit 1 takes feet shown with quarter
        // fractions, then yards (900 / 3 = 300) and miles (7920 / 5280 = 1.5). Unit 2 takes yards,
        // then miles (2640 / 1760 = 1.5).
        Object[][] cases = {{0, 499.9f, "499.9 (m)"}, {0, 1234f, "1.23 (km)"}, {1, 3.3f, "3 ¼ (ft)"}, {1, 4.95f, "5 (ft)"},
                {1, 900f, "300.0 (yd)"}, {1, 7920f, "1.50 (mile)"}, {2, 879f, "879.0 (yd)"}, {2, 2640f, "1.50 (mile)"}};
        for (Object[] c : cases) {
            SmartMeasure.unitIndex = (int) c[0];
            view.setDistance(0, 45, 0, (float) c[1], "c");
            assertEquals(c[2] + " = c", field("caption"));
        }
        SmartMeasure.unitIndex = 1;
        // Feet heights keep only halves as fractions: −0.05 shows as 0 with no minus sign, and
        // 123.7 shows only 123.
        String[][] feet = {{"2.5", "2 ½"}, {"-2.5", "-2 ½"}, {"-0.05", "0"}, {"123.7", "123"}};
        for (String[] c : feet) {
            view.setHeightReading(0, 90, 0, Float.parseFloat(c[0]), "c");
            assertEquals(c[1], field("heightText"));
        }
        // unitIndex is static, so metres are restored for the tests that follow.
        SmartMeasure.unitIndex = 0;
    }

    @Test
    public void heightShotGivesEyeHeightPlusDistanceTimesTan() {
        open();
        SoundPlayer sounds = ReflectionHelpers.getField(screen, "soundPlayer");
        // A frame must be there for the first shot to crop a picture from.
        shadowOf(camera).invokePreviewCallback(grayFrame());
        tilt(45, 0);
        // First shot at 45˚: distance 1.5 × tan 45˚ = 1.5 m, mode 1, a cropped bitmap and the chak
        // sound.
        shutter();
        assertEquals(1, TiltSensor.mode);
        assertNotNull(field("cropBitmap"));
        assertTrue(shadowOf(sounds.soundPool).wasResourcePlayed(R.raw.chak));
        heightButton();
        assertEquals(2, TiltSensor.mode);
        // 120˚ is 30˚ above the horizon, the angle the caption uses.
        tilt(120, 0);
        shutter();
        assertEquals(3, TiltSensor.mode);
        assertEquals("2.4 (m) = 1.5 + 1.5*tan(30.0˚)", field("caption")); // 1.5 + 1.5 x tan 30˚ = 2.37
        // A third press resets: mode 0, the crop cleared and the reset sound played.
        shutter();
        assertEquals(0, TiltSensor.mode);
        assertNull(field("cropBitmap"));
        assertTrue(shadowOf(sounds.soundPool).wasResourcePlayed(R.raw.reset));
    }

    @Test
    public void tappingTheLevelBarZeroesTheRoll() {
        open();
        // A 10˚ roll is accepted for zeroing, whereas the next test sees 30˚ refused.
        tilt(45, 10);
        levelBar();
        assertEquals(10, TiltSensor.offset, 0.01);
        assertEquals(10, Float.parseFloat(TestSupport.prefs().getString("rollzero", "")), 0.01);
        assertEquals(screen.getString(R.string.roll_zero_ok) + " (10.0˚)", ShadowToast.getTextOfLatestToast());
        tilt(45, 10);
        // The same roll now reads 0 because it has become the zero.
        assertEquals(0, ((float[]) field("rolls"))[0], 0.01);
    }

    @Test
    public void tiltedMaxMinAndOverTiltedShotsAreRefused() {
        // Shutter sound is off, so the final check that chak never played holds even for the
        // accepted shot at 45˚.
        TestSupport.prefs().edit().putBoolean("isshuttersound", false).apply();
        open();
        tilt(45, 30);
        levelBar();
        assertEquals(screen.getString(R.string.norollzero_msg), ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.prefs().getString("rollzero", null));
        shutter();
        assertEquals(0, TiltSensor.mode);
        // A 30˚ roll is over the 25˚ limit the message names, so no shot is taken.
        assertEquals("The phone is tilted 30.0˚ sideways. Hold it level (25˚ at most).", ShadowToast.getTextOfLatestToast());
        // 89.7˚ is too steep for a distance, so this shot is refused as well.
        tilt(89.7, 0);
        shutter();
        assertEquals(0, TiltSensor.mode);
        assertEquals(screen.getString(R.string.nodistance_msg), ShadowToast.getTextOfLatestToast());

        tilt(45, 0);
        shutter();
        heightButton();
        // At 5˚ the height reads MIN, and a height shot at 175˚ is refused with the mode staying
        // 2.
        tilt(5, 0);
        assertEquals("MIN", field("heightText"));
        tilt(175, 0);
        shutter();
        assertEquals(2, TiltSensor.mode);
        assertEquals(screen.getString(R.string.noheight_msg), ShadowToast.getTextOfLatestToast());
        SoundPlayer sounds = ReflectionHelpers.getField(screen, "soundPlayer");
        assertFalse(shadowOf(sounds.soundPool).wasResourcePlayed(R.raw.chak));
    }

    @Test
    public void silentMagnetometerWarnsAndStopsTheSensors() {
        open();
        String warning = screen.getString(R.string.magnetic_sensor_error);
        // The check reads the wall clock (not Robolectric's): the listener's start is set as 2.5 s would have left it.
        Object listener = shadowOf(sensors).getListeners().get(0);
        ReflectionHelpers.setField(listener, "startTime", System.currentTimeMillis());
        // 251 accelerometer events with no magnetometer event raise no warning while the start is
        // recent.
        for (int i = 0; i < 251; i++) send(acc, 0, 0, 9.81f);
        assertFalse(warning.equals(ShadowToast.getTextOfLatestToast())); // not yet 2.5 s
        ReflectionHelpers.setField(listener, "startTime", System.currentTimeMillis() - 2500);
        // After a magnetometer event, with the start 2.5 s back, 250 accelerometer events still
        // raise no warning; the 251st does, and all listeners are removed.
        send(mag, 0, 40, 0);
        for (int i = 0; i < 250; i++) send(acc, 0, 0, 9.81f);
        assertFalse(warning.equals(ShadowToast.getTextOfLatestToast()));
        send(acc, 0, 0, 9.81f);
        assertEquals(warning, ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }
}
