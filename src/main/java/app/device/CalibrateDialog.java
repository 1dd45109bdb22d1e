/*
 * Builds the calibration AlertDialog and holds the state its button listeners share: the context,
 * the TiltSensor and the stored 90-degree pitch. Callers set the sensor, and the saved pitch if
 * known, before createDialog. The message text shows the pitch as it was when the dialog was
 * built, and the Calibrate handler reads the sensor.
 */
package app.device;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import kr.teltevex.measure.AppUtils;
import kr.teltevex.measure.R;
import kr.teltevex.measure.TiltSensor;

public final class CalibrateDialog {
    TiltSensor listener;
    float pitch;
    Context context;
    public CalibrateDialog(final Context context) {
        super();
        // Default used until setPitch supplies a saved value.
        this.pitch = 89.5f;
        this.context = context;
    }

    public final AlertDialog createDialog() {
        // The ScrollView wraps the row so a long message stays reachable on small screens.
        final ScrollView view = new ScrollView(this.context);
        final LinearLayout ll = new LinearLayout(this.context);
        view.addView(ll);
        // Horizontal, so the step image sits beside the text.
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(10, 10, 10, 10);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setView(view);
        builder.setIcon(R.drawable.drawer_calibrate);
        builder.setTitle(R.string.calibrate_label);
        final ImageView v = new ImageView(this.context);
        v.setImageResource(R.drawable.step_calibrate);
        ll.addView(v);
        final TextView tv = new TextView(this.context);
        tv.setTextSize(15.0f);
        final StringBuilder sb = new StringBuilder();
        sb.append(this.context.getString(R.string.calibrate_current));
        sb.append(AppUtils.oneDecimalFormat.format(this.pitch));
        sb.append("˚");
        sb.append("\n\n");
        sb.append(this.context.getString(R.string.calibrate_msg));
        tv.setText(sb.toString());
        ll.addView(tv);
        // Index 0 makes CalibrateClickListener measure and save; index 1 only dismisses.
        builder.setPositiveButton(R.string.calibrate, new CalibrateClickListener(this, 0));
        builder.setNegativeButton(R.string.cancel, new CalibrateClickListener(this, 1));
        return builder.create();
    }

    public final void setListener(final TiltSensor listener) {
        this.listener = listener;
    }

    /**
     * Affects only dialogs built afterwards; text in a dialog that already exists keeps the old
     * value.
     */
    public final void setPitch(final float pitch) {
        this.pitch = pitch;
    }
}
