/*
 * Unlocks a session by showing an ad: a loaded reward video unlocks only when its reward callback
 * fires, a loaded interstitial unlocks as soon as it is shown, and with neither loaded a toast is
 * shown and the state stays locked.
 */
package com.appsflyer.adx.ads.unlock_function;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.adx.ads.MonsterInterstitialAd;
import com.appsflyer.adx.ads.RewardAdsHelper;
import com.google.android.gms.ads.reward.RewardItem;

/**
 * Unlocks the function with a reward video, falling back to an interstitial ad
 */
public class UnlockWithRewardAds implements Unlocker {
    private final String TAG = UnlockWithRewardAds.class.getSimpleName();
    private UnlockFunctionSession<?> unlockFunctionSession;
    private MonsterInterstitialAd interstitialAd;
    private Context context;

    public UnlockWithRewardAds(Context context, UnlockFunctionSession<?> unlockFunctionSession) {
        this.unlockFunctionSession = unlockFunctionSession;
        this.context = context;
        init();
    }

    private void init() {
        // Also run after each interstitial is shown, replacing it with a new one for the next
        // fallback.
        interstitialAd = new MonsterInterstitialAd(context);
    }

    @Override
    public boolean isLock() {
        return unlockFunctionSession.isLock();
    }

    @Override
    public void unlock() {
        RewardAdsHelper rewardAdsHelper = RewardAdsHelper.getInstance(context);
        if (rewardAdsHelper.isLoaded()) {
            // Set before showing so the reward callback is in place; only onRewarded acts, so
            // closing the video early or a failure leaves the function locked.
            rewardAdsHelper.setOnRewardLoadListener(new RewardAdsHelper.OnRewardLoadListener() {
                @Override
                public void onRewardLoaded() {

                }

                @Override
                public void onRewarded(RewardItem reward) {
                    Log.wtf(TAG, "onRewarded: ");
                    // Unlocks for the session's own length, such as 86,400,000 ms with the views'
                    // default, and schedules the relock.
                    unlockFunctionSession.setUnlock();
                }

                @Override
                public void onRewardAdOpened() {

                }

                @Override
                public void onRewardLeftApp() {

                }

                @Override
                public void onRewardAdClosed() {

                }

                @Override
                public void onRewardFailed(int errorCode, int errorId) {

                }
            });

            rewardAdsHelper.showRewardVideo();
        } else if (interstitialAd.isAdLoaded()) {
            interstitialAd.showAd();
            // Unlocked right after showAd, without waiting for the ad to close.
            unlockFunctionSession.setUnlock();
            init();
        } else {
            Toast.makeText(context, "This feature is currently not available. Please try again later !", Toast.LENGTH_SHORT).show();
        }
    }
}
