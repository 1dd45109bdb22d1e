/*
 * Dialog button listener whose every mode dismisses the dialog in the same way.
 */
package kr.teltevex.measure;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DismissClickListener(int mode) {
        this.mode = mode;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch(this.mode) {
            case 0:
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // An IllegalArgumentException from dismiss is only logged, so the click never
                    // crashes.
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
        }

    }
}
