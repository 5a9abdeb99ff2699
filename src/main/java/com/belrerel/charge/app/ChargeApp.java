package com.belrerel.charge.app;

import android.arch.persistence.room.Room;
import android.content.Context;

import com.belrerel.charge.ad.AdConfig;
import com.belrerel.charge.ad.receiver.AppInstallReceiver;
import com.belrerel.charge.common.application.MyApplication;
import com.belrerel.charge.weather.db.WeatherDB;
import com.belrerel.charge.weather.db.WeatherDBService;
import com.mivinex.android.base.netstatus.NetStateReceiver;
import com.mivinex.android.base.utils.ActivityUtils;

/**
 * 应用: sets up at start what the rest of the app reads later.
 */
public class ChargeApp extends MyApplication {

    private static ChargeApp sApp;
    private static volatile WeatherDB sDb;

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

    /**
     * 天气数据库 weather.db. WeatherDBService copies the bundled file out of the assets when it is
     * absent, so Room opens that copy; callers read it on the main thread.
     */
    public static WeatherDB getDb() {
        if (sDb == null) {
            synchronized (ChargeApp.class) {
                if (sDb == null) {
                    WeatherDBService.getInstance();
                    sDb = Room.databaseBuilder(getAppContext(), WeatherDB.class, "weather.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sDb;
    }
}
