/*
 * Builds WebActivity's intent from the title and URL and starts it from whatever context the
 * caller has.
 */
package com.velmemex.cleanmaster.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belrerel.charge.web.WebActivity;

/**
 * 网页: opens a web page in the app's WebActivity.
 */
public class WebUtils {

    public static void goToWeb(Context context, String url, String title) {
        Intent intent = WebActivity.newIntent(context, title, url);
        // The platform requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
        // non-Activity context such as the application or a service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
