package com.belrerel.charge.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计: counts an event in umeng analytics, with one key and its value (e.g. "jumeiSmall",
 * "Click", the item's id), and logs it.
 */
public class Stats {

    private static final String TAG = "Stats";

    public static void eventToYoumeng(Context context, String eventId, String key, String value) {
        LogUtil.i(TAG, eventId + " " + key + " " + value);
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, eventId, map);
    }
}
