/*
 * Full-screen ad callback whose behaviour depends on mode. Mode 0 serves the Intro screen's
 * interstitial. Any other mode serves the rewarded ad kept in the static SmartMeasure.rewardedAd
 * field.
 */
package kr.teltevex.measure;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

final class AdCallback extends FullScreenContentCallback {
    public final int mode;
    final AppCompatActivity activity;

    public AdCallback(AppCompatActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    public final void onAdDismissedFullScreenContent() {
        switch(this.mode) {
            case 0:
                break;
            default:
                // Only non-zero modes react to dismissal, by dropping the shared rewarded ad
                // reference. Mode 0 ignores dismissal.
                SmartMeasure.rewardedAd = null;
        }

    }

    public final void onAdFailedToShowFullScreenContent(AdError error) {
        switch(this.mode) {
            case 0:
                break;
            default:
                super.onAdFailedToShowFullScreenContent(error);
        }

    }

    public final void onAdShowedFullScreenContent() {
        switch(this.mode) {
            case 0:
                // Mode 0 casts the activity to Intro, so this mode must only be built with an
                // Intro. Once the ad is on screen, the interstitial reference the load callback
                // stored is cleared.
                Intro intro = (Intro)this.activity;
                if (intro.interstitialAd != null) {
                    intro.interstitialAd = null;
                }
        }

    }
}
