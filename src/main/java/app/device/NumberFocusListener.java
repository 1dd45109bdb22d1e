/*
 * Normalises numeric text in an EditText when focus changes; the view is cast, so this listener
 * must be attached only to EditText widgets. Gaining focus swaps commas for dots, so 1,5 becomes
 * 1.5 for editing. Losing focus reformats the parsed value with AppUtils.numberFormat; empty text
 * counts as 0.0 and unparsable text becomes 0.
 */
package app.device;

import android.view.View;
import android.widget.EditText;

import kr.teltevex.measure.AppUtils;

/**
 * Helper for text boxes with numeric input.
 */
public final class NumberFocusListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(final View view, final boolean hasFocus) {
        final EditText editText = (EditText) view;
        final String text = editText.getText().toString();
        final String value = text.length() == 0 ? "0.0" : text;
        String newText;
        if (hasFocus) {
            newText = value.replace(",", ".");
        } else {
            try {
                editText.setText(AppUtils.numberFormat.format(Float.parseFloat(value.replace(",", "."))));
                return;
            }
            catch (NumberFormatException e) {
                e.printStackTrace();
                newText = "0";
            }
        }
        editText.setText(newText);
    }
}
