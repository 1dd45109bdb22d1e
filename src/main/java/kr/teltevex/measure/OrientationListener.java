/*
 * Turns accelerometer and magnetometer readings into azimuth, pitch and roll in degrees, each
 * smoothed by its own AngleSmoother, and stores them in the owning TiltSensor's arrays at slot
 * mode / 2. Angles are recomputed only after a fresh magnetic reading. Mode 0 then derives a
 * distance from eye height and the mapped angle, while other modes with state 0 derive a height
 * from that stored distance. If accelerometer events keep coming with no magnetic one, a toast is
 * shown once and the owner's listener is unregistered. Events in modes 1 and 3 are dropped.
 */
package kr.teltevex.measure;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.Toast;

import java.text.NumberFormat;

// 가속도 센서, 지자기 센서 사용 각도 계산
final class OrientationListener implements SensorEventListener {
    float[] rotationMatrix;
    float[] remappedMatrix;
    float[] inclinationMatrix;
    float[] gravity;
    float[] geomagnetic;
    boolean hasGeomagnetic;
    float[] orientation;
    int sampleCount;
    long startTime;
    boolean errorShown;
    float height;
    AngleSmoother[] smoothers; // noise reduction for azimuth, pitch, roll

    // g-sensor, m-sensor sensor value changed
    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (TiltSensor.mode == 1 || TiltSensor.mode == 3) return;

        // [Mag Check] 자력계 응답 여부 확인을 위한 2.5초 타이머 로직
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity = event.values.clone();
            // Counts accelerometer events since the last magnetic event, which resets it to 0.
            sampleCount++;
            // The error needs more than 250 such events in a row and at least 2.5 s since
            // construction; startTime is set only in the constructor, so after the first 2.5 s
            // only the count matters.
            if (sampleCount > 250 && !errorShown) {
                if (System.currentTimeMillis() - startTime >= 2500) {
                    AppUtils.showToast(owner.context, owner.context.getString(R.string.magnetic_sensor_error), Toast.LENGTH_LONG);
                    if (owner.sensorManager != null) {
                        if (owner.accelerometer != null) owner.sensorManager.unregisterListener(owner.listener, owner.accelerometer);
                        if (owner.magnetometer != null) owner.sensorManager.unregisterListener(owner.listener, owner.magnetometer);
                        owner.sensorManager.unregisterListener(owner.listener);
                    }
                    errorShown = true;
                }
            }
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
            hasGeomagnetic = true;
            sampleCount = 0; // Sensor responded normally
        }

        // calculation after a new magnetometer value arrived
        if (geomagnetic != null && gravity != null && hasGeomagnetic) {
            // hasGeomagnetic makes this run once per magnetic event rather than on every
            // accelerometer event; getOrientation gives radians, and each angle is smoothed in
            // radians and converted to degrees only after averaging.
            SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, gravity, geomagnetic);
            SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remappedMatrix);
            SensorManager.getOrientation(remappedMatrix, orientation);

            // noize removal for azimuth, pitch, roll
            owner.azimuths[TiltSensor.mode / 2] = (float) Math.toDegrees((AngleSmoother.smooth(smoothers[0], orientation[0])));
            // Pitch becomes 90 minus its value, e.g. a smoothed pitch of -30° gives 120 and 0°
            // gives 90.
            owner.pitches[TiltSensor.mode / 2] = 90 - (float) Math.toDegrees(AngleSmoother.smooth(smoothers[1], orientation[1]));
            // Roll gets the same 90 shift minus the user offset, e.g. 0° with offset 2 gives 88.
            owner.rolls[TiltSensor.mode / 2] = 90 + (float) Math.toDegrees(AngleSmoother.smooth(smoothers[2], orientation[2])) - TiltSensor.offset;

            owner.angles[TiltSensor.mode / 2] = TiltSensor.mapAngle(owner, owner.pitches[TiltSensor.mode / 2]);

            if (TiltSensor.mode == 0) { // normal operation
                NumberFormat nf = AppUtils.oneDecimalFormat;
                owner.text = nf.format(owner.eyeHeight) + " x tan(" + nf.format(owner.angles[0]) + "\u02da)";
                // tan 89° is already about 57 times the eye height, so above 89° the value -1 is
                // passed in place of a length.
                if (owner.angles[0] > 89) // > 89˚ : set height value -1
                    owner.view.setDistance(owner.azimuths[0], owner.angles[0], owner.rolls[0], -1, owner.text);
                else { // calculate height from angle
                    // For example, eye height 1.5 and angle 45° give 1.5 × tan 45° = 1.5.
                    owner.lengths[0] = (float) (owner.eyeHeight * Math.tan(Math.toRadians(owner.angles[0])));
                    // draw
                    owner.view.setDistance(owner.azimuths[0], owner.angles[0], owner.rolls[0], owner.lengths[0], owner.text);
                }
            } else if (owner.state == 0) { // Second step of height measure
                NumberFormat nf = AppUtils.oneDecimalFormat;
                owner.text = nf.format(owner.eyeHeight) + " + "
                        + nf.format(owner.lengths[0]) + "*tan(" + nf.format(owner.angles[1] - 90) + "\u02da)";
                // Height is eye height plus the mode 0 distance times tan(angle - 90), e.g. 1.5 +
                // 10 × tan 45° = 11.5 for angle 135, so a distance must be taken first.
                height = owner.eyeHeight + (float) (owner.lengths[0] * Math.tan(Math.toRadians(owner.angles[1] - 90)));
                owner.view.setHeightReading(owner.azimuths[1], owner.angles[1], owner.rolls[1], height, owner.text);
            }

            owner.view.postInvalidate();
            hasGeomagnetic = false;
        }
    }

    OrientationListener(TiltSensor sensor) {
        owner = sensor;

        // initialize
        rotationMatrix = new float[9];
        remappedMatrix = new float[9];
        inclinationMatrix = new float[9];
        gravity = new float[3];
        geomagnetic = new float[3];
        hasGeomagnetic = false;
        smoothers = new AngleSmoother[3]; // 0: azimuth, 1: pitch, 2:roll
        smoothers[0] = new AngleSmoother();
        smoothers[1] = new AngleSmoother();
        smoothers[2] = new AngleSmoother();
        orientation = new float[3];

        sampleCount = 0;
        startTime = System.currentTimeMillis();
        errorShown = false;
    }

    final TiltSensor owner;

    // 사용되지 않도록 남겨둔 필수 오버라이드 메서드
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // no operation
    }
}
