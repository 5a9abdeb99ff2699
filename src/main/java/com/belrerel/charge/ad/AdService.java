/*
 * Fetches the ad configuration on the RxJava io scheduler each time getAdData runs. It decides
 * from a version check and a per-channel switch whether ads are on, then splits the JSON into one
 * ad list per screen position, each published through its own MutableLiveData. isShowAd,
 * adSwitchLiveData and SplashConfig's splash ad source record the overall outcome. On a request
 * failure, malformed JSON or ads switched off, every list is reset to a shared empty list. The
 * lazily built single instance also refetches when the network switches to Wi-Fi outside the
 * splash screen.
 */
package com.belrerel.charge.ad;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.belrerel.charge.api.ApiClient;
import com.belrerel.charge.config.ChannelConfig;
import com.belrerel.charge.splash.SplashActivity;
import com.belrerel.charge.splash.config.SplashConfig;
import com.belrerel.charge.utils.Utils;
import com.mivinex.android.base.netstatus.NetChangeObserver;
import com.mivinex.android.base.netstatus.NetStateReceiver;
import com.mivinex.android.base.netstatus.NetUtils;
import com.mivinex.android.base.utils.ActivityUtils;
import com.mivinex.android.base.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class AdService {

    /**
     * One list instance is posted to every position on reset, so observers of different positions
     * receive the same object and a change to it would show up everywhere.
     */
    private static List<AdInfo> EMPTYLIST = new ArrayList<>(0);
    /**
     * Default result-page value posted on reset; the same instance is reused each time.
     */
    private static OptResultInfo EMPTYOPTAD = new OptResultInfo();

    private Application mApp;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile AdService mInstance;
    /**
     * Set from the io-thread callbacks and by clear(). It reflects the last completed fetch and is
     * false before any.
     */
    private boolean isShowAd;
    /**
     * Posted only by getAdData's callbacks; clear() leaves it unchanged.
     */
    private MutableLiveData<Boolean> adSwitchLiveData = new MutableLiveData<>();
    private MutableLiveData<List<AdInfo>> splashAdLiveData = new MutableLiveData<>();
    private MutableLiveData<List<AdInfo>> menuAdLiveData = new MutableLiveData<>();
    private MutableLiveData<List<AdInfo>> topFloatAdLiveData = new MutableLiveData<>();
    private MutableLiveData<List<AdInfo>> bottomFloatAdLiveData = new MutableLiveData<>();
    private MutableLiveData<List<AdInfo>> notifyAdLiveData = new MutableLiveData<>();
    private MutableLiveData<List<AdInfo>> enterAdLiveData = new MutableLiveData<>();
    private MutableLiveData<List<AdInfo>> newsTopLiveData = new MutableLiveData<>();
    private MutableLiveData<OptResultInfo> optResultAdLiveData = new MutableLiveData<>();
    /**
     * Registered in the constructor, so the Wi-Fi refetch is active as soon as the singleton
     * exists.
     */
    private AdNetChangeObserver adNetChangeObserver = new AdNetChangeObserver();

    private AdService(@NonNull Application application) {
        mApp = application;
        NetStateReceiver.registerObserver(adNetChangeObserver);
    }

    /**
     * The first call needs Utils.getApp() to be available, because the constructor stores that
     * Application and registers the network observer.
     */
    public static AdService getInstance() {
        if (mInstance == null) {
            synchronized (AdService.class) {
                if (mInstance == null) {
                    mInstance = new AdService(Utils.getApp());
                }
            }
        }
        return mInstance;
    }

    /**
     * These getters return the MutableLiveData itself, so callers can observe it and can also post
     * into it.
     */
    public MutableLiveData<Boolean> getAdSwitchLiveData() {
        return adSwitchLiveData;
    }

    public MutableLiveData<List<AdInfo>> getSplashAdLiveData() {
        return splashAdLiveData;
    }

    public MutableLiveData<List<AdInfo>> getNotifyAdLiveData() {
        return notifyAdLiveData;
    }

    public MutableLiveData<List<AdInfo>> getMenuAdLiveData() {
        return menuAdLiveData;
    }

    public MutableLiveData<List<AdInfo>> getTopFloatAdLiveData() {
        return topFloatAdLiveData;
    }

    public MutableLiveData<List<AdInfo>> getBottomFloatAdLiveData() {
        return bottomFloatAdLiveData;
    }

    public MutableLiveData<List<AdInfo>> getEnterAdLiveData() {
        return enterAdLiveData;
    }

    public MutableLiveData<List<AdInfo>> getNewsTopLiveData() {
        return newsTopLiveData;
    }

    public MutableLiveData<OptResultInfo> getOptResultAdLiveData() {
        return optResultAdLiveData;
    }

    public boolean isShowAd() {
        return isShowAd;
    }

    /**
     * Unlike onError, this resets the flag and the lists but does not post to adSwitchLiveData or
     * change SplashConfig's splash ad source.
     */
    public void clear() {
        isShowAd = false;
        splashAdLiveData.postValue(EMPTYLIST);
        menuAdLiveData.postValue(EMPTYLIST);
        topFloatAdLiveData.postValue(EMPTYLIST);
        bottomFloatAdLiveData.postValue(EMPTYLIST);
        enterAdLiveData.postValue(EMPTYLIST);
        notifyAdLiveData.postValue(EMPTYLIST);
        newsTopLiveData.postValue(EMPTYLIST);
        optResultAdLiveData.postValue(EMPTYOPTAD);
    }

    /**
     * Each call starts an independent request with no cancellation. If calls overlap, each posts
     * its own results and the last one to finish decides the values.
     */
    public void getAdData() {

        Observable<String> ads = ApiClient.getApiService().getAds();
        // Only subscribeOn is applied, so the request, parsing and all callbacks run on an io
        // thread. That is why every update uses postValue instead of setValue.
        Observable<String> observable = ads.subscribeOn(Schedulers.io());

        observable.subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Reached both from an Rx error and by direct calls from onNext below. It switches
                // ads off, posts false to the switch, empties every position and sets the splash
                // ad source to 0.
                isShowAd = false;
                adSwitchLiveData.postValue(false);//接口出错,请隐藏所有界面
                splashAdLiveData.postValue(EMPTYLIST);
                menuAdLiveData.postValue(EMPTYLIST);
                topFloatAdLiveData.postValue(EMPTYLIST);
                bottomFloatAdLiveData.postValue(EMPTYLIST);
                enterAdLiveData.postValue(EMPTYLIST);
                notifyAdLiveData.postValue(EMPTYLIST);
                newsTopLiveData.postValue(EMPTYLIST);
                optResultAdLiveData.postValue(EMPTYOPTAD);
                SplashConfig.setSplashAdSource(0);
            }

            @Override
            public void onNext(String response) {
                try {
                    JSONObject resultJson = new JSONObject(response);
                    // optString yields an empty string for a missing key rather than throwing.
                    String ver = resultJson.optString("ver");
                    String gdt = resultJson.optString("3rdAd");
                    String appVersionName = AppUtils.getAppVersionName();
                    // Plain lexicographic string comparison. With app version "2.4.4", a server
                    // ver of "2.4.4" gives 0 and the channel switch applies, while "2.4.3" gives a
                    // negative result and ads are on unconditionally. A missing ver compares below
                    // any non-empty version name, so it also turns ads on.
                    if (ver.compareTo(appVersionName) >= 0) {
                        JSONArray switchArray = resultJson.optJSONArray("data");
                        // Reset first, so a channel absent from data leaves ads off. The loop
                        // stops at the first entry whose channel matches, later duplicates are
                        // ignored, entries that are not objects are skipped, and only splash equal
                        // to 1 enables ads.
                        isShowAd = false;
                        for (int i = 0; switchArray != null && i < switchArray.length(); i++) {
                            JSONObject chanelSwitchObject = switchArray.optJSONObject(i);
                            if (chanelSwitchObject != null) {
                                String channel = ChannelConfig.getChannel();
                                String channelConfig = chanelSwitchObject.optString("channel");
                                if (channel.equals(channelConfig)) {
                                    int splash = chanelSwitchObject.optInt("splash");
                                    isShowAd = splash == 1 ? true : false;
                                    break;
                                }
                            }
                        }
                    } else {
                        isShowAd = true;
                    }

                    // Each parser below posts even an empty list, so every position LiveData is
                    // refreshed on a successful fetch.
                    if (isShowAd) {//服务器开启广告
                        JSONArray splashsArray = resultJson.optJSONArray("splashs");
                        getSplashAd(splashsArray);
                        JSONArray menuArray = resultJson.optJSONArray("menu");
                        getMenuAd(menuArray);
                        JSONArray notifyArray = resultJson.optJSONArray("notify");
                        getNotifyAd(notifyArray);
                        JSONArray floatTop = resultJson.optJSONArray("float_top");//首页气泡上广告
                        getFloatTopAd(floatTop);
                        JSONArray floatArray = resultJson.optJSONArray("float");//首页气泡下广告
                        getFloatAd(floatArray);
                        JSONArray banTopArray = resultJson.optJSONArray("ban_top");
                        getNewsTopAd(banTopArray);
                        resultJson.optJSONArray("ban_bottom");

                        JSONArray enterArray = resultJson.optJSONArray("inter_float");//插屏
                        getInterFloatAd(enterArray);
                        JSONObject result_badObject = resultJson.optJSONObject("result_opt");//结果页
                        // When result_opt is absent, nothing is posted here and the result page
                        // keeps its previous value.
                        getOptResult(result_badObject);
                    } else {
                        // A direct method call, not an Rx error: it clears everything and posts
                        // false, then execution continues below, so source 0 and false are set a
                        // second time.
                        onError(new IllegalAccessException("广告关闭了！"));
                    }
                    // Splash ad source mapping: 0 when ads are off, 2 when 3rdAd is exactly "qq",
                    // and 1 for any other value, including a missing key.
                    if (isShowAd) {
                        if ("qq".equals(gdt)) {
                            SplashConfig.setSplashAdSource(2);
                        } else {
                            SplashConfig.setSplashAdSource(1);
                        }
                    } else {
                        SplashConfig.setSplashAdSource(0);
                    }
                    adSwitchLiveData.postValue(isShowAd);//接口成功直接走LiveData通知是否显示广告
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only the JSONObject constructor above can throw JSONException, because every
                    // other read uses the opt methods. A malformed body is therefore handled like
                    // a failed request.
                    onError(new IllegalAccessException("错误返回值！"));
                }
            }
        });
    }

    /**
     * 结果页内容
     *
     * @param result_badObject
     */
    private void getOptResult(JSONObject result_badObject) {
        // Unlike the list parsers, items are kept whenever pic is non-empty, whatever their type,
        // and the description comes from the "dsc" key. For data [{pic:"a", type:"x"}, {pic:""}],
        // one item is kept.
        if (result_badObject != null) {
            OptResultInfo speedResultInfo = new OptResultInfo();
            speedResultInfo.setTitle(result_badObject.optString("title"));
            JSONArray adListArray = result_badObject.optJSONArray("data");
            List<AdInfo> adInfos = new ArrayList<>();
            for (int i = 0; adListArray != null && i < adListArray.length(); i++) {
                JSONObject resultBadItemJson = adListArray.optJSONObject(i);
                if (resultBadItemJson != null) {
                    AdInfo adInfo = new AdInfo();
                    adInfo.setId(resultBadItemJson.optString("id"));
                    adInfo.setName(resultBadItemJson.optString("name"));
                    adInfo.setSubTitle(resultBadItemJson.optString("subTitle"));
                    adInfo.setDesc(resultBadItemJson.optString("dsc"));
                    adInfo.setType(resultBadItemJson.optString("type"));
                    adInfo.setUrl(resultBadItemJson.optString("url"));
                    adInfo.setPic(resultBadItemJson.optString("pic"));
                    adInfo.setAction(resultBadItemJson.optString("action"));
                    if (!TextUtils.isEmpty(adInfo.getPic())) {
                        adInfos.add(adInfo);
                    }
                }
            }
            speedResultInfo.setAdInfos(adInfos);
            optResultAdLiveData.postValue(speedResultInfo);
        }
    }

    /**
     * Keeps only items with a non-empty pic and a type of exactly "url". For [{type:"url",
     * pic:"p"}, {type:"x", pic:"p"}, {type:"url"}], only the first survives. A missing array posts
     * an empty list.
     */
    private void getNewsTopAd(JSONArray banTopArray) {
        List<AdInfo> adInfos = new ArrayList<>();
        for (int i = 0; banTopArray != null && i < banTopArray.length(); i++) {
            JSONObject notifyItem = banTopArray.optJSONObject(i);
            if (notifyItem != null) {
                AdInfo adInfo = new AdInfo();
                adInfo.setId(notifyItem.optString("id"));
                adInfo.setName(notifyItem.optString("name"));
                adInfo.setType(notifyItem.optString("type"));
                adInfo.setUrl(notifyItem.optString("url"));
                adInfo.setPic(notifyItem.optString("pic"));
                if (!TextUtils.isEmpty(adInfo.getPic()) && "url".equals(adInfo.getType())) {
                    adInfos.add(adInfo);
                }
            }
        }
        newsTopLiveData.postValue(adInfos);
    }

    /**
     * Same filter as the other list parsers; the result feeds notifyAdLiveData.
     */
    private void getNotifyAd(JSONArray notifyArray) {
        List<AdInfo> notifyAdList = new ArrayList<>();
        for (int i = 0; notifyArray != null && i < notifyArray.length(); i++) {
            JSONObject notifyItem = notifyArray.optJSONObject(i);
            if (notifyItem != null) {
                AdInfo adInfo = new AdInfo();
                adInfo.setId(notifyItem.optString("id"));
                adInfo.setName(notifyItem.optString("name"));
                adInfo.setType(notifyItem.optString("type"));
                adInfo.setUrl(notifyItem.optString("url"));
                adInfo.setPic(notifyItem.optString("pic"));
                if (!TextUtils.isEmpty(adInfo.getPic()) && "url".equals(adInfo.getType())) {
                    notifyAdList.add(adInfo);
                }
            }
        }
        notifyAdLiveData.postValue(notifyAdList);
    }

    /**
     * Parses the "inter_float" array into enterAdLiveData with the same pic-and-"url" filter.
     */
    private void getInterFloatAd(JSONArray enterArray) {
        List<AdInfo> interFloatAdList = new ArrayList<>();
        for (int i = 0; enterArray != null && i < enterArray.length(); i++) {
            JSONObject menuItemJson = enterArray.optJSONObject(i);
            if (menuItemJson != null) {
                AdInfo adInfo = new AdInfo();
                adInfo.setId(menuItemJson.optString("id"));
                adInfo.setName(menuItemJson.optString("name"));
                adInfo.setType(menuItemJson.optString("type"));
                adInfo.setUrl(menuItemJson.optString("url"));
                adInfo.setPic(menuItemJson.optString("pic"));
                if (!TextUtils.isEmpty(adInfo.getPic()) && "url".equals(adInfo.getType())) {
                    interFloatAdList.add(adInfo);
                }
            }
        }
        enterAdLiveData.postValue(interFloatAdList);
    }

    /**
     * The "float" array feeds the bottom float position, not the top one.
     */
    private void getFloatAd(JSONArray floatArray) {
        List<AdInfo> floatAdList = new ArrayList<>();
        for (int i = 0; floatArray != null && i < floatArray.length(); i++) {
            JSONObject menuItemJson = floatArray.optJSONObject(i);
            if (menuItemJson != null) {
                AdInfo adInfo = new AdInfo();
                adInfo.setId(menuItemJson.optString("id"));
                adInfo.setName(menuItemJson.optString("name"));
                adInfo.setType(menuItemJson.optString("type"));
                adInfo.setUrl(menuItemJson.optString("url"));
                adInfo.setPic(menuItemJson.optString("pic"));
                if (!TextUtils.isEmpty(adInfo.getPic()) && "url".equals(adInfo.getType())) {
                    floatAdList.add(adInfo);
                }
            }
        }
        bottomFloatAdLiveData.postValue(floatAdList);
    }

    /**
     * The "float_top" array feeds the top float position.
     */
    private void getFloatTopAd(JSONArray floatTop) {
        List<AdInfo> floatAdList = new ArrayList<>();
        for (int i = 0; floatTop != null && i < floatTop.length(); i++) {
            JSONObject menuItemJson = floatTop.optJSONObject(i);
            if (menuItemJson != null) {
                AdInfo adInfo = new AdInfo();
                adInfo.setId(menuItemJson.optString("id"));
                adInfo.setName(menuItemJson.optString("name"));
                adInfo.setType(menuItemJson.optString("type"));
                adInfo.setUrl(menuItemJson.optString("url"));
                adInfo.setPic(menuItemJson.optString("pic"));
                if (!TextUtils.isEmpty(adInfo.getPic()) && "url".equals(adInfo.getType())) {
                    floatAdList.add(adInfo);
                }
            }
        }
        topFloatAdLiveData.postValue(floatAdList);
    }

    /**
     * Side menu list, with the same pic-and-"url" filter.
     */
    private void getMenuAd(JSONArray menuArray) {
        List<AdInfo> menuAdList = new ArrayList<>();
        for (int i = 0; menuArray != null && i < menuArray.length(); i++) {
            JSONObject menuItemJson = menuArray.optJSONObject(i);
            if (menuItemJson != null) {
                AdInfo adInfo = new AdInfo();
                adInfo.setId(menuItemJson.optString("id"));
                adInfo.setName(menuItemJson.optString("name"));
                adInfo.setType(menuItemJson.optString("type"));
                adInfo.setUrl(menuItemJson.optString("url"));
                adInfo.setPic(menuItemJson.optString("pic"));
                if (!TextUtils.isEmpty(adInfo.getPic()) && "url".equals(adInfo.getType())) {
                    menuAdList.add(adInfo);
                }
            }
        }
        menuAdLiveData.postValue(menuAdList);
    }

    /**
     * Splash list, with the same pic-and-"url" filter. An empty result is still posted, replacing
     * any earlier splash ads.
     */
    private void getSplashAd(JSONArray splashsArray) {
        List<AdInfo> splashAd = new ArrayList<>();
        for (int i = 0; splashsArray != null && i < splashsArray.length(); i++) {
            JSONObject splashItemJson = splashsArray.optJSONObject(i);
            if (splashItemJson != null) {
                AdInfo adInfo = new AdInfo();
                adInfo.setId(splashItemJson.optString("id"));
                adInfo.setName(splashItemJson.optString("name"));
                adInfo.setType(splashItemJson.optString("type"));
                adInfo.setUrl(splashItemJson.optString("url"));
                adInfo.setPic(splashItemJson.optString("pic"));
                if (!TextUtils.isEmpty(adInfo.getPic()) && "url".equals(adInfo.getType())) {
                    splashAd.add(adInfo);
                }
            }
        }
        splashAdLiveData.postValue(splashAd);
    }

    //region 监听网络变化

    /**
     * 网络连接事件
     */
    private class AdNetChangeObserver extends NetChangeObserver {
        @Override
        public void onNetConnected(NetUtils.NetType networkType) {
            super.onNetConnected(networkType);
            // Only Wi-Fi connections trigger a refetch, and only when a top Activity is known and
            // it is not SplashActivity; otherwise nothing is requested.
            if (networkType == NetUtils.NetType.WIFI) {
                Activity topActivity = ActivityUtils.getTopActivity();
                if (topActivity != null && topActivity.getClass() != SplashActivity.class) {
                     getAdData();//切换到wifi就请求接口
                }
            }
        }
    }

    //endregion

}
