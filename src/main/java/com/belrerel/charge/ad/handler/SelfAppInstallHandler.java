/*
 * Links packages to the ads that led to their installs and reports each install when the package
 * is added. notifyInstallStart stores an AdPositionHolder under the package name. When first
 * created, the singleton registers itself with AppInstallReceiver, so each added broadcast reaches
 * notifyInstallOk. That method reports through ReportAgent and then drops the entry. Packages
 * added without a stored entry cause no report.
 */
package com.belrerel.charge.ad.handler;

import com.blankj.utilcode.util.AppUtils;
import com.belrerel.appadvplatclient.ReportAgent;
import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.charge.ad.receiver.AppInstallReceiver;
import com.belrerel.charge.ad.receiver.SimpleAppInstallObserver;
import com.belrerel.charge.config.ChannelConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 自身广告上报处理器
 */
class SelfAppInstallHandler extends SimpleAppInstallObserver {

    private static final String TAG = SelfAppInstallHandler.class.getSimpleName();

    private static SelfAppInstallHandler selfAppInstallHandler;

    /**
     * Allows puts and removes from different threads. A second put for the same package replaces
     * the earlier ad, so only the latest ad is reported.
     */
    private Map<String, AdPositionHolder> PKG_AD_MAP = new ConcurrentHashMap<>();

    private SelfAppInstallHandler() {
        AppInstallReceiver.registerObserver(this);
    }

    public static SelfAppInstallHandler getInstallHandler() {
        if (selfAppInstallHandler == null) {
            synchronized (SelfAppInstallHandler.class) {
                if (selfAppInstallHandler == null) {
                    selfAppInstallHandler = new SelfAppInstallHandler();
                }
            }
        }
        return selfAppInstallHandler;
    }

    public void removePkgAdInfo(String pkgName) {
        PKG_AD_MAP.remove(pkgName);
    }

    /**
     * 保存位置与广告信息，用于后面安装广告回调
     */
    public void notifyInstallStart(String pkgName, AdPositionHolder adPositionHolder) {
        this.PKG_AD_MAP.put(pkgName, adPositionHolder);
    }

    /**
     * 安装完毕
     */
    @Override
    public void added(String pkg) {
        notifyInstallOk(pkg);
    }

    /**
     * The entry is removed only after a successful report. If reportAdvInstall throws, the entry
     * stays, and a later added broadcast for the same package reports it again.
     */
    private void notifyInstallOk(String pkgName) {
        try {
            AdPositionHolder adPositionHolder = PKG_AD_MAP.get(pkgName);
            if (adPositionHolder != null && adPositionHolder.getAdInfo() != null) {
                AdInfo adInfo = adPositionHolder.getAdInfo();
                //上报广告的安装
                ReportAgent.reportAdvInstall(adInfo, ChannelConfig.getChannel(), AppUtils.getAppVersionCode());
                //从缓存中移除
                PKG_AD_MAP.remove(pkgName);
            }
        } catch (Exception e) {
        }
    }
}
