// Stand-in for the Google Mobile Ads SDK's InterstitialAd (not served by any registry here): loads when the device has a network; show reports shown, then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.internal.AdDelivery;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    private InterstitialAd() {
    }

    /**
     * The result arrives on the main looper.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        AdDelivery.load(context, loadCallback, new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports shown, then dismissed, each on the main looper, to the callback set at the time.
     */
    public void show(Activity activity) {
        // Nothing is displayed and the activity is ignored, unlike the SDK, which shows the ad
        // over it.
        AdDelivery.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
        });
        AdDelivery.post(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
