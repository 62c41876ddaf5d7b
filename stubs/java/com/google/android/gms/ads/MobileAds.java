// Stand-in for the Mobile Ads SDK's MobileAds (com.google.android.gms:play-services-ads), no network.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Not a singleton here, unlike the SDK.
        return new RewardedVideoAd();
    }
}
