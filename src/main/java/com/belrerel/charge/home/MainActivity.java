/*
 * Sets up the main screen once its layout is bound: registers for EventBus events, opens the
 * charge tab, and observes the menu ad model. Tab taps reach onViewClicked, which calls showTab.
 * showTab keeps each page as a fragment tagged with its tab name, so a page is built once and
 * after that only hidden or shown. Menu ad updates arrive through LiveData, and each one rebuilds
 * the drawer's ad row through showMenuAd. EventBus registration lasts until onDestroy.
 */
package com.belrerel.charge.home;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrerel.appadvplatclient.ReportAgent;
import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.charge.R;
import com.belrerel.charge.ad.AdPositionEnum;
import com.belrerel.charge.ad.AdUtils;
import com.belrerel.charge.ad.CommonAdViewModel;
import com.belrerel.charge.base.BaseActivity;
import com.belrerel.charge.business.activity.SettingActivity;
import com.belrerel.charge.config.ChannelConfig;
import com.belrerel.charge.event.SlideMenuClickEvent;
import com.belrerel.charge.found.found.FoundMainFragment;
import com.belrerel.charge.news.NewsListFragment;
import com.blankj.utilcode.util.AppUtils;
import com.belrerel.charge.imageloader.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 主界面: four tabs (charge, recover, discovery, hot), one page shown at a time in
 * fl_content_fragment, and a drawer with the settings row and the menu ad. The charge and consume
 * pages open the drawer through SlideMenuClickEvent.
 */
public class MainActivity extends BaseActivity {
    public static final String TAB_CHARGE = "charge";
    public static final String TAB_RECOVER = "recover";
    public static final String TAB_DISCOVERY = "discovery";
    public static final String TAB_HOT = "hot";

    @BindView(R.id.img_tab_charge)
    ImageView imgTabCharge;
    @BindView(R.id.tv_tab_charge)
    TextView tvTabCharge;
    @BindView(R.id.ll_tab_charge)
    LinearLayout llTabCharge;
    @BindView(R.id.img_tab_recover)
    ImageView imgTabRecover;
    @BindView(R.id.tv_tab_recover)
    TextView tvTabRecover;
    @BindView(R.id.ll_tab_recover)
    LinearLayout llTabRecover;
    @BindView(R.id.img_tab_discovery)
    ImageView imgTabDiscovery;
    @BindView(R.id.tv_tab_discovery)
    TextView tvTabDiscovery;
    @BindView(R.id.ll_tab_discovery)
    LinearLayout llTabDiscovery;
    @BindView(R.id.v_dot_discovery)
    View vDotDiscovery;
    @BindView(R.id.rl_tab_discovery)
    RelativeLayout rlTabDiscovery;
    @BindView(R.id.img_tab_hot)
    ImageView imgTabHot;
    @BindView(R.id.tv_tab_found)
    TextView tvTabHot;
    @BindView(R.id.iv_red_hot_tip)
    ImageView mIvHotTip;
    @BindView(R.id.rl_tab_hot)
    RelativeLayout rlTabHot;
    @BindView(R.id.fl_content_fragment)
    FrameLayout flContentFragment;
    @BindView(R.id.rl_menu_ad)
    RelativeLayout mRlMenuAd;
    @BindView(R.id.iv_menu_ad)
    ImageView mIvMenuAd;
    @BindView(R.id.tv_menu_ad)
    TextView mTvMenuAd;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    /**
     * Null until the first showTab; it is also the tag of the fragment now shown.
     */
    private String mCurrentTab;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_main;
    }

    @Override
    protected void initViewsAndEvents() {
        // Must be registered before a SlideMenuClickEvent can reach onSlideMenuClick.
        EventBus.getDefault().register(this);
        showTab(TAB_CHARGE);

        // 侧滑菜单广告
        CommonAdViewModel menuAdViewModel = ViewModelProviders.of(this).get(CommonAdViewModel.KEY_PREFIX
                + AdPositionEnum.MENU_LIST.getUmengEventId(), CommonAdViewModel.class);
        // The model was fetched under the prefix plus this position's event id, so it stays apart
        // from other ad models in this activity; its position is set before its data is observed.
        menuAdViewModel.setAdPositionEnum(AdPositionEnum.MENU_LIST);
        // Observing with this activity ties updates to its lifecycle, so no update arrives after
        // it is destroyed.
        menuAdViewModel.getAdLiveData().observe(this, new Observer<List<AdInfo>>() {
            @Override
            public void onChanged(@Nullable List<AdInfo> adInfos) {
                // Only the first ad is used; a null or empty list hides the ad row.
                showMenuAd(adInfos == null || adInfos.isEmpty() ? null : adInfos.get(0));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register call in initViewsAndEvents.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The MAIN thread mode is needed because opening the drawer touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlideMenuClick(SlideMenuClickEvent event) {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    private void showMenuAd(final AdInfo adInfo) {
        if (adInfo == null) {
            mRlMenuAd.setVisibility(View.GONE);
            return;
        }
        mRlMenuAd.setVisibility(View.VISIBLE);
        mTvMenuAd.setText(adInfo.getName());
        ImageLoader.getInstance().displayImage(this, adInfo.getPic(), mIvMenuAd);
        // A show is reported each time an ad is displayed, so once per LiveData update that
        // carries ads.
        ReportAgent.reportAdvExtShow(adInfo, ChannelConfig.getChannel(), AppUtils.getAppVersionCode());
        // The listener is set again each time, so a click always uses the latest ad.
        mRlMenuAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtils.adClicked(MainActivity.this, adInfo, AdPositionEnum.MENU_LIST);
            }
        });
    }

    /**
     * fl_content_fragment is bound here but falls to default, so a tap on it does nothing.
     */
    @OnClick({R.id.ll_tab_charge, R.id.ll_tab_recover, R.id.ll_tab_discovery, R.id.rl_tab_hot,
            R.id.fl_content_fragment, R.id.rl_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_tab_charge:
                showTab(TAB_CHARGE);
                break;
            case R.id.ll_tab_recover:
                showTab(TAB_RECOVER);
                break;
            case R.id.ll_tab_discovery:
                // The discovery dot is hidden on the first tap and stays hidden.
                vDotDiscovery.setVisibility(View.GONE);
                showTab(TAB_DISCOVERY);
                break;
            case R.id.rl_tab_hot:
                // The hot tip is hidden on the first tap and stays hidden.
                mIvHotTip.setVisibility(View.GONE);
                showTab(TAB_HOT);
                break;
            case R.id.rl_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Shows the page of the tab and hides the others; each page is made the first time its tab is
     * chosen.
     */
    private void showTab(String tab) {
        // A tap on the tab already shown does nothing.
        if (tab.equals(mCurrentTab)) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // On the first call nothing is shown yet, so there is nothing to hide.
        if (mCurrentTab != null) {
            // The current tab's fragment exists because an earlier call added it under that tag.
            transaction.hide(fm.findFragmentByTag(mCurrentTab));
        }
        Fragment page = fm.findFragmentByTag(tab);
        if (page == null) {
            // The new page is added under the tab name, so later calls find it by tag.
            transaction.add(R.id.fl_content_fragment, newPage(tab), tab);
        } else {
            transaction.show(page);
        }
        // commitNow runs the change at once, and allowing state loss lets it still run after the
        // state is saved.
        transaction.commitNowAllowingStateLoss();
        mCurrentTab = tab;
        // Exactly one tab row is marked selected, and that drives its look.
        llTabCharge.setSelected(TAB_CHARGE.equals(tab));
        llTabRecover.setSelected(TAB_RECOVER.equals(tab));
        llTabDiscovery.setSelected(TAB_DISCOVERY.equals(tab));
        rlTabHot.setSelected(TAB_HOT.equals(tab));
    }

    /**
     * TAB_CHARGE and any unknown name get the home page.
     */
    private Fragment newPage(String tab) {
        switch (tab) {
            case TAB_RECOVER:
                return new RecoverFragment();
            case TAB_DISCOVERY:
                return new FoundMainFragment();
            case TAB_HOT:
                return NewsListFragment.newInstance();
            default:
                return HomeFragment.newInstance();
        }
    }
}
