/*
 * Counts RewardAdManager's loadRewardVideo log entries to see when a video is actually requested.
 * A request goes out only when the interstitial config has an entry for the matching network, and
 * none after seven failures in a row until a load succeeds. The request made at app start is
 * included, so every expected number is a running total.
 */
package com.android.wallpaper.storage;

import android.content.Context;

import com.android.wallpaper.TestSupport;
import com.appsflyer.adx.commons.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardAdManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static long requests() {
        // Counts the log entries with this exact message under the RewardAdManager tag.
        return ShadowLog.getLogsForTag("RewardAdManager").stream().filter(item -> item.msg.equals("loadRewardVideo")).count();
    }

    @Test
    public void loadsWithTheAdmobIdAndStopsAfterSevenFailuresInARow() {
        // The app's start asked for a video with the default config's admob id.
        assertEquals(1, requests());
        AppConfig config = AppConfig.getInstance(context);
        // With a config that lacks the matching network's entry, the load is skipped and the count
        // stays at 1.
        config.putString("config_interstitial", "[{\"network\":\"other\",\"id\":\"o\"}]");
        RewardAdManager manager = RewardAdManager.getInstance(context);
        manager.loadRewardVideo();
        assertEquals(1, requests());

        config.putString("config_interstitial", "[{\"network\":\"other\",\"id\":\"o\"},{\"network\":\"admob\",\"id\":\"a\"}]");
        // Each of the first six failures retries, giving 1 + 6 = 7 requests; after the seventh no
        // request goes out, not even for the explicit load below.
        for (int i = 0; i < 7; i++) {
            manager.onRewardedVideoAdFailedToLoad(3);
        }
        manager.loadRewardVideo();
        assertEquals(7, requests());

        // The stand-in reports the earlier requests loaded, which resets the count.
        shadowOf(getMainLooper()).idle();
        // The success reported through the looper resets the failure count, so a load goes out
        // again: 7 + 1 = 8.
        manager.loadRewardVideo();
        assertEquals(8, requests());
    }
}
