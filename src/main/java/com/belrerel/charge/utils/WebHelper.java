package com.belrerel.charge.utils;

import android.content.Context;
import android.content.Intent;

import com.belrerel.charge.web.WebActivity;

/**
 * 网页打开: opens a page in WebActivity and tells the caller once it has loaded.
 */
public class WebHelper {

    private static SimpleWebLoadCallBack sCallBack;

    public static void showAd(Context context, String title, String url, SimpleWebLoadCallBack callBack) {
        sCallBack = callBack;
        Intent intent = WebActivity.newIntent(context, title, url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Called by WebActivity when a page has loaded; the callback is told once.
     */
    public static void onLoadComplete(String url) {
        SimpleWebLoadCallBack callBack = sCallBack;
        sCallBack = null;
        if (callBack != null) {
            callBack.loadComplete(url);
        }
    }

    public static class SimpleWebLoadCallBack {
        public void loadComplete(String url) {
        }
    }
}
