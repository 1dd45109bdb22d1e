/*
 * Shows a one-time how-to-use dialog for the measuring screen, built from step images and a
 * message. It stays gated by the visitmeasure preference and camera permission. Its "don't show"
 * button uses VisitDialogListener mode 0, which stores visitmeasure as false, so later calls skip
 * the dialog.
 */
package kr.teltevex.measure;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public abstract class HowToUseHelper {
    /**
     * Shows the dialog only while visitmeasure is unset or true and camera permission is granted.
     */
    public static void showHowToUseIfNeeded(Context context) {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("visitmeasure", true)) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // The light theme is applied before building so the dialog picks it up. Afterwards
                // MyTheme_TRANSPARENT_d is set, whatever theme the context had before.
                context.setTheme(R.style.MyTheme_LIGHT);

                try {
                    createHowToUseDialog(context).show();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

                context.setTheme(R.style.MyTheme_TRANSPARENT_d);
            }
        }
    }

    /**
     * Builds a vertical stack: step 1 image, centred message, step 2, spacer, step 3,
     * spacer, checklist. The padding is in raw pixels, not dp.
     */
    private static AlertDialog createHowToUseDialog(final Context context) {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout layout = new LinearLayout(context);
        scrollView.addView(layout);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(10, 10, 10, 10);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(scrollView);

        try {
            // A failure to set the title is logged, and the dialog is built without one.
            builder.setTitle(R.string.menu_howtouse);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.measure_step1);
        layout.addView(imageView);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(15.0F);
        textView.setText(R.string.visit1_msg);
        layout.addView(textView);
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.measure_step2);
        layout.addView(imageView);
        textView = new TextView(context);
        textView.setTextSize(10.0F);
        // A small-text line holding just a newline acts as a vertical spacer between images.
        textView.setText("\n");
        layout.addView(textView);
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.measure_step3);
        layout.addView(imageView);
        textView = new TextView(context);
        textView.setTextSize(10.0F);
        textView.setText("\n");
        layout.addView(textView);
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.measure_checklist);
        layout.addView(imageView);
        // Close only dismisses, so the dialog appears again next time.
        builder.setPositiveButton(R.string.close, new DismissClickListener(0));
        // This button stores visitmeasure as false before dismissing.
        builder.setNegativeButton(R.string.noshow_msg, new VisitDialogListener(context, 0));
        return builder.create();
    }
}
