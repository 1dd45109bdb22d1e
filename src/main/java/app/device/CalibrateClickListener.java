/*
 * Handles both buttons of the calibration dialog, chosen by the which index that CalibrateDialog
 * passes: 0 for Calibrate and 1 for Cancel. Calibrate reads the live pitch from the dialog's
 * TiltSensor and blends it into the stored value when the reading is plausible. It then saves that
 * value and pushes it back to the sensor, and every path ends by dismissing the dialog.
 */
package app.device;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import kr.teltevex.measure.AppUtils;
import kr.teltevex.measure.R;

final class CalibrateClickListener implements DialogInterface.OnClickListener {
    public final int which;
    final CalibrateDialog calibrate;
    public CalibrateClickListener(final CalibrateDialog calibrate, final int which) {
        super();
        this.which = which;
        this.calibrate = calibrate;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int button) {
        switch (this.which) {
            // Any index other than 0, such as the Cancel button's 1, only dismisses the dialog; an
            // IllegalArgumentException from dismiss is logged and ignored.
            default: {
                try {
                    dialogInterface.dismiss();
                    return;
                }
                catch (IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
                break;
            }
            case 0: {
                // calibrate.listener must be set through setListener before this button is
                // pressed, because it is used here without a check.
                final float pitch = calibrate.listener.getPitch();
                // Readings from 83 to 97 degrees inclusive are accepted.
                if (!(pitch < 83.0f) && !(pitch > 97.0f)) {
                    // The new value is the mean of the old value and the reading, so one press
                    // moves it only halfway: 89.5 stored and 91.0 read gives 90.25.
                    calibrate.pitch = (calibrate.pitch + pitch) / 2.0f;
                    Toast.makeText(calibrate.context, calibrate.context.getString(R.string.calibrate_yes) + AppUtils.oneDecimalFormat.format(calibrate.pitch) + "˚", Toast.LENGTH_SHORT).show();
                    final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(calibrate.context).edit();
                    edit.putString("pitch90", "" + calibrate.pitch);
                    edit.apply();
                    calibrate.listener.setThreshold(calibrate.pitch);
                }
                else {
                    AppUtils.showToast(calibrate.context, calibrate.context.getString(R.string.calibrate_not) + " (" + AppUtils.oneDecimalFormat.format(pitch) + "˚)", Toast.LENGTH_LONG);
                }
                try {
                    dialogInterface.dismiss();
                    return;
                }
                catch (IllegalArgumentException ex2) {
                    ex2.printStackTrace();
                    return;
                }
            }
        }
    }
}
