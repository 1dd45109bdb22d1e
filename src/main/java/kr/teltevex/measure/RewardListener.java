/*
 * On an earned reward, calls SmartMeasure.grantRewardedTime and then clears the static rewardedAd
 * reference.
 */
package kr.teltevex.measure;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

final class RewardListener implements OnUserEarnedRewardListener {
    @Override
    public final void onUserEarnedReward(RewardItem item) {
        // Handle the reward.
        SmartMeasure.grantRewardedTime();
        SmartMeasure.rewardedAd = null;
    }
}
