// Stand-in for the Google Mobile Ads SDK's RewardItem (not served by any registry here): the reward a rewarded ad grants; the project reads nothing from it.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
