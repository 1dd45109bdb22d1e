/*
 * Back handler for the measuring screen. It closes the navigation drawer first; otherwise it
 * either shows the rate dialog once or finishes the activity. It reads SmartMeasure's prefs,
 * launchCount, rateDialogShown and the static magnetic flag. The dialog's buttons go to
 * RateListener and ExpireDialogListener, which share one preferences editor.
 */
package kr.teltevex.measure;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

final class MeasureBackPressCallback extends OnBackPressedCallback {
    MeasureBackPressCallback(SmartMeasure measure, final Context context) {
        super(true);
        this.measure = measure;
        this.context = context;
    }

    // Back Pressed: drawer, rate dialog
    @Override
    public final void handleOnBackPressed() {
        // The drawer is looked up on every press, and a null drawer goes straight to the rate
        // check.
        DrawerLayout drawerLayout = measure.findViewById(R.id.drawer_layout);

        // With the drawer open, back only closes it.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // Example of the count test below: launchCount 9 gives (9-6)%3 = 0 and 9 ≤ 15, so the
            // dialog can show. Count 10 gives 1, and 18 is above 15, so back finishes instead.
            boolean isSmartComment = measure.prefs.getBoolean("smartcomment", true);

            // The rate dialog appears only at launch counts 6, 9, 12 and 15. It also needs the
            // "smartcomment" preference (default true), a network, a compass and no earlier showing
            // (rateDialogShown). Otherwise back finishes the activity.
            if (!measure.rateDialogShown && isSmartComment
                    && AppUtils.isNetworkAvailable(context) // check network
                    && SmartMeasure.magnetic // compass sensor 유무
                    && (measure.launchCount >= 6) && ((measure.launchCount - 6) % 3) == 0   // >=6, %3==0
                    && (measure.launchCount <= 15)) {
                // The light theme applies while the dialog is built, and the transparent theme is
                // set again after show(). show() does not block.
                measure.setTheme(R.style.MyTheme_LIGHT);
                // The editor is handed to the listeners; nothing is committed here.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                // The dialog is built on the context passed in, while the theme is switched on the
                // activity.
                AlertDialog.Builder adb = new AlertDialog.Builder(context);
                adb.setTitle(R.string.rate_title);
                adb.setIcon(R.drawable.ic_star);
                adb.setMessage(context.getString(R.string.rate_msg));
                adb.setCancelable(true);
                adb.setPositiveButton(R.string.ok, new RateListener(context, editor));
                // The argument order selects which RateListener constructor runs.
                adb.setNegativeButton(R.string.rate_nothanks, new RateListener(editor, context));
                // Later only dismisses the dialog, without touching smartcomment.
                adb.setNeutralButton(R.string.rate_later, new ExpireDialogListener(context, 0));
                adb.show();

                measure.setTheme(R.style.MyTheme_TRANSPARENT_d);
                // This is set after show(), so every later back press in this activity finishes
                // it, whichever button was chosen or if the dialog was cancelled.
                measure.rateDialogShown = true;
            } else {
                // Any failed condition ends the activity, including a dialog already shown in this
                // activity.
                measure.finish();
            }
        }
    }

    /**
     * Both fields are set once in the constructor; measure supplies the views, preferences and
     * counters that are read.
     */
    final SmartMeasure measure;
    final Context context;
}
