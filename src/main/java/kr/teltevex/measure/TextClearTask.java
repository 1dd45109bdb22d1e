package kr.teltevex.measure;

import android.widget.TextView;

/**
 * Fields are stored as Object and cast back in run. The activity reference is kept but not read.
 */
final class TextClearTask implements Runnable {
    final Object activity;
    final Object textView;

    public TextClearTask(SmartMeasure activity, TextView view) {
        this.activity = activity;
        this.textView = view;
    }

    @Override
    public void run() {
        TextView tv = (TextView) this.textView;
        // If the view is null, run does nothing.
        if (tv != null) {
            tv.setText("");
        }
    }
}
