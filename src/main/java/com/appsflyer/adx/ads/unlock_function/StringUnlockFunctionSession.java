/*
 * Keeps a function's lock state as a string preference under key, with built-in lock, unlock and
 * default values of "true", "false" and "true".
 */
package com.appsflyer.adx.ads.unlock_function;

import android.content.SharedPreferences;

public class StringUnlockFunctionSession extends UnlockFunctionSession<String> {

    public StringUnlockFunctionSession(SharedPreferences preferences, String key, int sessionLength) {
        super(preferences, key,sessionLength);
    }

    @Override
    protected boolean isLockPreferences() {
        // Compared with equals, so case matters: a stored "True" differs from "true" and counts as
        // unlocked.
        return preferences.getString(key, defaultValue).equals(valueLock);
    }

    @Override
    protected void setLockPreferences() {
        preferences.edit().putString(key, valueLock).apply();
    }

    @Override
    protected void setUnLockPreferences() {
        preferences.edit().putString(key, valueUnlock).apply();
    }

    @Override
    protected void initDefaultValue() {
        setValueLock("true");
        setValueUnlock("false");
        setDefaultValue("true");
    }

    @Override
    public void initDefaultValue(String valueLock, String valueUnlock, String defaultValue) {
        setValueLock(valueLock);
        setValueUnlock(valueUnlock);
        setDefaultValue(defaultValue);
    }
}
