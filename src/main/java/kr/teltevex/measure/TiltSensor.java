/*
 * Holds the state of a two-step tilt measurement and manages sensor registration. start()
 * registers an OrientationListener on the first accelerometer and magnetometer. That listener
 * writes angles, lengths and text back into this object and draws on the attached MeasureView, and
 * stop() unregisters it. The static mode picks the array slot that receives readings, and mapAngle
 * bends angles so the threshold reads as 90°.
 */
package kr.teltevex.measure;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public final class TiltSensor {
    /**
     * Each array has two slots: slot 0 for modes 0 and 1, slot 1 for modes 2 and 3.
     */
    float[] lengths;
    float[] azimuths;
    float[] angles;
    float[] pitches;
    float[] rolls;
    String text;
    int state;
    float eyeHeight; // 눈높이
    protected static int mode; // measurement mode, values are stored at index mode / 2
    protected static float offset; // 수평각도 오프셋
    private float threshold; // 90˚로 매핑되는 기준 각도
    SensorManager sensorManager;
    Sensor accelerometer;
    Sensor magnetometer;
    MeasureView view;
    final SensorEventListener listener;
    Context context;

    public TiltSensor(Context context) {
        lengths = new float[]{0, 0};
        azimuths = new float[]{0, 0};
        angles = new float[]{0, 0};
        pitches = new float[]{0, 0};
        rolls = new float[]{0, 0};
        text = "";
        state = 0;      // [0] Height State
        eyeHeight = 1.5f;
        threshold = 89.5f;
        listener = new OrientationListener(this);
        this.context = context;
    }

    // maps the angle so that the threshold corresponds to 90˚
    static float mapAngle(TiltSensor tilt, float v) {
        // Piecewise linear: below the threshold v is scaled by 90 / threshold, and the range from
        // the threshold to 180 is stretched onto 90 to 180. With 89.5, v 44.75 gives 45 and 134.75
        // gives 90 + 90 × 45.25 / 90.5 = 135. The threshold must lie strictly between 0 and 180.
        if (v < tilt.threshold) {
            return 90 * v / tilt.threshold;
        } else {
            return 90 + (90 * (v - tilt.threshold)) / (180 - tilt.threshold);
        }
    }

    public final float getThreshold() {
        return threshold;
    }

    public final float getPitch() {
        return pitches[mode / 2];
    }

    public final void setEyeHeight(float value) {
        eyeHeight = value;
    }

    public final void reset() {
        state = 0;
    }

    public final void setView(MeasureView view) {
        this.view = view;
    }

    public final void setThreshold(float v) {
        threshold = v;
    }

    // 센서 리스너 등록
    public final void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> list = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        if (list.size() > 0) {
            accelerometer = list.get(0);
        }
        list = sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD);
        if (list.size() > 0) {
            magnetometer = list.get(0);
        }
        sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(listener, magnetometer, SensorManager.SENSOR_DELAY_UI);
    }

    // 센서 리스너 해제
    public final void stop() {
        if (sensorManager != null && listener != null) {
            if (accelerometer != null) {
                sensorManager.unregisterListener(listener, accelerometer);
            }
            if (magnetometer != null) {
                sensorManager.unregisterListener(listener, magnetometer);
            }
            sensorManager.unregisterListener(listener);
            // Clearing sensorManager makes a repeat stop() do nothing until start() fetches it
            // again.
            sensorManager = null;
        }
    }
}
