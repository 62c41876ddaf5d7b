/*
 * Collects the device model, OS release and package name into a string map, using one process-wide
 * instance.
 */
package com.appsflyer.adx.commons;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class DeviceUtils {
    private static DeviceUtils instance;
    private Context context;

    private DeviceUtils(Context context) {
        this.context = context;
    }

    public static synchronized DeviceUtils getInstance(Context context) {
        if (instance == null) {
            // The application context is stored instead of the caller's, so the static field never
            // keeps an Activity alive.
            instance = new DeviceUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A new mutable map on each call, so callers can add their own parameters.
     */
    public Map<String, String> creatDeviceInfoParams() {
        Map<String, String> params = new HashMap<>();
        params.put("model", Build.MODEL);
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("package", context.getPackageName());
        return params;
    }
}
