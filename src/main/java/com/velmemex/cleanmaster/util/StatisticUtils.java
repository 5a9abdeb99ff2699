package com.velmemex.cleanmaster.util;

import android.content.Context;

import java.net.URLEncoder;

/**
 * 统计: reports to the clean-module server that an ad of a page was shown or clicked. Sent on a
 * background thread; a failed report is dropped.
 */
public class StatisticUtils {

    public static void webStatistic(Context context, final String event, final String action, final String id) {
        HttpUtils.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpUtils.get(HttpUtils.PATH_STATISTIC, "event=" + URLEncoder.encode(event, "UTF-8")
                            + "&action=" + URLEncoder.encode(action, "UTF-8") + "&id=" + URLEncoder.encode(id, "UTF-8"));
                } catch (Exception ignore) {
                }
            }
        });
    }
}
