/*
 * Snackbar action that opens a system settings screen chosen by its action code.
 */
package kr.teltevex.measure;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    final int action;
    final Context context;

    SettingsClickListener(int action, Context context) {
        this.action = action;
        this.context = context;
    }

    public final void onClick(View view) {
        // 1 opens this app's details settings, 2 opens the Wi-Fi settings
        try {
            if (this.action == 1) {
                this.context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + this.context.getPackageName())));
            } else if (this.action == 2) {
                // Any code other than 1 or 2 makes the click do nothing.
                this.context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            // A missing settings activity or a SecurityException is only logged.
            e.printStackTrace();
        }
    }
}
