/*
 * Ad listener for a SmartMeasure: a failed load calls updateBottomBar(true), and an opened ad
 * schedules a delayed refresh and sets Intro.isStarted.
 */
package kr.teltevex.measure;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

final class AdEventListener extends AdListener {
    AdEventListener(SmartMeasure measure) {
        this.measure = measure;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        measure.updateBottomBar(true);
    }

    @Override
    public final void onAdOpened() {
        SmartMeasure.postDelayedRefresh(measure);
        Intro.isStarted = true;
    }

    final SmartMeasure measure;
}
