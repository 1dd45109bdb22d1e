/*
 * Dialog listener for the rating prompt whose constructor picks the mode. Both modes set the
 * "smartcomment" preference to false through the given editor. Mode 0 also opens this app's store
 * page; mode 1 finishes the activity.
 */
package kr.teltevex.measure;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

final class RateListener implements DialogInterface.OnClickListener {
    public final int mode;
    final Context context;
    final SharedPreferences.Editor editor;

    /**
     * Context first selects mode 0, which opens the store listing.
     */
    public RateListener(Context context, SharedPreferences.Editor editor) {
        this.mode = 0;
        this.context = context;
        this.editor = editor;
    }

    /**
     * Editor first selects mode 1, which finishes the activity. The two constructors differ only
     * in argument order, so swapping arguments changes the behaviour.
     */
    public RateListener(SharedPreferences.Editor editor, Context context) {
        this.mode = 1;
        this.editor = editor;
        this.context = context;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch(mode) {
            case 0:
                String packageName = this.context.getPackageName();

                try {
                    this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    try {
                        this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    } catch (ActivityNotFoundException e1) {
                        e1.printStackTrace();
                    }
                }

                // The flag is cleared even when neither store intent resolves.
                editor.putBoolean("smartcomment", false);
                editor.apply();
                break;
            default:
                // Mode 1 requires the context to be an AppCompatActivity, or the finish cast
                // throws.
                editor.putBoolean("smartcomment", false);
                editor.apply();
                ((AppCompatActivity) this.context).finish();
        }

    }
}
