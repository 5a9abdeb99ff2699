/*
 * Reads display metrics for the screen width and dp conversion, and sizes a view's height from a
 * width.
 */
package com.belrerel.charge.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 屏幕工具
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dipTopx(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 5dp at density 1.5 is 7.5 + 0.5, which gives 8.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sets the view's height to the given share of the width.
     */
    public static void adapterScreen(View view, int width, float ratio) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // For example, a width of 720 with ratio 0.5 gives a height of 360. The view must already
        // have layout params.
        lp.height = (int) (width * ratio);
        view.setLayoutParams(lp);
    }
}
