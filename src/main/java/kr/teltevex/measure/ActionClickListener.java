/*
 * Handles a click in one of two ways chosen by the action code given at construction. Action 0
 * finishes the held activity as a PrefActivity. Any other action treats it as a SmartMeasure and
 * picks one of four package ids at random, from a list chosen by whether the device has a compass
 * sensor. It then opens that id's Play Store details page if some activity can take the view
 * intent.
 */
package kr.teltevex.measure;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    public ActionClickListener(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The held activity must match the action, a PrefActivity for 0 and a SmartMeasure
        // otherwise, or the cast throws a ClassCastException, which is not among the caught types.
        switch (action) {
            case 0:
                PrefActivity prefActivity = (PrefActivity) activity;
                prefActivity.finish(); // close pref activity
                break;
            default:
                try {
                    String[] mainApp = {"kr.aboy.tools2", "kr.aboy.measure", "kr.teltevex.unit", "kr.teltevex.distance"};
                    String[] subApp = {"kr.aboy.mini", "kr.teltevex.unit", "kr.teltevex.distance", "kr.teltevex.currency"};
                    SmartMeasure smartMeasure = (SmartMeasure) activity;
                    // Math.random() lies in [0, 1), so i is 0 to 3 and indexes both four-entry
                    // arrays, e.g. 0.8 × 4 = 3.2 gives 3.
                    int i = (int) (Math.random() * 4);
                    String app;
                    if (AppUtils.hasCompassSensor(smartMeasure)) {
                        app = mainApp[i];
                    } else {
                        app = subApp[i];
                    }

                    Intent LaunchIntent = new Intent(Intent.ACTION_VIEW);
                    LaunchIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + app));

                    // Verify it resolves
                    PackageManager packageManager = smartMeasure.getPackageManager();
                    ComponentName componentName = LaunchIntent.resolveActivity(packageManager);

                    if (componentName != null) {
                        smartMeasure.startActivity(LaunchIntent);
                    }
                } catch (ActivityNotFoundException | SecurityException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public final int action; // 0:pref activity finish, otherwise: more apps
    final Activity activity;
}
