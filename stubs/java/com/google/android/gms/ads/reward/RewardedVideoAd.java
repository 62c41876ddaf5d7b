// Stand-in for the Mobile Ads SDK's RewardedVideoAd (com.google.android.gms:play-services-ads):
// no network, every load succeeds.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the video loaded later on the main looper, as the real SDK does.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        // adUnitId and request are ignored here; the SDK loads for that unit.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }
}
