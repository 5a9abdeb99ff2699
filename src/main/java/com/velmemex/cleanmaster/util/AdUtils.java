/*
 * Filters the server's ads before they are shown. Each filter returns a new list, which is empty
 * when the input is null or CleanModule's switch is off; otherwise it keeps the ads whose id has
 * no true flag in the cm_ad_click preferences. saveAdClick writes that flag, so the next filter
 * call drops the ad.
 */
package com.velmemex.cleanmaster.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velmemex.cleanmaster.CleanModule;
import com.velmemex.cleanmaster.bean.CleanAdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 清理模块广告过滤: an ad the user has clicked is not shown again, and no ad is shown while the app's
 * ad switch (CleanModule) is off. Clicks are kept in shared preferences by ad id.
 */
public class AdUtils {

    private static final String PREF_AD_CLICK = "cm_ad_click";

    public static List<CleanAdModel.FloatBean> filterFloatAd(Context context, List<CleanAdModel.FloatBean> ads) {
        List<CleanAdModel.FloatBean> result = new ArrayList<>();
        if (ads == null || !CleanModule.isShowAd()) {
            return result;
        }
        for (CleanAdModel.FloatBean ad : ads) {
            if (!isAdClicked(context, ad.getId())) {
                result.add(ad);
            }
        }
        return result;
    }

    public static List<CleanAdModel.RecomandsBean> filterRecommend(Context context, List<CleanAdModel.RecomandsBean> ads) {
        List<CleanAdModel.RecomandsBean> result = new ArrayList<>();
        if (ads == null || !CleanModule.isShowAd()) {
            return result;
        }
        for (CleanAdModel.RecomandsBean ad : ads) {
            if (!isAdClicked(context, ad.getId())) {
                result.add(ad);
            }
        }
        return result;
    }

    /**
     * 记录广告是否点击过
     */
    public static void saveAdClick(Context context, String id, boolean clicked) {
        // apply writes to disk in the background, but the new value is visible in memory to
        // isAdClicked at once.
        prefs(context).edit().putBoolean(id, clicked).apply();
    }

    private static boolean isAdClicked(Context context, String id) {
        // An id that was never saved reads as false, so new ads are shown.
        return prefs(context).getBoolean(id, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_AD_CLICK, Context.MODE_PRIVATE);
    }
}
