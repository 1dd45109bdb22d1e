/*
 * Dialog button listener with three modes. Mode 0 records the visitmeasure preference as false and
 * dismisses the dialog. Mode 1 starts the uninstall screen for this package and ends the process.
 * Any other mode launches another app's launcher activity by explicit component, then finishes
 * this activity 4 seconds later through DelayedAction kind 1.
 */
package kr.teltevex.measure;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

final class VisitDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    final Context context;

    public VisitDialogListener(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch(mode) {
            case 0:
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                // HowToUseHelper reads this flag with a default of true, so writing false stops
                // the how-to dialog from showing again.
                editor.putBoolean("visitmeasure", false);
                editor.apply();

                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                context.startActivity(new Intent(Intent.ACTION_UNINSTALL_PACKAGE, uri));
                // The process exits right after startActivity returns, so nothing after this call
                // runs.
                System.exit(0);
                break;
            default:
                try {
                    // If the target app is missing, the ActivityNotFoundException is thrown before
                    // the delayed finish is posted, so the current activity stays open.
                    ComponentName component = new ComponentName("kr.aboy.measure", "kr.aboy.measure.IntroCheck");
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(component);
                    context.startActivity(intent);
                    (new Handler(Looper.getMainLooper())).postDelayed(new DelayedAction(this, 1), 4000L);
                } catch (ActivityNotFoundException e) {
                    // The failed launch is only logged.
                    e.printStackTrace();
                }
        }

    }
}
