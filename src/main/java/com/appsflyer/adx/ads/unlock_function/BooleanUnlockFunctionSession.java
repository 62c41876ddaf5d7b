/*
 * Keeps a function's lock state as a boolean preference under key, with lock, unlock and default
 * values of true, false and true unless replaced.
 */
package com.appsflyer.adx.ads.unlock_function;

import android.content.SharedPreferences;
import android.util.Log;

public class BooleanUnlockFunctionSession extends UnlockFunctionSession<Boolean> {

    String TAG = BooleanUnlockFunctionSession.class.getSimpleName();

    public BooleanUnlockFunctionSession(SharedPreferences preferences, String key, int sessionLength) {
        super(preferences, key, sessionLength);
        Log.wtf(TAG, "BooleanUnlockFunctionSession: " + defaultValue +" "+valueLock);
    }

    @Override
    protected boolean isLockPreferences() {
        // Locked when the stored boolean, or defaultValue if key is absent, equals valueLock; with
        // the built-in values a missing key reads true and counts as locked.
        return preferences.getBoolean(key, defaultValue) == valueLock;
    }

    @Override
    protected void setLockPreferences() {
        preferences.edit().putBoolean(key, valueLock).apply();
    }

    @Override
    protected void setUnLockPreferences() {
        preferences.edit().putBoolean(key, valueUnlock).apply();
    }

    @Override
    protected void initDefaultValue() {
        // Called from the base constructor, before any attribute values or initDefaultValue(T,T,T)
        // replace these.
        setValueLock(true);
        setValueUnlock(false);
        setDefaultValue(true);
    }

    @Override
    public void initDefaultValue(Boolean valueLock, Boolean valueUnlock, Boolean defaultValue) {
        setValueLock(valueLock);
        setValueUnlock(valueUnlock);
        setDefaultValue(defaultValue);
    }
}
