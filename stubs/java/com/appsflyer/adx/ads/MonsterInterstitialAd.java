// Stand-in for the adx library's MonsterInterstitialAd: never has an ad loaded.
package com.appsflyer.adx.ads;

import android.content.Context;

public class MonsterInterstitialAd {

    public MonsterInterstitialAd(Context context) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void showAd() {
    }
}
