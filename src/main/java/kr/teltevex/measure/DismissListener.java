/*
 * Dialog button listener that dismisses the dialog only for mode 0.
 */
package kr.teltevex.measure;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DismissListener(int mode) {
        this.mode = mode;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch(this.mode) {
            case 0:
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Any non-zero mode leaves the dialog open and does nothing.
                return;
        }

    }
}
