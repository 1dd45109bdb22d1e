/*
 * Click handler for dialog buttons. The mode fixed at construction decides whether a tap first
 * starts a view intent for this app's store listing, built from the package name. Every tap then
 * dismisses the dialog.
 */
package kr.teltevex.measure;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Mode 1 (OK on the expiry notice) opens this app's store page to update, then closes the dialog.
 * Mode 0 (Later) only closes it, so the notice or rate dialog comes again on a later launch.
 */
final class ExpireDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    final Context context;

    public ExpireDialogListener(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Any mode other than 1 behaves like 0.
        if (mode == 1) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        dialog.dismiss();
    }
}
