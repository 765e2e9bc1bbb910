// Stand-in for the AdMob SDK's reward.
package com.google.android.gms.ads.reward;

/**
 * Empty here, while AdMob's declares getType() and getAmount().
 */
public interface RewardItem {
}
