/*
 * Hosts the home screen: a child fragment chosen by charge state, two rotating floating ad images,
 * a scrolling ad banner, and a local weather panel. Battery events from the activity-scoped
 * BatteryViewModel drive showState, which hides one child and shows or adds the other under a
 * fixed tag. Each ad position gets its own CommonAdViewModel whose list replaces the cached list
 * and refreshes its view. Weather flows from a location request to a WeatherViewModel fetch, then
 * to the panel, a shared LocalWeatherService copy and a database row.
 */
package com.belrerel.charge.home;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrerel.appadvplatclient.ReportAgent;
import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.charge.R;
import com.belrerel.charge.ad.AdPositionEnum;
import com.belrerel.charge.ad.AdUtils;
import com.belrerel.charge.ad.CommonAdViewModel;
import com.belrerel.charge.analysis.AnalysisHelper;
import com.belrerel.charge.app.ChargeApp;
import com.belrerel.charge.base.BaseFragment;
import com.belrerel.charge.config.ChannelConfig;
import com.belrerel.charge.event.BatteryChangeEvent;
import com.belrerel.charge.event.BatteryConnectEvent;
import com.belrerel.charge.home.adapter.VerticalBannerAdapter;
import com.belrerel.charge.home.viewmodel.BatteryViewModel;
import com.belrerel.charge.imageloader.ImageLoader;
import com.belrerel.charge.location.LocationInfo;
import com.belrerel.charge.location.LocationService;
import com.belrerel.charge.view.verticalbannerview.VerticalBannerView;
import com.belrerel.charge.weather.LocalWeatherService;
import com.belrerel.charge.weather.WeatherActivity;
import com.belrerel.charge.weather.WeatherViewModel;
import com.belrerel.charge.weather.db.CityWeatherDao;
import com.belrerel.charge.weather.db.CityWeatherInfo;
import com.belrerel.charge.weather.info.WeatherViewInfo;
import com.mivinex.android.base.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.iv_top_float)
    ImageView mIvTopFloat;
    @BindView(R.id.iv_float)
    ImageView mIvFloat;

    @BindView(R.id.ll_weather_info)
    LinearLayout mLlWeatherInfo;
    @BindView(R.id.iv_weather)
    ImageView mIvWeather;
    @BindView(R.id.tv_date)
    TextView mTvWeatherDate;
    @BindView(R.id.tv_tmp)
    TextView mTvWeatherTmp;
    @BindView(R.id.tv_weather_info)
    TextView mTvWeatherInfo;

    @BindView(R.id.banner_notify)
    VerticalBannerView bannerView;

    /**
     * One ViewModel per ad position, each stored under its own key in this fragment's store.
     */
    private CommonAdViewModel mTopFloatAdViewModel;
    private CommonAdViewModel mBtmFloatAdViewModel;
    private CommonAdViewModel mNotifyAdViewModel;

    private BatteryViewModel batteryViewModel;
    private ChargeFragment chargeFragment;
    private ConsumeFragment consumeFragment;
    private WeatherViewModel weatherViewModel;

    /**
     * Rotation counters for the top and bottom floats; they only grow and survive list
     * replacements, so each show picks the next item modulo the current size.
     */
    private int topFloatIndex;
    private List<AdInfo> mTopFloatList = new ArrayList<>();
    private int index;
    private List<AdInfo> mFloatList = new ArrayList<>();
    private List<AdInfo> bannerAdList = new ArrayList<>();

    private VerticalBannerAdapter adapter;

    /**
     * Tags let restored children be found again by findFragmentByTag after re-creation.
     */
    private static final String TAG_CHARGE = "charge";
    private static final String TAG_CONSUME = "consume";

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // After a re-creation the restored children are taken up again instead of added twice.
        chargeFragment = (ChargeFragment) getChildFragmentManager().findFragmentByTag(TAG_CHARGE);
        consumeFragment = (ConsumeFragment) getChildFragmentManager().findFragmentByTag(TAG_CONSUME);
        //设置fragment
        showState(false);
        //监测电池状态
        batteryViewModel = ViewModelProviders.of(getActivity()).get(BatteryViewModel.class);
        batteryViewModel.getBatteryChangeEventMutableLiveData().observe(this, new Observer<BatteryChangeEvent>() {
            @Override
            public void onChanged(@Nullable BatteryChangeEvent batteryChangeEvent) {
                // Only the CHARGING status counts; full, discharging and the rest all show the
                // consume child.
                showState(batteryChangeEvent.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING);
            }
        });

        //监测电池连接状态
        batteryViewModel.getBatteryConnectEventMutableLiveData().observe(this, new Observer<BatteryConnectEvent>() {
            @Override
            public void onChanged(@Nullable BatteryConnectEvent batteryConnectEvent) {
                // Connect and status events both call showState, so whichever arrives last decides
                // the child shown.
                showState(batteryConnectEvent.isConnected());
            }
        });

        // The prefix plus the position's event id makes a distinct key, so the three ad ViewModels
        // stay separate instances.
        mTopFloatAdViewModel = ViewModelProviders.of(this).get(CommonAdViewModel.KEY_PREFIX + AdPositionEnum.FLOAT_HOME_TOP.getUmengEventId(), CommonAdViewModel.class);
        mTopFloatAdViewModel.setAdPositionEnum(AdPositionEnum.FLOAT_HOME_TOP);
        mTopFloatAdViewModel.getAdLiveData().observe(this, new Observer<List<AdInfo>>() {
            @Override
            public void onChanged(@Nullable List<AdInfo> adInfos) {
                // An empty or null result clears the list, which makes showTopFloat hide the
                // image.
                mTopFloatList.clear();
                if (null != adInfos && adInfos.size() > 0) {
                    mTopFloatList.addAll(adInfos);
                }

                showTopFloat();
            }
        });

        mBtmFloatAdViewModel = ViewModelProviders.of(this).get(CommonAdViewModel.KEY_PREFIX + AdPositionEnum.FLOAT_HOME_BOTTOM.getUmengEventId(), CommonAdViewModel.class);
        mBtmFloatAdViewModel.setAdPositionEnum(AdPositionEnum.FLOAT_HOME_BOTTOM);
        mBtmFloatAdViewModel.getAdLiveData().observe(this, new Observer<List<AdInfo>>() {
            @Override
            public void onChanged(@Nullable List<AdInfo> adInfos) {
                mFloatList.clear();
                if (null != adInfos && adInfos.size() > 0) {
                    mFloatList.addAll(adInfos);
                }

                showFloat();
            }
        });

        mNotifyAdViewModel = ViewModelProviders.of(this).get(CommonAdViewModel.KEY_PREFIX + AdPositionEnum.NOTIFY_HOME.getUmengEventId(), CommonAdViewModel.class);
        mNotifyAdViewModel.setAdPositionEnum(AdPositionEnum.NOTIFY_HOME);
        mNotifyAdViewModel.getAdLiveData().observe(this, new Observer<List<AdInfo>>() {
            @Override
            public void onChanged(@Nullable List<AdInfo> adInfos) {

                // Replaces the banner list; the banner is hidden whenever the result is empty or
                // null.
                bannerAdList.clear();
                if (null != adInfos && adInfos.size() > 0 && bannerAdList.size() == 0) {
                    bannerAdList.addAll(adInfos);
                }
                if(bannerAdList.size() > 0 ){
                    bannerView.setVisibility(View.VISIBLE);
                }else {
                    bannerView.setVisibility(View.GONE);
                }
                // Any exception while building the adapter or starting the banner is caught and
                // not reported.
                try{
                    //设置文字轮播
                    if (adapter == null) {
                        adapter = new VerticalBannerAdapter(getContext(),bannerAdList);
                        bannerView.setAdapter(adapter);
                    }

                    // Starts scrolling only while this fragment is attached and visible;
                    // onHiddenChanged handles later visibility changes.
                    if(isAdded() && !isHidden()) {
                        bannerView.start();
                    }
                }catch (Exception e){

                }
            }
        });

        //获取天气信息
        getWeatherInfo();
    }

    /**
     * 拿到当前地址天气信息
     */
    private void getWeatherInfo() {
        weatherViewModel = ViewModelProviders.of(this).get(WeatherViewModel.class);
        // The panel stays hidden until a weather result with live data arrives.
        mLlWeatherInfo.setVisibility(View.GONE);
        // Requests a location; the result comes back through the LiveData observed below.
        LocationService.getInstance().getLocation();
        LocationService.getInstance().getLocationLiveData().observe(this, new Observer<LocationInfo>() {
            @Override
            public void onChanged(@Nullable LocationInfo locationInfo) {

                // Each non-null location triggers a weather fetch by its ad code; a null location
                // is skipped.
                if (locationInfo != null) {
                    String cityCode = locationInfo.getAdCode();
                    weatherViewModel.getWeatherInfo(cityCode);
                    // One observer at a time, so each later fix does not add another.
                    weatherViewModel.getWeatherViewInfoMutableLiveData().removeObservers(HomeFragment.this);
                    weatherViewModel.getWeatherViewInfoMutableLiveData().observe(HomeFragment.this, new Observer<WeatherViewInfo>() {
                        @Override
                        public void onChanged(@Nullable WeatherViewInfo weatherViewInfo) {
                            showWeatherInfo(weatherViewInfo);
                        }
                    });
                }
            }
        });
    }

    private void showWeatherInfo(final WeatherViewInfo weatherViewInfo) {
        // Missing data hides the panel and skips sharing and saving.
        if (null == weatherViewInfo || null == weatherViewInfo.getLiveWeatherInfo()) {
            mLlWeatherInfo.setVisibility(View.GONE);
            return;
        }
        WeatherViewInfo.LiveWeatherViewInfo liveWeatherViewInfo = weatherViewInfo.getLiveWeatherInfo();
        // Marks the result as the located city; saveLocationCityWeatherInfo copies this flag into
        // the stored row.
        weatherViewInfo.setLocation(true);
        mIvWeather.setImageResource(liveWeatherViewInfo.getResId());
        mTvWeatherDate.setText(liveWeatherViewInfo.getReportTime());
        mTvWeatherTmp.setText(liveWeatherViewInfo.getTemp() + "℃ ");
        mTvWeatherInfo.setText(liveWeatherViewInfo.getWeather());

        //天气信息共享
        LocalWeatherService.getInstance().setLocalWeatherViewInfo(weatherViewInfo);

        // The listener captures this result, so each new result replaces what the weather screen
        // is opened with.
        mLlWeatherInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable(WeatherActivity.ARG_WEATHER, weatherViewInfo);
                readyGo(WeatherActivity.class, bundle);
            }
        });
        mLlWeatherInfo.setVisibility(View.VISIBLE);
        // Saving runs after the panel is shown, and any failure in it is caught inside the method.
        saveLocationCityWeatherInfo(weatherViewInfo);
    }

    /**
     * 保存定位的weatherInfo
     */
    private void saveLocationCityWeatherInfo(WeatherViewInfo weatherViewInfo) {
        try{
            // Repeats the null check because the method can be called on its own.
            if (null == weatherViewInfo || null == weatherViewInfo.getLiveWeatherInfo()) {
                return;
            }
            CityWeatherDao cityWeatherDao = ChargeApp.getDb().getCityWeatherDao();
            List<CityWeatherInfo> cityWeatherInfos = cityWeatherDao.getLocations();
            if (null != cityWeatherInfos) {
                // Every row returned by getLocations is deleted before one new row is inserted, so
                // repeated updates replace the located entry instead of adding more.
                for (int i = 0; i < cityWeatherInfos.size(); i++) {
                    CityWeatherInfo info = cityWeatherInfos.get(i);
                    cityWeatherDao.delete(info);
                }
            }
            WeatherViewInfo.LiveWeatherViewInfo liveWeatherViewInfo = weatherViewInfo.getLiveWeatherInfo();
            CityWeatherInfo cityWeatherInfo = new CityWeatherInfo();
            cityWeatherInfo.setCity(weatherViewInfo.getCity());
            cityWeatherInfo.setAdcode(weatherViewInfo.getCityCode());
            cityWeatherInfo.setLocation(weatherViewInfo.isLocation());
            // The located city is stored as not the main city.
            cityWeatherInfo.setMain(false);
            cityWeatherInfo.setWeatherRes(liveWeatherViewInfo.getResId());
            cityWeatherInfo.setTmp(liveWeatherViewInfo.getTemp());
            cityWeatherInfo.setWeather(liveWeatherViewInfo.getWeather());
            cityWeatherInfo.setUpdateTime(liveWeatherViewInfo.getUpdateTime());
            cityWeatherDao.insert(cityWeatherInfo);
        }catch (Exception e){
            // Database errors are only printed, leaving the panel as already shown.
            e.printStackTrace();
        }

    }

    /**
     * Advances both floating ads to their next item; callers outside this class can use it as
     * well.
     */
    public void switchFloat() {
        showTopFloat();
        showFloat();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each visible resume rotates the floats, which also reports a new exposure for each.
        if (!isHidden()) {
            switchFloat();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Keeps banner scrolling in step with visibility when the parent shows or hides this
        // fragment.
        if(!hidden){
            bannerView.start();
        }else {
            bannerView.stop();
        }
    }

    /**
     * Shows the ad at topFloatIndex modulo the list size, e.g. 3 ads with index 4 shows item 1,
     * then advances the index. Each call reports an exposure to both analytics and the ad
     * platform.
     */
    private void showTopFloat() {
        if (mTopFloatList.size() > 0) {
            //取出广告
            final AdInfo adInfo = mTopFloatList.get(topFloatIndex % mTopFloatList.size());
            mIvTopFloat.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(HomeFragment.this, adInfo.getPic(), mIvTopFloat);

            //上报曝光
            AnalysisHelper.onAdEvent(AdPositionEnum.FLOAT_HOME_TOP, "ext_show", adInfo.getId() + "");

            //广告平台展示上报
            ReportAgent.reportAdvExtShow(adInfo, ChannelConfig.getChannel(), AppUtils.getAppVersionCode());

            // The click handler is rebound for the ad just shown.
            mIvTopFloat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdUtils.adClicked(getContext(), adInfo, AdPositionEnum.FLOAT_HOME_TOP);
                }
            });
            topFloatIndex++;
        } else {
            // With no ads the image is hidden and the counter is left unchanged.
            mIvTopFloat.setVisibility(View.GONE);
        }
    }

    /**
     * Same rotation and reporting as showTopFloat, for the bottom position with its own counter
     * and list.
     */
    private void showFloat() {
        if (mFloatList.size() > 0) {
            //取出广告
            final AdInfo adInfo = mFloatList.get(index % mFloatList.size());

            mIvFloat.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(HomeFragment.this, adInfo.getPic(), mIvFloat);

            //上报曝光
            AnalysisHelper.onAdEvent(AdPositionEnum.FLOAT_HOME_BOTTOM, "ext_show", adInfo.getId() + "");

            //广告平台展示上报
            ReportAgent.reportAdvExtShow(adInfo, ChannelConfig.getChannel(), AppUtils.getAppVersionCode());

            mIvFloat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdUtils.adClicked(getContext(), adInfo, AdPositionEnum.FLOAT_HOME_BOTTOM);
                }
            });
            index++;
        } else {
            mIvFloat.setVisibility(View.GONE);
        }
    }

    /**
     * 根据充放电状态切换fragment
     */
    private void showState(boolean isCharging) {
        // Hides the other child if it exists, then shows this one or adds it under its tag on
        // first use. Commits allow state loss because events can arrive after state is saved.
        if (isCharging) {

            if (null != consumeFragment) {
                getChildFragmentManager().beginTransaction().hide(consumeFragment).commitAllowingStateLoss();
            }

            if (chargeFragment == null) {
                chargeFragment = new ChargeFragment();
                // The new instance is kept in the field, so later calls show it rather than adding
                // another.
                getChildFragmentManager().beginTransaction().add(R.id.fl_home_container, chargeFragment, TAG_CHARGE).commitAllowingStateLoss();
            } else {
                getChildFragmentManager().beginTransaction().show(chargeFragment).commitAllowingStateLoss();
            }
        } else {
            if (null != chargeFragment) {
                getChildFragmentManager().beginTransaction().hide(chargeFragment).commitAllowingStateLoss();
            }

            if (consumeFragment == null) {
                consumeFragment = ConsumeFragment.newInstance();
                getChildFragmentManager().beginTransaction().add(R.id.fl_home_container, consumeFragment, TAG_CONSUME).commitAllowingStateLoss();
            } else {
                getChildFragmentManager().beginTransaction().show(consumeFragment).commitAllowingStateLoss();
            }
        }
    }
}
