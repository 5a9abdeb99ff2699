package com.belrerel.charge.ad.receiver;

/**
 * 观察者
 */
public interface AppInstallObserver {
    /**
     * Each method receives a non-empty package name from the install broadcast.
     */
    void added(String pkg);// 安装

    void removed(String pkg);// 移除

    void replaced(String pkg);// 更新
}
