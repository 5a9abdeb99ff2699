/*
 * Holds one lazily built instance per process, made on the first getInstance call.
 */
package com.belrerel.charge.charge;

/**
 * 充电提醒: one per process, created early by the splash screen.
 */
public class ChargeNotifyViewModel {

    /**
     * volatile lets the double-checked lock publish a fully built instance to other threads.
     */
    private static volatile ChargeNotifyViewModel instance;

    private ChargeNotifyViewModel() {
    }

    public static ChargeNotifyViewModel getInstance() {
        if (instance == null) {
            synchronized (ChargeNotifyViewModel.class) {
                if (instance == null) {
                    instance = new ChargeNotifyViewModel();
                }
            }
        }
        return instance;
    }
}
