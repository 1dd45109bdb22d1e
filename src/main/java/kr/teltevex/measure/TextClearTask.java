/*
 * Empties a TextView when run; SmartMeasure posts it 8 seconds after a capture so the saved path
 * disappears.
 */
package kr.teltevex.measure;

import android.widget.TextView;

/**
 * The activity reference is kept but not read.
 */
final class TextClearTask implements Runnable {
    final SmartMeasure activity;
    final TextView textView;

    public TextClearTask(SmartMeasure activity, TextView view) {
        this.activity = activity;
        this.textView = view;
    }

    @Override
    public void run() {
        if (textView != null) {
            textView.setText("");
        }
    }
}
