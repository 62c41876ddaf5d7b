// Stand-in for the adx library's RewardAdsHelper: a video is always loaded, and showing it rewards
// at once.
package com.appsflyer.adx.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardItem;

public class RewardAdsHelper {
    private static RewardAdsHelper instance;
    private OnRewardLoadListener listener;

    public static synchronized RewardAdsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RewardAdsHelper();
        }
        return instance;
    }

    public boolean isLoaded() {
        return true;
    }

    public void setOnRewardLoadListener(OnRewardLoadListener listener) {
        this.listener = listener;
    }

    public void showRewardVideo() {
        listener.onRewardAdOpened();
        listener.onRewarded(new RewardItem());
        listener.onRewardAdClosed();
    }

    public interface OnRewardLoadListener {
        void onRewardLoaded();

        void onRewarded(RewardItem reward);

        void onRewardAdOpened();

        void onRewardLeftApp();

        void onRewardAdClosed();

        void onRewardFailed(int errorCode, int errorId);
    }
}
