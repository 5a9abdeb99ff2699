package com.velmemex.cleanmaster.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 清理模块界面基类: keeps the activity as mContext for its screens.
 */
public class BaseActivity extends Activity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }
}
