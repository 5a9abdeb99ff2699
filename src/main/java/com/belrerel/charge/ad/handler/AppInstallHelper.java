/*
 * Records the ad behind an install so that it can be reported later. A call with a null package
 * name, ad or position is dropped. Otherwise the ad and position are wrapped in an
 * AdPositionHolder and stored under the package name in the SelfAppInstallHandler singleton.
 */
package com.belrerel.charge.ad.handler;

import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.charge.ad.AdPositionEnum;

/**
 * 自身Api广告安装监听帮助类
 */
public class AppInstallHelper {
    public static void notifySelfAppInstallStart(String pkgName, AdInfo adInfo, AdPositionEnum adPositionEnum) {
        if (pkgName == null || adInfo == null || adPositionEnum == null) {
            return;
        }
        AdPositionHolder adPositionHolder = new AdPositionHolder(adInfo, adPositionEnum);
        SelfAppInstallHandler.getInstallHandler().notifyInstallStart(pkgName, adPositionHolder);
    }
}
