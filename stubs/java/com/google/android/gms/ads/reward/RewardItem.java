// Stand-in for the Mobile Ads SDK's RewardItem (com.google.android.gms:play-services-ads).
package com.google.android.gms.ads.reward;

/**
 * No getType or getAmount, unlike the SDK.
 */
public class RewardItem {
}
