/*
 * Shows a GDT splash ad inside its own layout and tells the host activity, through SplashCallBack,
 * when to move on. onViewCreated builds the SplashAD with this fragment as listener, and the SDK
 * then reports through the listener methods. The skip label stays hidden until the ad appears and
 * is updated on each tick. Dismissal or failure leads to goMain. The canJump flag ties dismissal
 * to the lifecycle, so a jump waits until the fragment is resumed. A failed fetch still keeps the
 * splash up for at least minSplashTimeWhenNoAD, and onDestroy clears that pending jump.
 */
package com.belrerel.charge.splash.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrerel.charge.R;
import com.belrerel.charge.app.ChargeApp;
import com.belrerel.charge.splash.SplashCallBack;
import com.belrerel.charge.utils.ScreenUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GdtSplashFragment extends Fragment implements SplashADListener {
    private static final String SKIP_TEXT = "点击跳过 %d";
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.tv_skip)
    TextView mSkipView;
    @BindView(R.id.iv_hold)
    ImageView mIvHold;
    @BindView(R.id.view_logo_bottom)
    View mViewBottom;

    private SplashAD splashAD;
    /**
     * Set false on pause and true on resume or on a first dismissal; a dismissal arriving while it
     * is false only sets it, and the next onResume performs the jump.
     */
    public boolean canJump = false;
    private static final String SPLASH_POS_ID = "gdt_splash_pos_id";
    /**
     * Minimum time in ms the splash stays up when no ad arrives, counted from fetchSplashADTime.
     */
    private int minSplashTimeWhenNoAD = 2000;
    private long fetchSplashADTime = 0;
    /**
     * Main-looper handler that carries the delayed no-ad jump.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String mSplashId;

    private SplashCallBack mListener;

    public GdtSplashFragment() {
    }

    /**
     * 使用广点通开屏广告
     */
    public static GdtSplashFragment newInstance(String splashId) {
        GdtSplashFragment fragment = new GdtSplashFragment();
        Bundle args = new Bundle();
        args.putString(SPLASH_POS_ID, splashId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults to an empty id when the key is absent; with no arguments at all, mSplashId
            // stays null.
            mSplashId = getArguments().getString(SPLASH_POS_ID, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gdt_splash, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // 适配尺寸
        ScreenUtil.adapterScreen(mViewBottom, ScreenUtil.getScreenWidth(ChargeApp
                .getAppContext()), 0.27f);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Passes this fragment as the listener, so every ad event arrives on the overridden
        // methods below.
        fetchSplashAD(getActivity(), mFlContainer, mSkipView, "YOUR_GDT_APP_ID", mSplashId, this, 0);
    }

    /**
     * 拉取开屏广告广告
     *
     * @param activity     展示广告的activity
     * @param adContainer  展示广告的大容器
     * @param skipContainer 跳过按钮的容器
     * @param appId        应用ID
     * @param posId        广告位ID
     * @param adListener   广告状态监听器
     * @param fetchDelay   拉取广告的超时时长
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                               String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // Start time that onNoAD uses to work out how long the splash has already been shown.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener,
                fetchDelay);
        // 隐藏跳过按钮
        mSkipView.setVisibility(View.GONE);
    }

    @Override
    public void onADPresent() {
        Log.i("gdt_ad_mob", "SplashADPresent");
        // 展示跳过按钮
        mIvHold.setVisibility(View.INVISIBLE);
        mSkipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onADClicked() {
        Log.i("gdt_ad_mob", "SplashADClicked");
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("gdt_ad_mob", "SplashADTick " + millisUntilFinished + "ms");
        // Rounds the remaining time to whole seconds for the skip label, e.g. 2600 ms shows 3 and
        // 2400 ms shows 2.
        mSkipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADExposure() {
        Log.i("gdt_ad_mob", "SplashADExposure");
    }

    @Override
    public void onADDismissed() {
        Log.i("gdt_ad_mob", "SplashADDismissed");
        // Dismissal goes through next() rather than straight to goMain, so a dismissal while
        // paused is deferred to onResume.
        next();
    }

    @Override
    public void onNoAD(AdError error) {
        Log.i("gdt_ad_mob", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                error.getErrorCode(), error.getErrorMsg()));
        // E.g. a failure after 500 ms waits 1500 ms more; a failure after 2500 ms waits 0; exactly
        // 2000 ms also gives 0 through the subtraction.
        long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;// 广告已经延迟的时间
        long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 :
                minSplashTimeWhenNoAD - alreadyDelayMills;// 满足2s的话就无需延迟，否则需要delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener is null after onDetach, so a run that arrives late does nothing.
                if (mListener != null) {
                    mListener.goMain();
                }
            }
        }, shouldDelayMills);
    }


    private void next() {
        Log.i("gdt_ad_mob", "next");
        if (canJump) {
            if (mListener != null) {
                mListener.goMain();
            }
        } else {
            canJump = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        canJump = false;
        Log.i("gdt_ad_mob", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("gdt_ad_mob", "onResume");
        // Resume时若可跳转则调用一次next()
        if (canJump) {
            // canJump is true here, so next() calls goMain.
            next();
        }
        // Marks the fragment as resumed, so a dismissal arriving from now on jumps at once.
        canJump = true;
    }

    @Override
    public void onDestroy() {
        Log.i("gdt_ad_mob", "onDestroy");
        super.onDestroy();
        // Drops the pending no-ad jump so it cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement SplashCallBack fails at once with a
        // RuntimeException.
        if (context instanceof SplashCallBack) {
            mListener = (SplashCallBack) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement SplashCallBack");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
