package com.belrerel.charge.unlock;

/**
 * 解锁: one per process, created early by the splash screen.
 */
public class UnlockViewModel {

    private static volatile UnlockViewModel instance;

    private UnlockViewModel() {
    }

    public static UnlockViewModel getInstance() {
        if (instance == null) {
            synchronized (UnlockViewModel.class) {
                if (instance == null) {
                    instance = new UnlockViewModel();
                }
            }
        }
        return instance;
    }
}
