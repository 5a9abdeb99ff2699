/*
 * Shows a full-screen launch screen that warms up shared singletons and configs, then takes one of
 * three paths chosen by the stored splash source: a 2-second delayed jump, a self-hosted ad
 * fragment, or a GDT ad fragment added to fl_container. The delayed jump and the fragments both
 * end in goMain(), which the fragments reach through the SplashCallBack interface this activity
 * implements. goMain() opens MainActivity and finishes. The activity's handler is cleared in
 * onDestroy, so a pending delayed jump cannot fire after the screen is gone.
 */
package com.belrerel.charge.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrerel.charge.R;
import com.belrerel.charge.ad.ConfigService;
import com.belrerel.charge.base.BaseActivity;
import com.belrerel.charge.charge.ChargeNotifyViewModel;
import com.belrerel.charge.config.AppConfig;
import com.belrerel.charge.config.DeviceConfig;
import com.belrerel.charge.home.MainActivity;
import com.belrerel.charge.splash.config.SplashConfig;
import com.belrerel.charge.splash.gdt.GdtSplashFragment;
import com.belrerel.charge.splash.self.SelfSplashFragment;
import com.belrerel.charge.unlock.UnlockViewModel;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity implements SplashCallBack {

    /**
     * Guards goMain so that the timer, an ad dismissal and a no-ad callback, any of which may call
     * it, start MainActivity at most once per activity.
     */
    private boolean isGoMain;
    /**
     * Handler on the creating thread's looper that carries the delayed jump used when no ad is
     * configured.
     */
    private Handler mHandler = new Handler();

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViewsAndEvents() {
        // 预加载相关
        ConfigService.getInstance().getConfig();
        // Calling getInstance here only creates the singletons early; the returned instances are
        // not kept.
        UnlockViewModel.getInstance();
        ChargeNotifyViewModel.getInstance();
        DeviceConfig.getDeviceConfig(this);
        AppConfig.getAppConfig(this);
        // 设置开屏样式
        int splashType = SplashConfig.getSplashAdSource();
        // The source is compared against each constant separately; a stored value matching none of
        // the three adds no fragment and posts no timer.
        if (splashType == SplashConfig.SPLASH_AD_SOURCE_NONE) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goMain();
                }
            }, 2000);
        }
        if (splashType == SplashConfig.SPLASH_AD_SOURCE_SELF) {
            // commitAllowingStateLoss lets the add go through even after the activity state has
            // been saved, accepting that the transaction may not be restored.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container,
                    SelfSplashFragment.newInstance()).commitAllowingStateLoss();
        }
        if (splashType == SplashConfig.SPLASH_AD_SOURCE_GDT) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container,
                    GdtSplashFragment.newInstance("YOUR_GDT_SPLASH_POS_ID")).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key, so the user cannot leave the splash before goMain; other
        // keys get the default handling.
        return (keyCode == KeyEvent.KEYCODE_BACK) || super.onKeyDown(keyCode, event);
    }

    /**
     * finish() takes the splash off the back stack, so pressing back in MainActivity does not
     * return here.
     */
    @Override
    public void goMain() {
        if (!isGoMain) {
            isGoMain = true;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

}
