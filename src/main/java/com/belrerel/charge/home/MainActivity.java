package com.belrerel.charge.home;

import com.belrerel.charge.base.BaseActivity;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected void initViewsAndEvents() {
    }
}
