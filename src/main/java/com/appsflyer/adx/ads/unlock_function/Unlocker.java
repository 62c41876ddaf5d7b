/*
 * A contract for something lockable: isLock reports the state and unlock releases it.
 */
package com.appsflyer.adx.ads.unlock_function;

public interface Unlocker {
    boolean isLock();

    void unlock();
}
