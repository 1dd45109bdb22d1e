/*
 * Click listener for the DialogManual screen: mode 0 saves the dialog's pitch value, and every
 * mode then finishes the dialog.
 */
package kr.teltevex.measure;

import android.content.SharedPreferences;
import android.view.View;

final class PitchSaveListener implements View.OnClickListener {
    public final int mode;
    final DialogManual dialog;

    public PitchSaveListener(DialogManual dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        switch(mode) {
            case 0:
                SharedPreferences.Editor editor = dialog.prefs.edit();
                editor.putString("pitch90", Float.toString(dialog.pitchValue));
                editor.apply();
            // Mode 0 has no break, so after saving it falls through to finish. The pitch is stored
            // as a string under "pitch90", so readers must parse it as a float.
            default:
                dialog.finish();
        }

    }
}
