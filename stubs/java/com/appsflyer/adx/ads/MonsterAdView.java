// Stand-in for the adx library's MonsterAdView (an ad view): an empty view usable in layouts.
package com.appsflyer.adx.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MonsterAdView extends FrameLayout {

    public MonsterAdView(Context context) {
        super(context);
    }

    public MonsterAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
