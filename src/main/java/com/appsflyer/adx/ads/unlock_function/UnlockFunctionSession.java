package com.appsflyer.adx.ads.unlock_function;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * will change the lock state of the function after a period of time
 */
public abstract class UnlockFunctionSession<T> {
    String TAG = getClass().getSimpleName();
    private List<OnLockChangedListener> listeners = new ArrayList<>();
    private int sessionLength;
    /**
     * Bound to the looper of the constructing thread, which must have one; the end-of-session
     * check runs on it.
     */
    private Handler handler = new Handler();
    private Runnable runnableEndSession = new Runnable() {
        @Override
        public void run() {
            Log.wtf(TAG, "run: runnableEndSession");
            notifyLockStateChanged();
        }
    };

    protected SharedPreferences preferences;
    protected String key;
    protected T valueLock;
    protected T valueUnlock;
    protected T defaultValue;

    public UnlockFunctionSession(SharedPreferences preferences, String key, int sessionLength) {
        this.preferences = preferences;
        this.key = key;
        this.sessionLength = sessionLength;
        // Must come before scheduleEndSession, which reads valueLock and defaultValue through
        // isLock.
        initDefaultValue();
        scheduleEndSession();
    }

    private boolean isEnd() {
        long sessionEnd = sessionEndAt();
        // An end time of 0 means no timed unlock was stored, so the session never counts as ended.
        // Ended from the end time itself on: the end timer can fire in that very millisecond.
        return sessionEnd > 0 && System.currentTimeMillis() >= sessionEnd;
    }

    private String keySessionUnlockAt() {
        // For example, key "pro" keeps its end time under "pro_end_at".
        return key + "_end_at";
    }

    private void lockIfSessionEnd() {
        if (isEnd()) {
            setLockPreferences();
            Log.wtf(TAG, "isLock: endSession " + isLockPreferences());
        }
    }

    private void notifyLockStateChanged() {
        // Locks first so listeners see the expired state rather than a stale unlock.
        lockIfSessionEnd();
        for (OnLockChangedListener listener : listeners) {
            listener.onLockChanged(isLockPreferences());
        }
    }

    private void scheduleEndSession() {
        if (!isLock()) {
            Log.wtf(TAG, "scheduleEndSession: " + sessionEndAt() + " " + System.currentTimeMillis());
            // An end time already past gives a negative delay, which runs at once. Each call posts
            // another timer; earlier ones stay posted.
            handler.postDelayed(runnableEndSession, sessionEndAt() - System.currentTimeMillis());
        }
    }

    private long sessionEndAt() {
        return preferences.getLong(keySessionUnlockAt(), 0);
    }

    public void addOnLockChangedListener(OnLockChangedListener onLockChangedListener) {
        // A view rejoins on each attach; it is held once.
        if (!listeners.contains(onLockChangedListener)) {
            listeners.add(onLockChangedListener);
        }
        // Notifies every registered listener, not only the new one, with the current state.
        notifyLockStateChanged();

    }

    public void removeOnLockChangedListener(OnLockChangedListener onLockChangedListener) {
        listeners.remove(onLockChangedListener);
    }

    protected abstract boolean isLockPreferences();


    public final boolean isLock() {
        return isLockPreferences();
    }

    /**
     * set the function to lock state
     */
    protected abstract void setLockPreferences();

    /**
     * set the function to unlock state
     */
    protected abstract void setUnLockPreferences();

    public void setDefaultValue(T value) {
        defaultValue = value;
    }

    protected abstract void initDefaultValue();

    public abstract void initDefaultValue(T valueLock, T valueUnlock, T defaultValue);

    /**
     * set the function to lock state
     */
    public final void setLock() {
        setLockPreferences();
        notifyLockStateChanged();
    }

    /**
     * set the function to unlock state
     */
    public final void setUnlock() {
        Log.wtf(TAG, "setUnlock: ");
        setUnlock(sessionLength);
    }

    public void setValueLock(T valueLock) {
        this.valueLock = valueLock;
    }

    public void setValueUnlock(T valueUnlock) {
        this.valueUnlock = valueUnlock;
    }

    /**
     * set the function to unlock state during the session length, the function will automatically change back to lock state after this period
     *
     * @param sessionLength in millisecond
     */
    public final void setUnlock(long sessionLength) {
        setUnLockPreferences();
        // End time is absolute wall-clock ms: now 1,000,000 plus 86,400,000 gives 87,400,000.
        preferences.edit().putLong(keySessionUnlockAt(), System.currentTimeMillis() + sessionLength).apply();
        notifyLockStateChanged();
        // Runs after the end time is written so the delay is computed from the new value.
        scheduleEndSession();
    }

    public interface OnLockChangedListener {

        void onLockChanged(boolean isLock);
    }
}
