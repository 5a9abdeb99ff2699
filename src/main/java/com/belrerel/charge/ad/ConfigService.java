/*
 * Decides whether ads are shown and pushes that boolean to registered ConfigObserver instances.
 * getConfig runs the AdvClient request on an io thread and uses the first config entry whose
 * channel equals ChannelConfig.getChannel(). From that entry it derives showAd and the ad source,
 * writes them to SplashConfig, ChannelConfig and CleanModule, and then notifies observers. The
 * singleton's constructor subscribes to NetStateReceiver, so reconnecting over wifi re-fetches the
 * config. Observers receive the current value as soon as they register and again after every
 * fetch.
 */
package com.belrerel.charge.ad;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.belrerel.appadvplatclient.AdvClient;
import com.belrerel.appadvplatclient.api.BaseResult;
import com.belrerel.appadvplatclient.config.Config;
import com.belrerel.charge.ad.config.ConfigObserver;
import com.belrerel.charge.config.ChannelConfig;
import com.belrerel.charge.splash.SplashActivity;
import com.belrerel.charge.splash.config.SplashConfig;
import com.velmemex.cleanmaster.CleanModule;
import com.mivinex.android.base.netstatus.NetChangeObserver;
import com.mivinex.android.base.netstatus.NetStateReceiver;
import com.mivinex.android.base.netstatus.NetUtils;
import com.mivinex.android.base.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class ConfigService {

    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile ConfigService instance;
    /**
     * 控制广告是否展示
     */
    private boolean showAd;

    /**
     * Read and changed only inside this class's synchronized methods, which all lock on the one
     * instance.
     */
    private static List<ConfigObserver> configObservers = new ArrayList<>();

    /**
     * Field initializers run before the constructor body, so adNetChangeObserver is already
     * created here even though it is declared further down.
     */
    private ConfigService() {
        NetStateReceiver.registerObserver(adNetChangeObserver);
    }

    public static ConfigService getInstance() {
        if (instance == null) {
            synchronized (ConfigService.class) {
                if (instance == null) {
                    instance = new ConfigService();
                }
            }
        }
        return instance;
    }

    /**
     * After a reset, observers that register get false until the next getConfig delivers a result.
     */
    public synchronized void reset() {
        showAd = false;
        configObservers.clear();
    }

    public synchronized void registerObserver(ConfigObserver observer) {
        if (observer != null && !configObservers.contains(observer)) {
            configObservers.add(observer);
            // 现在就通知结果，不要让订阅者等数据获取了再回调
            observer.onChange(showAd);
        }
    }

    public synchronized void unRegisterObserver(ConfigObserver observer) {
        if (configObservers.contains(observer)) {
            configObservers.remove(observer);
        }
    }

    /**
     * Holding the lock makes register and unregister calls from other threads wait until every
     * observer has been called.
     */
    private synchronized void notifyConfigChange(boolean showAd) {
        if (!configObservers.isEmpty()) {
            int size = configObservers.size();
            for (int i = 0; i < size; i++) {
                ConfigObserver configObserver = configObservers.get(i);
                if (configObserver != null) {
                    configObserver.onChange(showAd);
                }
            }
        }
    }

    /**
     * 监听网络的改变
     */
    private AdNetChangeObserver adNetChangeObserver = new AdNetChangeObserver();

    private class AdNetChangeObserver extends NetChangeObserver {
        @Override
        public void onNetConnected(NetUtils.NetType type) {
            super.onNetConnected(type);
            // Only a WIFI connection triggers a fetch; every other network type is ignored.
            if (type == NetUtils.NetType.WIFI) {
                Activity topActivity = ActivityUtils.getTopActivity();
                // The comparison is by exact class, so a subclass of SplashActivity on top still
                // triggers the fetch.
                if (topActivity != null && topActivity.getClass() != SplashActivity.class) {
                    getConfig();
                }
            }
        }
    }

    /**
     * 请求是否开屏和综合的总开关。
     */
    public void getConfig() {
        // No guard against overlapping calls: each call sends its own request, and each result is
        // applied when it arrives.
        Observable.create(new Observable.OnSubscribe<BaseResult<List<Config>>>() {
            @Override
            public void call(Subscriber<? super BaseResult<List<Config>>> subscriber) {
                BaseResult<List<Config>> config = AdvClient.getInstance().getConfig(
                        ChannelConfig.getChannel(),
                        AppUtils.getAppVersionCode());
                subscriber.onNext(config);
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult<List<Config>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResult<List<Config>> configs) {
                        int localVersionCode = AppUtils.getAppVersionCode();
                        // Stays 0 unless a matching entry carries a THIRDAD value that parses as
                        // an integer.
                        int adSource = 0;
                        if (configs != null && configs.getData() != null) {
                            List<Config> configList = configs.getData();
                            for (int i = 0; configList != null && i < configList.size(); i++) {
                                Config config = configList.get(i);
                                int version = config.getVer();
                                Properties valProperties = config.getProperties();
                                String developerChannel = ChannelConfig.getChannel();
                                String serverChannel = config.getChannel();
                                // The break below means only the first entry for this channel is
                                // used; any later entries for the same channel are ignored.
                                if (serverChannel.equals(developerChannel)) {//进入相应渠道
                                    int swt_value = 0;
                                    String adSourceString = valProperties.getProperty("THIRDAD", "0");
                                    try {
                                        adSource = Integer.parseInt(adSourceString);
                                    } catch (Exception e) {
                                    }

                                    // Example with local version 110: an entry with ver 120 skips
                                    // SWITCH and forces swt_value to 1, so ads are shown. An entry
                                    // with ver 100 reads SWITCH, which defaults to "1" when absent
                                    // and becomes 0 when it does not parse.
                                    if (version <= localVersionCode) {
                                        String swtValueString = valProperties.getProperty("SWITCH", "1");
                                        try {
                                            swt_value = Integer.parseInt(swtValueString);
                                        } catch (Exception e) {
                                            swt_value = 0;
                                        }
                                    } else {
                                        swt_value = 1;
                                    }
                                    // Any other value leaves the field unchanged, so a true set by
                                    // an earlier fetch stays true; only reset clears it.
                                    if (swt_value == 1) {
                                        showAd = true;
                                    }
                                    break;
                                }
                            }
                        }
                        if (showAd) {
                            // An ad source of 1 selects the GDT splash source. Any other value,
                            // including the default 0, selects SELF.
                            if (adSource == 1) {
                                SplashConfig.setSplashAdSource(SplashConfig.SPLASH_AD_SOURCE_GDT);
                                ChannelConfig.IS_SHOW_GDT = true;
                            } else {
                                SplashConfig.setSplashAdSource(SplashConfig.SPLASH_AD_SOURCE_SELF);
                                ChannelConfig.IS_SHOW_GDT = false;
                            }
                            ChannelConfig.SPLASH = true;
                        } else {
                            SplashConfig.setSplashAdSource(SplashConfig.SPLASH_AD_SOURCE_NONE);
                            ChannelConfig.IS_SHOW_GDT = false;
                            ChannelConfig.SPLASH = false;
                        }
                        CleanModule.applySwitch(showAd);
                        // Observers are called only after ChannelConfig and SplashConfig have been
                        // updated, so they see the new values; the calls run on the io thread.
                        notifyConfigChange(showAd);
                    }
                });
    }
}
