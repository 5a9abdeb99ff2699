package com.belrerel.charge.splash.self;

import android.support.v4.app.Fragment;

/**
 * 自有开屏广告
 */
public class SelfSplashFragment extends Fragment {

    public static SelfSplashFragment newInstance() {
        return new SelfSplashFragment();
    }
}
