// Stand-in for the Google Mobile Ads SDK's RewardedAd (not served by any registry here): loads when the device has a network; show reports shown, the reward, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.internal.AdDelivery;

public class RewardedAd {
    private static final RewardItem REWARD = new RewardItem() {
    };
    private FullScreenContentCallback callback;

    private RewardedAd() {
    }

    /**
     * The result arrives on the main looper.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        AdDelivery.load(context, loadCallback, new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports shown, the earned reward, then dismissed, each on the main looper. The content
     * callback is read at each step.
     */
    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        // Nothing is displayed and the reward comes without any ad watched, unlike the SDK.
        AdDelivery.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
        });
        AdDelivery.post(() -> {
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(REWARD);
            }
        });
        AdDelivery.post(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
