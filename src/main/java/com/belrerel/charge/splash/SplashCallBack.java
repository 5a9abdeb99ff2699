/*
 * Lets splash fragments tell their host activity to leave the splash screen.
 */
package com.belrerel.charge.splash;

/**
 * 跳转接口
 */
public interface SplashCallBack {
    void goMain();
}
