/*
 * Mirrors the checkbox state into DialogTall's addHeight2 flag on each change.
 */
package kr.teltevex.measure;

import android.widget.CompoundButton;

final class TallCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DialogTall dialog;

    TallCheckListener(DialogTall dialog) {
        this.dialog = dialog;
    }

    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        this.dialog.addHeight2 = isChecked;
    }
}
