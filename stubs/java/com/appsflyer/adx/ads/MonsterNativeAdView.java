// Stand-in for the adx library's MonsterNativeAdView (an ad view): an empty view usable in layouts.
package com.appsflyer.adx.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MonsterNativeAdView extends FrameLayout {

    public MonsterNativeAdView(Context context) {
        super(context);
    }

    public MonsterNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
