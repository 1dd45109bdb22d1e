package kr.teltevex.measure;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    final Intro intro;
    final FullScreenContentCallback contentCallback;

    InterstitialLoadCallback(Intro intro, FullScreenContentCallback contentCallback) {
        super();
        this.intro = intro;
        this.contentCallback = contentCallback;
    }

    public final void onAdFailedToLoad(LoadAdError error) {
        intro.interstitialAd = null;
        intro.adLoaded = true;
        // Keeps the intro screen visible for at least 1.5 seconds
        if (System.currentTimeMillis() - this.intro.startTime < 1500L) {
            long remaining = 1500L - (System.currentTimeMillis() - this.intro.startTime);

            try {
                // Sleeps on the callback's thread for the rest of the 1.5 s. Example: a failure
                // 400 ms after start waits 1100 ms.
                Thread.sleep(Math.min(remaining, 1500L));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Opens the main screen only if the ad was not already closed.
        if (!this.intro.adClosed) {
            Intro.openMain(this.intro);
        }

    }

    public final void onAdLoaded(InterstitialAd interstitialAd) {
        this.intro.interstitialAd = interstitialAd;
        // While paused and not closed, the ad is kept with its callback set. Otherwise the ad is shown only if
        // it loaded within fallbackDelay ms of startTime. A later load stays in interstitialAd but
        // is not shown here.
        if (!this.intro.adClosed && this.intro.paused) {
            this.intro.interstitialAd.setFullScreenContentCallback(this.contentCallback);
        } else if (System.currentTimeMillis() - this.intro.startTime <= this.intro.fallbackDelay && this.intro.interstitialAd != null) {
            this.intro.interstitialAd.setFullScreenContentCallback(this.contentCallback);
            this.intro.adLoaded = true;
            if (System.currentTimeMillis() - this.intro.startTime < 1500L) {
                long remaining = 1500L - (System.currentTimeMillis() - this.intro.startTime);

                try {
                    // The wait here is capped at 500 ms. Example: a load 300 ms after start leaves
                    // 1200 ms remaining but sleeps only 500 ms.
                    Thread.sleep(Math.min(remaining, 500L));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (!this.intro.adClosed) {
                Intro.openMain(this.intro);
            }

            // Show is called after openMain, and it runs even when adClosed is set.
            this.intro.interstitialAd.show(this.intro);
        }

    }
}
