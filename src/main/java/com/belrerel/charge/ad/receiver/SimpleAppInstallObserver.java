/*
 * Empty implementations of all three callbacks, so subclasses such as SelfAppInstallHandler
 * override only the events they need.
 */
package com.belrerel.charge.ad.receiver;

/**
 * 默认实现
 */
public class SimpleAppInstallObserver implements AppInstallObserver {

    @Override
    public void added(String pkg) {

    }

    @Override
    public void removed(String pkg) {

    }

    @Override
    public void replaced(String pkg) {

    }
}
