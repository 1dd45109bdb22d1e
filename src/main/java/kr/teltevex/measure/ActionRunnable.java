/*
 * Runs one of two actions chosen at construction: action 0 starts SmartMeasure again from the
 * application context, and any other action tears down the static banner ad view, sets it to null
 * and redraws the measure view.
 */
package kr.teltevex.measure;

import android.content.Intent;

final class ActionRunnable implements Runnable {
    public ActionRunnable(SmartMeasure measure, int action) {
        this.action = action;
        this.measure = measure;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // restart SmartMeasure
                Intent intent = new Intent(measure.getApplicationContext(), SmartMeasure.class);
                measure.startActivity(intent);
                break;
            default:
                try {
                    if (SmartMeasure.adView != null) {
                        SmartMeasure.adView.removeAllViews();
                        SmartMeasure.adView.destroy();
                        SmartMeasure.adView = null;
                    }
                } catch (java.lang.IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                // Runs whether or not an ad view existed, so the measure view is redrawn in both
                // cases.
                SmartMeasure.refreshMeasureView();
        }
    }

    public final int action; // 0:refresh, otherwise: ad panel
    final SmartMeasure measure;
}
