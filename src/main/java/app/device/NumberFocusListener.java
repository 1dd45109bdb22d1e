package app.device;

import android.view.View;
import android.widget.EditText;

import kr.teltevex.measure.AppUtils;

/**
 * Helper for text boxes with numeric input.
 */
public final class NumberFocusListener implements View.OnFocusChangeListener {
    /**
     * On focus gain the raw text is shown with commas turned into dots for editing. On focus loss
     * it is reformatted with numberFormat. Empty text counts as 0.0, and unparsable text becomes
     * "0".
     */
    @Override
    public final void onFocusChange(final View view, final boolean b) {
        final EditText editText = (EditText) view;
        final String string2 = editText.getText().toString();
        final String s = string2.length() == 0 ? "0.0" : string2;
        String replace;
        if (b) {
            replace = s.replace(",", ".");
        } else {
            try {
                editText.setText(AppUtils.numberFormat.format(Float.parseFloat(s.replace(",", "."))));
                return;
            }
            catch (NumberFormatException n) {
                n.printStackTrace();
                replace = "0";
            }
        }
        editText.setText(replace);
    }
}
