/*
 * On a successful load, stores the rewarded ad in SmartMeasure's static field and attaches the
 * activity's full-screen content callback; load failures fall through to the base class.
 */
package kr.teltevex.measure;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

final class RewardedLoadCallback extends RewardedAdLoadCallback {
    RewardedLoadCallback(SmartMeasure measure) {
        super();
        this.measure = measure;
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        // Rewarded Ad was loaded.
        SmartMeasure.rewardedAd = ad;
        SmartMeasure.rewardedAd.setFullScreenContentCallback(measure.adCallback);
    }

    final SmartMeasure measure;
}
