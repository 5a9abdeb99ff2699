package com.belrerel.charge.app;

import android.content.Context;

import com.belrerel.charge.ad.AdConfig;
import com.belrerel.charge.ad.receiver.AppInstallReceiver;
import com.belrerel.charge.common.application.MyApplication;
import com.mivinex.android.base.netstatus.NetStateReceiver;
import com.mivinex.android.base.utils.ActivityUtils;

/**
 * 应用: sets up at start what the rest of the app reads later.
 */
public class ChargeApp extends MyApplication {

    private static ChargeApp sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        com.blankj.utilcode.util.Utils.init(this);
        com.belrerel.appadvplatclient.utils.Utils.init(this, AdConfig.APP_ID);
        ActivityUtils.register(this);
        NetStateReceiver.registerNetworkStateReceiver(this);
        AppInstallReceiver.registerAppInstallReceiver(this);
    }

    public static Context getAppContext() {
        return sApp.getApplicationContext();
    }
}
