/*
 * Singleton wrapper around the Mobile Ads rewarded video. It loads ads with the AdMob unit id
 * taken from an AppConfig JSON list and forwards reward, close and load events to an optional
 * Listener. After a close it loads the next ad. After a failed load it retries at once, until
 * there have been seven failures in a row; a successful load resets the count. Callers start the
 * cycle with loadRewardVideo.
 */
package com.android.wallpaper.storage;

import android.content.Context;
import android.util.Log;

import com.appsflyer.adx.commons.AppConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardAdManager implements RewardedVideoAdListener {

    private Context context;
    private RewardedVideoAd rewardedVideoAd;
    private Listener listener;
    private final String tag = RewardAdManager.class.getSimpleName();
    private static RewardAdManager instance;

    private final int maxRetries = 7;
    /**
     * Counts failed loads in a row. loadRewardVideo requests an ad only while the count is below
     * maxRetries, and onRewardedVideoAdLoaded resets it to 0.
     */
    private int failCount = 0;

    public interface Listener {
        void onReward();

        void onClosed();

        void onRewardLoaded();
    }



    private RewardAdManager(Context context) {
        this.context = context.getApplicationContext();
        this.rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        this.rewardedVideoAd.setRewardedVideoAdListener(this);
    }

    public static synchronized RewardAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new RewardAdManager(context);
        }
        return instance;
    }

    @Override
    public void onRewarded(RewardItem reward) {
        if (listener != null) {
            listener.onReward();
        }
        Log.e(tag, "onRewarded");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e(tag, "onRewardedVideoAdLeftApplication");
    }


    @Override
    public void onRewardedVideoAdClosed() {
        // Requests the next ad before notifying the listener, so a fresh ad is already loading.
        loadRewardVideo();
        if (listener != null) {
            listener.onClosed();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Incremented before the retry, so the retry check counts this failure: the seventh
        // failure makes the count 7 and no request is made.
        failCount++;
        loadRewardVideo();
        Log.e(tag, "onRewardedVideoAdFailedToLoad" + errorCode);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e(tag, "onRewardedVideoAdLoaded");
        failCount = 0;
        if (listener != null) {
            listener.onRewardLoaded();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e(tag, "onRewardedVideoAdOpened");
    }


    @Override
    public void onRewardedVideoCompleted() {
        Log.e(tag, "onRewardedVideoCompleted");

    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e(tag, "onRewardedVideoStarted");

    }

    /**
     * Returns the id of the first entry whose network is "admob". For
     * [{"network":"x","id":"1"},{"network":"admob","id":"2"}] it returns "2". Malformed JSON, or
     * an earlier entry missing a key, throws and gives null.
     */
    private String parseAdUnitId(String config) {
        try {
            JSONArray arrays = new JSONArray(config);
            for (int i = 0; i < arrays.length(); i++) {
                JSONObject object = arrays.getJSONObject(i);
                String network = object.getString("network");
                String id = object.getString("id");

                if (network.equals("admob")) {
                    return id;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void loadRewardVideo() {
        // The interstitial config is read again on every call.
        String id = parseAdUnitId(AppConfig.getInstance(context).getConfigInterstitial());
        if (id != null && failCount < maxRetries) {
            Log.wtf(tag, "loadRewardVideo");
            rewardedVideoAd.loadAd(id, new AdRequest.Builder().build());
        } else {
            Log.wtf(tag, "loadRewardVideo null");
        }
    }
}
