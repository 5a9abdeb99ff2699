/*
 * Runs the own-platform splash ad. onViewCreated wires skip and ad clicks, arms a MAX_WAIT_MILLIS
 * fallback and observes CommonAdViewModel's SPLASH ads. The first non-empty list goes to showAd,
 * which cancels the fallback, loads the picture, reports the show and starts tick; mAdInfo then
 * blocks later lists. Every way out goes through goMain, which clears all pending handler posts
 * before calling the host's SplashCallBack, held in mListener from onAttach to onDetach.
 */
package com.belrerel.charge.splash.self;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrerel.appadvplatclient.ReportAgent;
import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.charge.R;
import com.belrerel.charge.ad.AdPositionEnum;
import com.belrerel.charge.ad.AdUtils;
import com.belrerel.charge.ad.CommonAdViewModel;
import com.belrerel.charge.config.ChannelConfig;
import com.belrerel.charge.splash.SplashCallBack;
import com.blankj.utilcode.util.AppUtils;
import com.belrerel.charge.imageloader.ImageLoader;

import java.util.List;

/**
 * 自有开屏广告: the own ad platform's SPLASH position. Shows the first ad's picture for
 * SHOW_SECONDS with a skip button; a click opens the ad. Without an ad it ends at once, once the
 * ad switch is known; while the switch is still unknown it waits at most MAX_WAIT_MILLIS.
 */
public class SelfSplashFragment extends Fragment {
    private static final String SKIP_TEXT = "跳过 %d";
    private static final int SHOW_SECONDS = 3;
    private static final int MAX_WAIT_MILLIS = 2000;

    private ImageView mIvAd;
    private TextView mTvSkip;
    private SplashCallBack mListener;
    /**
     * One main-thread handler carries both the fallback and the countdown, so
     * removeCallbacksAndMessages(null) stops both.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private AdInfo mAdInfo;
    /**
     * Set by a click on a web ad: the splash ends when the fragment resumes after the ad's page.
     */
    private boolean clicked;
    /**
     * Counted down by tick from 3 to 0.
     */
    private int secondsLeft = SHOW_SECONDS;

    public static SelfSplashFragment newInstance() {
        return new SelfSplashFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_self_splash, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIvAd = view.findViewById(R.id.iv_splash_ad);
        mTvSkip = view.findViewById(R.id.tv_skip);
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain();
            }
        });
        mIvAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdInfo == null) {
                    return;
                }
                // Stops the countdown so the timer does not end the splash while the click is
                // handled.
                handler.removeCallbacksAndMessages(null);
                AdUtils.adClicked(getActivity(), mAdInfo, AdPositionEnum.SPLASH);
                // 网页广告: 从网页返回后再进入主页; 下载类广告在后台下载
                if (mAdInfo.getType() == 1) {
                    // With type 1 the splash ends right after the click is reported.
                    goMain();
                } else {
                    // Any other type defers the end to onResume, when the user comes back.
                    clicked = true;
                }
            }
        });
        // Fallback: if no ad has arrived after 2000 ms the splash ends; showAd cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAdInfo == null) {
                    goMain();
                }
            }
        }, MAX_WAIT_MILLIS);

        // The key joins the prefix with the SPLASH event id, so this position gets its own view
        // model in the fragment's store.
        CommonAdViewModel viewModel = ViewModelProviders.of(this).get(CommonAdViewModel.KEY_PREFIX
                + AdPositionEnum.SPLASH.getUmengEventId(), CommonAdViewModel.class);
        viewModel.setAdPositionEnum(AdPositionEnum.SPLASH);
        viewModel.getAdLiveData().observe(this, new Observer<List<AdInfo>>() {
            @Override
            public void onChanged(@Nullable List<AdInfo> adInfos) {
                // Only the first ad list counts; later updates cannot restart the countdown.
                if (mAdInfo != null) {
                    return;
                }
                // A null or empty list with ChannelConfig.SPLASH false does nothing here, and the
                // fallback then ends the splash.
                if (adInfos != null && adInfos.size() > 0) {
                    showAd(adInfos.get(0));
                } else if (ChannelConfig.SPLASH) {
                    // 开关已打开但没有广告
                    goMain();
                }
            }
        });
    }

    private void showAd(AdInfo adInfo) {
        mAdInfo = adInfo;
        handler.removeCallbacksAndMessages(null);
        // Passing the fragment ties Glide's load to its lifecycle.
        ImageLoader.getInstance().displayImage(this, adInfo.getPic(), mIvAd);
        // Reports the show with the channel and app version code as soon as the picture is
        // requested.
        ReportAgent.reportAdvExtShow(adInfo, ChannelConfig.getChannel(), AppUtils.getAppVersionCode());
        mTvSkip.setVisibility(View.VISIBLE);
        tick();
    }

    /**
     * Counts down the seconds on the skip button, then ends the splash.
     */
    private void tick() {
        // With SHOW_SECONDS 3 the button shows 3, 2, 1 one second apart, and the fourth call ends
        // the splash about 3 s after showAd.
        if (secondsLeft <= 0) {
            goMain();
            return;
        }
        mTvSkip.setText(String.format(SKIP_TEXT, secondsLeft));
        secondsLeft--;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }

    private void goMain() {
        // Clearing posts first keeps a pending timer from firing after the splash has ended.
        handler.removeCallbacksAndMessages(null);
        // mListener is null after onDetach, so a call then does nothing.
        if (mListener != null) {
            mListener.goMain();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // clicked is set only after a click on an ad whose type is not 1; coming back from the
        // ad's page ends the splash.
        if (clicked) {
            goMain();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending posts so no timer fires after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement SplashCallBack, as for the GDT splash.
        if (context instanceof SplashCallBack) {
            mListener = (SplashCallBack) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement SplashCallBack");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
