// Stand-in for the Google Mobile Ads SDK's OnUserEarnedRewardListener (not served by any registry here): told when a rewarded ad grants its reward.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem item);
}
