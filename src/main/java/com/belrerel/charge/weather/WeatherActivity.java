/*
 * Shows a city's weather screen, with live conditions in the header and a multi-day forecast drawn
 * by WeatherView. The data comes from the launching intent, either as a ready WeatherViewInfo
 * parcelable or as a city code. With only a code, WeatherViewModel fetches the data, and its
 * LiveData callback stores it in the weatherViewInfo field, saves a summary row to the city
 * weather table and renders it. showWeatherInfo and generateData both read that field, so it must
 * be set before either runs. A new intent sent to a running instance goes through the same path.
 */
package com.belrerel.charge.weather;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.charge.R;
import com.belrerel.charge.analysis.AnalysisHelper;
import com.belrerel.charge.analysis.event.EventEnum;
import com.belrerel.charge.app.ChargeApp;
import com.belrerel.charge.base.BaseActivity;
import com.belrerel.charge.utils.StatusBarUtil;
import com.belrerel.charge.view.weatherview.AirLevel;
import com.belrerel.charge.view.weatherview.WeatherItemView;
import com.belrerel.charge.view.weatherview.WeatherView;
import com.belrerel.charge.weather.db.CityWeatherDao;
import com.belrerel.charge.weather.db.CityWeatherInfo;
import com.belrerel.charge.weather.db.WeatherDB;
import com.belrerel.charge.weather.info.WeatherViewInfo;

import java.util.ArrayList;
import java.util.List;

public class WeatherActivity extends BaseActivity {

    /**
     * Intent extra keys: ARG_WEATHER holds a WeatherViewInfo parcelable and CITY_CODE a city code
     * string; when both are present the parcelable wins.
     */
    public static final String ARG_WEATHER = "arg_weather";
    public static final String CITY_CODE = "arg_city_code";

    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.iv_location_indicator)
    ImageView mIvLocationIndicator;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_weather)
    TextView mTvWeather;
    @BindView(R.id.tv_tmp)
    TextView mTvTmp;
    @BindView(R.id.tv_wind_info)
    TextView mTvWindInfo;
    @BindView(R.id.tv_shidu)
    TextView mTvShidu;
    @BindView(R.id.weatherView)
    WeatherView weatherView;

    /**
     * Created only when the screen is opened with a city code and no parcelable; otherwise it
     * stays null.
     */
    private WeatherViewModel weatherViewModel;
    private String cityCode;
    /**
     * Data currently on screen; showWeatherInfo and generateData dereference it without a null
     * check.
     */
    private WeatherViewInfo weatherViewInfo;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.app_weather_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setPaddingSmart(this, mRlTop);
        setView(getIntent());
    }
    /**
     * Picks the data source in a fixed order: a parcelable is shown at once, otherwise a non-empty
     * city code starts a fetch, and with neither the activity closes.
     */
    private void setView(Intent intent){

        weatherViewInfo = intent.getParcelableExtra(ARG_WEATHER);
        cityCode = intent.getStringExtra(CITY_CODE);
        if(weatherViewInfo != null){
            showWeatherInfo();
        }else{
            if(!TextUtils.isEmpty(cityCode)){
                // ViewModelProviders returns the same WeatherViewModel instance for this activity
                // on every call and across configuration changes.
                weatherViewModel = ViewModelProviders.of(this).get(WeatherViewModel.class);
                weatherViewModel.getWeatherInfo(cityCode);
                // Observing after the request has started still receives the result, because
                // LiveData delivers its latest value to an observer once it is active, and the
                // fetch posts its value asynchronously.
                weatherViewModel.getWeatherViewInfoMutableLiveData()
                        .observe(this, new Observer<WeatherViewInfo>() {
                            @Override
                            public void onChanged(@Nullable WeatherViewInfo weatherViewInfo) {
                                if(weatherViewInfo != null){
                                    WeatherActivity.this.weatherViewInfo = weatherViewInfo;
                                    // cityCode here is the activity field, read when the callback
                                    // runs, not the value it held when observing began.
                                    updateCityWeather(cityCode,weatherViewInfo);
                                    showWeatherInfo();
                                }
                            }
                        });
            }else{
                finish();
            }
        }
    }

    /**
     * Stores the live part of fetched data as the row for this city code, with the location and
     * main flags set to false. It does nothing unless the city code, the info and its live part
     * are all present. Any exception, including a database failure, is caught and ignored, so the
     * screen still renders.
     */
    private void updateCityWeather(String cityCode,WeatherViewInfo weatherViewInfo){
        try {
            if(weatherViewInfo != null && !TextUtils.isEmpty(cityCode) && weatherViewInfo.getLiveWeatherInfo() != null){
                WeatherViewInfo.LiveWeatherViewInfo liveWeatherViewInfo = weatherViewInfo.getLiveWeatherInfo();
                WeatherDB db = ChargeApp.getDb();
                CityWeatherDao weatherDao = db.getCityWeatherDao();
                CityWeatherInfo weatherInfo = weatherDao.getByCityCode(cityCode);
                // Deleting then inserting keeps at most one row per city code. Both run in one
                // transaction, so a failed insert also undoes the delete.
                db.beginTransaction();
                try {
                    if(weatherInfo != null){
                        weatherDao.delete(weatherInfo);
                    }
                    weatherInfo = new CityWeatherInfo();
                    weatherInfo.setWeather(liveWeatherViewInfo.getWeather());
                    weatherInfo.setWeatherRes(liveWeatherViewInfo.getResId());
                    weatherInfo.setTmp(liveWeatherViewInfo.getTemp());
                    weatherInfo.setLocation(false);
                    weatherInfo.setAdcode(cityCode);
                    weatherInfo.setMain(false);
                    weatherInfo.setCity(weatherViewInfo.getCity());
                    weatherInfo.setUpdateTime(liveWeatherViewInfo.getUpdateTime());
                    weatherDao.insert(weatherInfo);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Re-reads the new intent, either replacing the displayed data or fetching for the new city
     * code.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setView(intent);
    }

    /**
     * Expects weatherViewInfo to be non-null; without a live part only the city and the forecast
     * are shown.
     */
    private void showWeatherInfo(){
        // Logged on every render, so a fetched result arriving again logs another event.
        AnalysisHelper.onEvent(EventEnum.WEATHER_DETAIL_SHOW.eventId);
        if(weatherViewInfo.isLocation()){
            mIvLocationIndicator.setVisibility(View.VISIBLE);
        }else{
            mIvLocationIndicator.setVisibility(View.GONE);
        }
        mTvCity.setText(weatherViewInfo.getCity());
        WeatherViewInfo.LiveWeatherViewInfo liveWeatherViewInfo = weatherViewInfo.getLiveWeatherInfo();
        // Without a live part, the temperature, weather and wind views keep whatever text they
        // already had.
        if (liveWeatherViewInfo != null) {
            mTvTmp.setText(liveWeatherViewInfo.getTemp());
            mTvWeather.setText(liveWeatherViewInfo.getWeather());
            // Direction and power are joined with one space; data from WeatherViewModel already
            // carries their unit suffixes.
            mTvWindInfo.setText(liveWeatherViewInfo.getWind() + " " + liveWeatherViewInfo.getWindPower());
        }
        mTvShidu.setVisibility(View.GONE); //先不显示湿度

        weatherView.setList(generateData());
        weatherView.setLineType(WeatherView.LINE_TYPE_BROKEN);
        weatherView.setLineWidth(2.0F);
        // A failure here is only printed, so the line colour and the listener below are still set.
        try {
            weatherView.setColumnNumber(4);
        }catch (Exception e){
            e.printStackTrace();
        }
        weatherView.setDayAndNightLineColor(Color.WHITE, Color.WHITE);
        weatherView.setOnWeatherItemClickListener(new WeatherView.OnWeatherItemClickListener() {
            @Override
            public void onItemClick(WeatherItemView weatherItemView, int position,
                    com.belrerel.charge.view.weatherview.WeatherViewModel model) {

            }
        });
    }

    /**
     * One handler serves both bound views: back closes the screen, and tapping the city name opens
     * CityWeatherManagerActivity through readyGo.
     */
    @OnClick({R.id.rl_back,R.id.tv_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_city:
                readyGo(CityWeatherManagerActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Converts the forecast list, in order, into chart models; a null list yields an empty list
     * rather than null.
     */
    private List<com.belrerel.charge.view.weatherview.WeatherViewModel> generateData() {
        List<com.belrerel.charge.view.weatherview.WeatherViewModel> weatherViewModels = new ArrayList<>();

        List<WeatherViewInfo.FutureWeatherViewInfo> futureWeatherList = weatherViewInfo.getFutureWeatherList();
        for (int i = 0; futureWeatherList != null && i < futureWeatherList.size(); i++) {
            WeatherViewInfo.FutureWeatherViewInfo futureWeatherInfo = futureWeatherList.get(i);
            weatherViewModels.add(weatherInfoToViewModel(futureWeatherInfo));
        }
        return weatherViewModels;
    }


    /**
     * Maps one forecast day to a chart item. The day and night temperatures must be integer
     * strings, because Integer.parseInt throws on anything else, including an empty value. Wind
     * uses only the day direction and power, and every item gets the air level HIGH.
     */
    private com.belrerel.charge.view.weatherview.WeatherViewModel weatherInfoToViewModel(WeatherViewInfo.FutureWeatherViewInfo weatherInfo){

        com.belrerel.charge.view.weatherview.WeatherViewModel viewModel = new com.belrerel.charge.view.weatherview.WeatherViewModel();
        viewModel.setNightPic(weatherInfo.getNightResId());
        viewModel.setDayPic(weatherInfo.getDayResId());
        viewModel.setDate(weatherInfo.getDate());
        viewModel.setWeek(weatherInfo.getWeek());
        viewModel.setDayWeather(weatherInfo.getDayWeather());
        viewModel.setDayTemp(Integer.parseInt(weatherInfo.getDayTemp()));
        viewModel.setNightTemp(Integer.parseInt(weatherInfo.getNightTemp()));
        viewModel.setNightWeather(weatherInfo.getNightWeather());
        viewModel.setWindOrientation(weatherInfo.getDayWind());
        viewModel.setWindLevel(weatherInfo.getDayPower());
        viewModel.setAirLevel(AirLevel.HIGH);

        return viewModel;
    }
}
