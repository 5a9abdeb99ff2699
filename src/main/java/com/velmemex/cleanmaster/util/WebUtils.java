package com.velmemex.cleanmaster.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 网页: opens a web page in the host app's web screen (extras "URL" and "title").
 */
public class WebUtils {

    private static final String WEB_ACTIVITY = "com.belrerel.charge.web.WebActivity";

    public static void goToWeb(Context context, String url, String title) {
        Intent intent = new Intent().setClassName(context, WEB_ACTIVITY).putExtra("URL", url).putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
