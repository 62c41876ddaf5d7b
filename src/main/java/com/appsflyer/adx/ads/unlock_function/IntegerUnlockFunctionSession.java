/*
 * Keeps a function's lock state as an int preference under key; the built-in lock, unlock and
 * default values are 1, 0 and 1, so a missing key reads 1 and counts as locked.
 */
package com.appsflyer.adx.ads.unlock_function;

import android.content.SharedPreferences;

public class IntegerUnlockFunctionSession extends UnlockFunctionSession<Integer> {

    public IntegerUnlockFunctionSession(SharedPreferences preferences, String key, int sessionLength) {
        super(preferences, key,sessionLength);
    }

    @Override
    protected boolean isLockPreferences() {
        // The Integer lock value is unboxed against the primitive read, so this compares numbers,
        // not references; any stored value other than valueLock, such as 0 or 2, counts as
        // unlocked.
        return preferences.getInt(key, defaultValue) == valueLock;
    }

    @Override
    protected void setLockPreferences() {
        preferences.edit().putInt(key, valueLock).apply();
    }

    @Override
    protected void setUnLockPreferences() {
        preferences.edit().putInt(key, valueUnlock).apply();
    }

    @Override
    protected void initDefaultValue() {
        setValueLock(1);
        setValueUnlock(0);
        setDefaultValue(1);
    }

    @Override
    public void initDefaultValue(Integer valueLock, Integer valueUnlock, Integer defaultValue) {
        setValueLock(valueLock);
        setValueUnlock(valueUnlock);
        setDefaultValue(defaultValue);
    }
}
