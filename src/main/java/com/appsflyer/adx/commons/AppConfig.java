/*
 * Stores settings as strings in one private preferences file and parses them when read. putString
 * writes with apply, so a later read in the same process sees the new value at once while the disk
 * write finishes in the background.
 */
package com.appsflyer.adx.commons;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide singleton over the "app_config" preferences. Values are kept as strings and parsed
 * when read.
 */
public class AppConfig {
    /**
     * Shipped with the app and used until a "config_interstitial" is stored.
     */
    private static final String DEFAULT_CONFIG_INTERSTITIAL = "[{\"network\":\"admob\",\"id\":\"reward-video-default\"}]";
    private static AppConfig instance;
    private SharedPreferences preferences;

    private AppConfig(Context context) {
        this.preferences = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * synchronized stops two threads from creating two instances; only the first caller's context
     * is used, and later contexts are ignored.
     */
    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context means the static instance doesn't hold on to an
            // Activity passed in.
            instance = new AppConfig(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * An absent key gives def; a stored value is true only for "true", ignoring case.
     */
    public boolean getBoolean(String key, boolean def) {
        String value = preferences.getString(key, null);
        // For example, a stored "TRUE" gives true, while "yes" or "1" give false.
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * A JSON array of {"network", "id"} entries.
     */
    public String getConfigInterstitial() {
        // A stored value replaces the default entirely; nothing merges the two.
        return preferences.getString("config_interstitial", DEFAULT_CONFIG_INTERSTITIAL);
    }
}
