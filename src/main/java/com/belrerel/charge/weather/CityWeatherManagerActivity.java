/*
 * Manages the list of saved cities in a three-column grid. Cities are loaded from the database at
 * start. New ones come back from HotCityActivity and are then fetched through WeatherViewModel.
 * The model's LiveData result is matched to a list entry by adcode, written into it and saved.
 * Tapping a city opens WeatherActivity with either its cached weather or just its code.
 */
package com.belrerel.charge.weather;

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

import com.belrerel.charge.R;
import com.belrerel.charge.app.ChargeApp;
import com.belrerel.charge.base.BaseActivity;
import com.belrerel.charge.utils.StatusBarUtil;
import com.belrerel.charge.weather.db.CityWeatherDao;
import com.belrerel.charge.weather.db.CityWeatherInfo;
import com.belrerel.charge.weather.db.WeatherDB;
import com.belrerel.charge.weather.info.HotCityInfo;
import com.belrerel.charge.weather.info.WeatherViewInfo;
import com.belrerel.charge.weather.search.HotCityActivity;

import java.util.ArrayList;
import java.util.List;

public class CityWeatherManagerActivity extends BaseActivity implements CityAdapter.CityWeatherListener {

    @BindView(R.id.rv_city)
    RecyclerView mRvCity;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;

    private CityAdapter mCityAdapter;
    private WeatherViewModel mWeatherViewModel;

    /**
     * Request code for HotCityActivity; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    public static final int ADD_CITY_CODE = 666;
    /**
     * Extra key under which the picked HotCityInfo parcelable is returned.
     */
    public static final String ARG_CITY = "arg_city";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.app_weather_activity_city_manager;
    }

    @OnClick({R.id.rl_back})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setPaddingSmart(this, mRlTop);
        mRvCity.setLayoutManager(new GridLayoutManager(this, 3));
        mCityAdapter = new CityAdapter(this);
        // The listener is set before the adapter is attached, so tiles bound from the first layout
        // already route taps here.
        mCityAdapter.setAddListener(this);
        mRvCity.setAdapter(mCityAdapter);
        // The database read runs synchronously on this thread before the weather observer is
        // registered.
        mCityAdapter.setData(getCityInfos());
        // The ViewModel is scoped to this activity, so it survives configuration changes along
        // with its LiveData.
        mWeatherViewModel = ViewModelProviders.of(this).get(WeatherViewModel.class);
        // Observing with this activity as lifecycle owner delivers values only while it is
        // started, and stops on destroy.
        mWeatherViewModel.getWeatherViewInfoMutableLiveData().observe(this, new Observer<WeatherViewInfo>() {
            @Override
            public void onChanged(@Nullable WeatherViewInfo weatherViewInfo) {
                updateInfo(weatherViewInfo);
            }
        });
    }

    /**
     * Walks the adapter's live list and updates each entry whose adcode equals the result's city
     * code. For example, a city added with code C shows the placeholder until a result for C
     * arrives; it then gets icon, weather, time and temperature, is saved, and is redrawn.
     */
    private void updateInfo(WeatherViewInfo weatherViewInfo) {
        try {
            if (weatherViewInfo != null && weatherViewInfo.getLiveWeatherInfo() != null) {

                WeatherViewInfo.LiveWeatherViewInfo liveWeatherInfo = weatherViewInfo.getLiveWeatherInfo();

                List<CityWeatherInfo> data = mCityAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    CityWeatherInfo cityWeatherInfo = data.get(i);
                    if (cityWeatherInfo.getAdcode().equals(weatherViewInfo.getCityCode())) {
                        // A city updated here is marked as not the location entry, so its location
                        // indicator is hidden.
                        cityWeatherInfo.setLocation(false);
                        cityWeatherInfo.setWeatherRes(liveWeatherInfo.getResId());
                        cityWeatherInfo.setWeather(liveWeatherInfo.getWeather());
                        cityWeatherInfo.setUpdateTime(liveWeatherInfo.getUpdateTime());
                        cityWeatherInfo.setTmp(liveWeatherInfo.getTemp());
                        cityWeatherInfo.setWeatherViewInfo(weatherViewInfo);
                        CityWeatherDao cityWeatherDao = ChargeApp.getDb().getCityWeatherDao();
                        // Saving here is the only point where a newly added city is written to the
                        // database.
                        cityWeatherDao.insert(cityWeatherInfo);
                        // A full refresh is used, and it runs once for every matching entry.
                        mCityAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Any read failure is swallowed and yields an empty list, leaving only the add tile on screen.
     */
    private List<CityWeatherInfo> getCityInfos() {
        List<CityWeatherInfo> cityInfos = new ArrayList<>();
        WeatherDB db = ChargeApp.getDb();
        try {
            List<CityWeatherInfo> all = db.getCityWeatherDao().getAll();
            cityInfos.addAll(all);
        } catch (Exception e) {

        }
        return cityInfos;
    }

    @Override
    public void addCity() {
        Intent intent = new Intent(this, HotCityActivity.class);
        startActivityForResult(intent, ADD_CITY_CODE);
    }

    @Override
    public void onItemClick(CityWeatherInfo cityWeatherInfo) {
        // A cached WeatherViewInfo is passed whole as a parcelable. Without one, only the adcode
        // is passed. Both branches call readyGoThenKill with WeatherActivity.
        if (cityWeatherInfo != null) {
            WeatherViewInfo weatherViewInfo = cityWeatherInfo.getWeatherViewInfo();
            if (weatherViewInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable(WeatherActivity.ARG_WEATHER, weatherViewInfo);
                readyGoThenKill(WeatherActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(WeatherActivity.CITY_CODE, cityWeatherInfo.getAdcode());
                readyGoThenKill(WeatherActivity.class, bundle);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_CITY_CODE && resultCode == RESULT_OK) {
            HotCityInfo hotCityInfo = data.getParcelableExtra(ARG_CITY);
            if (hotCityInfo != null) {
                // The new city starts with no weather, so it shows the placeholder. The result of
                // getWeatherInfo later reaches updateInfo through the observer and is matched by
                // adcode.
                CityWeatherInfo cityWeatherInfo = new CityWeatherInfo();
                cityWeatherInfo.setCity(hotCityInfo.getCityName());
                cityWeatherInfo.setAdcode(hotCityInfo.getCityCode());
                // The entry is appended before the fetch starts, so updateInfo can find it by
                // adcode when the result arrives.
                mCityAdapter.addData(cityWeatherInfo);
                mWeatherViewModel.getWeatherInfo(cityWeatherInfo.getAdcode());
            }
        }
    }


    public interface OnItemCallbackListener {

        void onMove(int fromPosition, int toPosition);

        void onSwipe(int position);

    }
}
