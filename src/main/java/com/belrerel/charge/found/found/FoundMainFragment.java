/*
 * Builds the discovery page. After inflating and binding the layout, it fills three containers
 * with ad blocks, and when the channel flags allow, the top slot gets either a native express ad
 * or a scrolling banner. The blocks call back into click and show, and both report a statistics
 * event. click then opens a web page, offers an APK download through a confirmation dialog, or
 * starts an activity named by the bean. The native express ad flow runs through
 * initNativeExpressAD, onADLoaded and onADClosed, which share mNativeExpressADView and
 * mFlGdtContainer. onDestroyView unbinds the views first, so ad callbacks that arrive afterwards
 * find a null container and leave the views alone.
 */
package com.belrerel.charge.found.found;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrerel.charge.R;
import com.belrerel.charge.ad.ConfigService;
import com.belrerel.charge.ad.config.ConfigObserver;
import com.belrerel.charge.config.ChannelConfig;
import com.belrerel.charge.download.feedback.NotificationDownloadFeedback;
import com.belrerel.charge.greendao.StandardInfo;
import com.belrerel.charge.info.report.BannerHotReport;
import com.belrerel.charge.utils.DialogUtil;
import com.belrerel.charge.utils.DownloadUtil;
import com.belrerel.charge.utils.LogUtil;
import com.belrerel.charge.utils.Stats;
import com.belrerel.charge.web.WebActivity;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.mivinex.component.AdManager;
import com.mivinex.component.adapterview.BaseAdapterView;
import com.mivinex.component.adapterview.BigAdapterView;
import com.mivinex.component.adapterview.MidAdapterView;
import com.mivinex.component.adapterview.ScrollBannerAdatperView;
import com.mivinex.component.adapterview.SmallAdapterView;
import com.mivinex.component.adview.BigAd;
import com.mivinex.component.adview.MidAd;
import com.mivinex.component.adview.SmallAd;
import com.mivinex.component.adview.TopBannerAd;
import com.mivinex.component.bean.FoundBean;

import java.util.List;

/**
 * Serves as the listener for both the ad blocks (click, show) and the native express ad loader,
 * while video events go to the separate mediaListener field.
 */
public class FoundMainFragment extends Fragment implements BaseAdapterView.AdListener, NativeExpressAD.NativeExpressADListener {

    private static final String TAG = FoundMainFragment.class.getName();
    /**
     * Set in onCreateView and used by onDestroyView to clear the bound views, so onDestroyView
     * relies on onCreateView having run.
     */
    Unbinder unbinder;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.rl_small)
    RelativeLayout rlSmall;
    @BindView(R.id.rl_mid)
    RelativeLayout rlMid;
    @BindView(R.id.rl_big)
    RelativeLayout rlBig;
    @BindView(R.id.fl_gdt_container)
    FrameLayout mFlGdtContainer;
    private static final int AD_COUNT = 1; // 单次拉取的广告数量
    /**
     * Created in initNativeExpressAD, and only when both SPLASH and IS_SHOW_GDT are true.
     */
    private NativeExpressAD mNativeExpressAD;
    /**
     * The native ad view currently placed in mFlGdtContainer. This fragment destroys it when a new
     * ad arrives or in onDestroyView.
     */
    private NativeExpressADView mNativeExpressADView;
    // The blocks' ad switch follows the app's (told at once on registering, and after each fetch).
    private static final ConfigObserver AD_SWITCH = AdManager::setSwitch;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found_main, container, false);
        // Binding has to come before initView, which hands the bound containers to the ad blocks
        // and the ad loader.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Called with the application context for its effect only, and the returned instance is
        // discarded.
        AdManager.getInstance(getContext().getApplicationContext());
        // AD_SWITCH is a single static object, so every view creation registers that same observer
        // instance.
        ConfigService.getInstance().registerObserver(AD_SWITCH);
        // With SPLASH false the top slot gets nothing. Otherwise IS_SHOW_GDT chooses the native
        // express ad in mFlGdtContainer over the scrolling banner in rlBanner.
        if (ChannelConfig.SPLASH) {
            if (ChannelConfig.IS_SHOW_GDT) {
                initNativeExpressAD();
            } else {
                new TopBannerAd(rlBanner, new ScrollBannerAdatperView(getContext(), this));
            }
        }
        SmallAdapterView smallAdapterView = new SmallAdapterView(getContext(), this);
        // The local entry is inserted at index 0 of the list it is given. Its type activity and
        // class-name url route it through the activity case of click, and its position smallAd
        // reports it as Small.
        smallAdapterView.setLocalData(new BaseAdapterView.AddLocalData() {
            @Override
            public void addLocalData(List<FoundBean> mList) {
                FoundBean foundBean = new FoundBean();
                foundBean.setType("activity");
                foundBean.setPic("2130903060");
                foundBean.setUrl("com.belrerel.charge.found.PicActivity");
                foundBean.setId("picture");
                foundBean.setPosition("smallAd");
                mList.add(0, foundBean);
            }
        });
        new SmallAd(rlSmall, smallAdapterView);
        MidAdapterView midAdapterView = new MidAdapterView(getContext(), this);
        new MidAd(rlMid, midAdapterView);
        BigAdapterView bigAdapterView = new BigAdapterView(getContext(), this);
        new BigAd(rlBig, bigAdapterView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mFlGdtContainer and the other bound views, which is what the null checks
        // in onADLoaded and onADClosed guard against.
        unbinder.unbind();
        if (mNativeExpressADView != null) {
            // Releases the current ad view and drops the reference so it is not destroyed again.
            mNativeExpressADView.destroy();
            mNativeExpressADView = null;
        }
    }

    @Override
    public void click(final FoundBean foundBean, View view) {
        // The event is reported before dispatch, so every click is counted, even when the type
        // matches no case or the activity class is missing.
        reportEvent("click", foundBean);
        // Types other than url, apk and activity fall through with no action beyond the report.
        switch (foundBean.getType()) {
            case "url":
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("URL", foundBean.getUrl());
                intent.putExtra("showAd", false);
                getContext().startActivity(intent);
                break;
            case "apk":
                //弹出Dialog
                DialogUtil.showDownloadHint(getContext(), foundBean.getName(), new DialogUtil.ConfirmListener() {
                    @Override
                    public void cancle() {

                    }

                    @Override
                    public void confirm() {
                        // Maps the bean into a StandardInfo: the url becomes the download URL, the
                        // package name goes into the description, and the name carries over.
                        // convertInfo then pairs it with a BannerHotReport for the download call.
                        StandardInfo adInfo = new StandardInfo();
                        adInfo.setDesUrl(foundBean.getUrl());
                        adInfo.setDescription(foundBean.getPkgName());
                        adInfo.setName(foundBean.getName());
                        DownloadUtil.downloadApk(getContext(), StandardInfo.convertInfo(adInfo, new BannerHotReport()), 2, new NotificationDownloadFeedback(getContext()));
                    }
                });
                break;
            case "activity":
                try {
                    // For this type the url holds a fully qualified class name, such as
                    // com.belrerel.charge.found.PicActivity from the local small-block entry.
                    Class<?> activity = Class.forName(foundBean.getUrl());
                    startActivity(new Intent(getContext(), activity));
                } catch (ClassNotFoundException e) {
                    // An unknown class name only prints the stack trace, so no activity starts,
                    // although the click has already been reported.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void show(FoundBean foundBean) {
        LogUtil.e(TAG, "可以展示:" + foundBean.getType());
        reportEvent("show", foundBean);
    }

    /**
     * Builds the event name from the bean's position and the label from the action, then sends
     * both with the bean's id. For a click on the local entry (position smallAd, id picture) it
     * sends event jumeiSmall, label Click, id picture.
     */
    private void reportEvent(String action, FoundBean foundBean) {
        String position = "";
        // Unknown positions leave position empty, which gives the bare event name jumei.
        switch (foundBean.getPosition()) {
            case "topAd":
                position = "Top";
                break;
            case "smallAd":
                position = "Small";
                break;
            case "bigAd":
                position = "Bottom";
                break;
        }
        // Checked after the switch, so any position containing miAd, for example miAd2, is
        // reported as Mid.
        if (foundBean.getPosition().contains("miAd")) {
            position = "Mid";
        }
        String page = "";
        // Actions other than show and click leave the label empty.
        switch (action) {
            case "show":
                page = "Show";
                break;
            case "click":
                page = "Click";
                break;
        }
        Stats.eventToYoumeng(getContext(), "jumei" + position, page, foundBean.getId());
    }

    private void initNativeExpressAD() {
        // Full width with automatic height makes the ad take the container's width, with its
        // height set by the ad.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        mNativeExpressAD = new NativeExpressAD(getActivity(), adSize, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this);
        mNativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());
        // Loading is asynchronous, and the result arrives in onNoAD or onADLoaded.
        mNativeExpressAD.loadAD(AD_COUNT);
    }

    @Override
    public void onNoAD(AdError adError) {
        // A failed fetch is only logged, and the container keeps whatever it held.
        LogUtil.i("gdt_ad_mob", String.format("onNoAD+error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    }

    /**
     * Replaces the shown ad with the first one loaded, wiring video ads to mediaListener before
     * rendering.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        LogUtil.i("gdt_ad_mob", "onADLoaded: " + adList.size());
        // Any exception from destroy, render or addView is swallowed, which can leave the slot
        // empty.
        try {
            // Needs at least one ad and a bound container. After onDestroyView the container is
            // null, so the loaded ads are left untouched.
            if (adList != null && adList.size() > 0 && mFlGdtContainer != null) {
                // Destroys the previous ad before the reference is replaced, so that view is not
                // left unreleased.
                if (mNativeExpressADView != null) {
                    mNativeExpressADView.destroy();
                }
                // Clears the container so that only the new ad shows.
                if (mFlGdtContainer.getChildCount() > 0) {
                    mFlGdtContainer.removeAllViews();
                }

                // Only the first ad is used, which matches AD_COUNT of 1.
                mNativeExpressADView = adList.get(0);
                // 2: video ad pattern
                if (mNativeExpressADView.getBoundData().getAdPatternType() == 2) {
                    mNativeExpressADView.setMediaListener(mediaListener);
                }
                // Rendering is requested before the view is added. Success or failure comes back
                // through onRenderSuccess or onRenderFail, which only log.
                mNativeExpressADView.render();
                mFlGdtContainer.addView(mNativeExpressADView);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        LogUtil.i("gdt_ad_mob", "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        LogUtil.i("gdt_ad_mob", "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        LogUtil.i("gdt_ad_mob", "onADExposure");
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        LogUtil.i("gdt_ad_mob", "onADClicked");
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        LogUtil.i("gdt_ad_mob", "onADClosed: ");
        // Only removes the view from the container. mNativeExpressADView is destroyed when the
        // next ad loads or the fragment's view is destroyed.
        if (mFlGdtContainer != null && mFlGdtContainer.getChildCount() > 0) {
            mFlGdtContainer.removeAllViews();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        LogUtil.i("gdt_ad_mob", "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
        LogUtil.i("gdt_ad_mob", "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
        LogUtil.i("gdt_ad_mob", "onADCloseOverlay");
    }


    /**
     * Attached only to ads with pattern type 2 in onADLoaded. Each callback just logs, and init,
     * start, pause and complete also log the player info.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            LogUtil.i("gdt_ad_mob", "onVideoInit: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            LogUtil.i("gdt_ad_mob", "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            LogUtil.i("gdt_ad_mob", "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            LogUtil.i("gdt_ad_mob", "onVideoStart: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            LogUtil.i("gdt_ad_mob", "onVideoPause: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            LogUtil.i("gdt_ad_mob", "onVideoComplete: " + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            LogUtil.i("gdt_ad_mob", "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            LogUtil.i("gdt_ad_mob", "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            LogUtil.i("gdt_ad_mob", "onVideoPageClose");
        }
    };

    /**
     * Formats the player's state, duration and current position. For example, state 1, duration
     * 15000 and position 3000 give {state:1,duration:15000,position:3000}. A null player yields
     * null, which the log shows as the text null.
     */
    private String getVideoInfo(AdData.VideoPlayer video) {
        if (video != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("{")
                    .append("state:").append(video.getVideoState()).append(",")
                    .append("duration:").append(video.getDuration()).append(",")
                    .append("position:").append(video.getCurrentPosition()).append("}");
            return infoBuilder.toString();
        }
        return null;
    }

}
