/*
 * Callback that ReceiverHandler runs on each registered observer after an unlock broadcast.
 */
package com.velmemex.cleanmaster.receiver;

public interface UserPresentObserver {
    /**
     * 解锁屏幕
     */
    void onPresent();
}
