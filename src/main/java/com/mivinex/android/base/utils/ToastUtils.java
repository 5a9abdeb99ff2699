package com.mivinex.android.base.utils;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * 吐司: a short toast over the application's context.
 */
public class ToastUtils {

    public static void showShort(String text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
