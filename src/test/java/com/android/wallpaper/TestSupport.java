/*
 * Tests call reset() in setup before any singleton getter runs, then server() before any code that
 * reads the API url. They use await() wherever the app loads data off the main thread and reports
 * back through the main looper.
 */
package com.android.wallpaper;

import android.os.Looper;

import org.junit.Assert;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.WallpaperStubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub API server once per JVM and points the app at it; waits on the main looper;
 * clears the app's process-wide singletons between tests.
 */
public final class TestSupport {
    /**
     * Started lazily and never stopped, so one server serves every test class in the JVM.
     */
    private static WallpaperStubServer server;

    private TestSupport() {
    }

    /**
     * Synchronized so that two callers cannot both see null and start two servers.
     */
    public static synchronized WallpaperStubServer server() {
        if (server == null) {
            server = WallpaperStubServer.start(0);
        }
        // The property is set on every call, not only the first, so a test that pointed it at an
        // unreachable url gets the live server back at the next setup.
        System.setProperty("wallpaper.api.url", server.getBaseUrl());
        return server;
    }

    public static void await(BooleanSupplier condition) {
        // 15-second deadline: a condition still false after that fails the test instead of hanging
        // it.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                Assert.fail("condition not met in time");
            }
            // Idling runs main-thread work posted by background loads, and the short sleep gives
            // worker threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void reset() {
        String[] singletons = {"com.android.wallpaper.storage.AppSettings",
                "com.android.wallpaper.database.WallpaperDatabase",
                "com.android.wallpaper.storage.RewardAdManager",
                "com.appsflyer.adx.commons.AppConfig",
                "com.appsflyer.adx.ads.RewardAdsHelper"};
        for (String name : singletons) {
            try {
                // Each listed class must declare a static field named instance; a missing class or
                // field becomes an AssertionError, so setup fails at once.
                Field field = Class.forName(name).getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }
}
