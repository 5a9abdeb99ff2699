/*
 * Shows a four-column grid of hot cities that HotCityViewModel supplies. Tapping a city that is
 * not yet selected returns it to the caller in an RESULT_OK result under ARG_CITY and closes the
 * screen, while a selected city only shows a toast. The search bar opens SearchCityActivity for a
 * result, and a returned city goes through the same tap handling. A cancelled or empty search
 * result also closes this screen.
 */
package com.belrerel.charge.weather.search;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.belrerel.charge.R;
import com.belrerel.charge.base.BaseActivity;
import com.belrerel.charge.utils.StatusBarUtil;
import com.belrerel.charge.weather.CityWeatherManagerActivity;
import com.belrerel.charge.weather.info.HotCityInfo;

import java.util.List;

public class HotCityActivity extends BaseActivity implements HotCityAdapter.HotCityItemClickListener {

    @BindView(R.id.rv_hot_city)
    RecyclerView mRvHotCity;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;

    /**
     * Obtained with ViewModelProviders.of(this), so it is scoped to this activity and outlives
     * configuration changes.
     */
    private HotCityViewModel hotCityViewModel;

    private HotCityAdapter mHotCityAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.app_weather_activity_city_hot;
    }

    @OnClick(R.id.rl_search)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                // ADD_CITY_CODE must match the request code checked in onActivityResult.
                readyGoForResult(SearchCityActivity.class, CityWeatherManagerActivity.ADD_CITY_CODE);
                break;
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setPaddingSmart(this, mRlTop);
        // Four cities per row.
        mRvHotCity.setLayoutManager(new GridLayoutManager(this, 4));
        mHotCityAdapter = new HotCityAdapter(this);
        // Item taps are routed to onItemClicked.
        mHotCityAdapter.setListener(this);
        mRvHotCity.setAdapter(mHotCityAdapter);
        hotCityViewModel = ViewModelProviders.of(this).get(HotCityViewModel.class);
        // Loading starts before the observer is attached. LiveData hands its latest value to a new
        // active observer, so data posted early still reaches the adapter.
        hotCityViewModel.getData();
        hotCityViewModel.getMutableHotCityInfo().observe(this, new Observer<List<HotCityInfo>>() {
            @Override
            public void onChanged(@Nullable List<HotCityInfo> hotCityInfos) {
                // The list is marked @Nullable and is passed on unchanged.
                mHotCityAdapter.setData(hotCityInfos);
            }
        });

    }

    @Override
    public void onItemClicked(HotCityInfo hotCityInfo) {
        // A selected city is already added, so it is not returned.
        if (hotCityInfo.isSelected()) {
            ToastUtils.showShort("该城市已添加");
        } else {
            Intent intent = new Intent();
            // HotCityInfo travels as a Parcelable extra, the same way onActivityResult reads it
            // back.
            intent.putExtra(CityWeatherManagerActivity.ARG_CITY, hotCityInfo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored here.
        if (requestCode == CityWeatherManagerActivity.ADD_CITY_CODE) {
            if (resultCode == RESULT_OK) {
                HotCityInfo hotCityInfo = data.getParcelableExtra(CityWeatherManagerActivity.ARG_CITY);
                if (hotCityInfo != null) {
                    // A searched city is handled like a tap, so it is passed up to this activity's
                    // caller unless it is already selected.
                    onItemClicked(hotCityInfo);
                } else {
                    // No setResult is called on this path, so the caller receives RESULT_CANCELED.
                    finish();
                }
            } else {
                finish();
            }
        }
    }
}
