/*
 * Inflates the forecast column layout into this vertical LinearLayout and caches its child views
 * once. setData copies one WeatherViewModel into those views. getChartView hands WeatherView the
 * band over which it draws the temperature points.
 */
package com.belrerel.charge.view.weatherview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrerel.charge.R;

/**
 * 天气图表的一列: week, date, day weather and icon, day temperature, the chart band through which
 * WeatherView draws its lines, night temperature, night icon and weather, wind.
 */
public class WeatherItemView extends LinearLayout {

    private TextView mTvWeek;
    private TextView mTvDate;
    private TextView mTvDayWeather;
    private ImageView mIvDayWeather;
    private TextView mTvDayTemp;
    private View mVTempChart;
    private TextView mTvNightTemp;
    private ImageView mIvNightWeather;
    private TextView mTvNightWeather;
    private TextView mTvWindOri;
    private TextView mTvWindLevel;

    public WeatherItemView(Context context) {
        this(context, null);
    }

    public WeatherItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this view, and the
        // lookups below find them here.
        LayoutInflater.from(context).inflate(R.layout.app_weather_item_forecast, this, true);
        mTvWeek = findViewById(R.id.tv_week);
        mTvDate = findViewById(R.id.tv_date);
        mTvDayWeather = findViewById(R.id.tv_day_weather);
        mIvDayWeather = findViewById(R.id.iv_day_weather);
        mTvDayTemp = findViewById(R.id.tv_day_temp);
        mVTempChart = findViewById(R.id.v_temp_chart);
        mTvNightTemp = findViewById(R.id.tv_night_temp);
        mIvNightWeather = findViewById(R.id.iv_night_weather);
        mTvNightWeather = findViewById(R.id.tv_night_weather);
        mTvWindOri = findViewById(R.id.tv_wind_ori);
        mTvWindLevel = findViewById(R.id.tv_wind_level);
    }

    public void setData(WeatherViewModel model) {
        mTvWeek.setText(model.getWeek());
        mTvDate.setText(model.getDate());
        mTvDayWeather.setText(model.getDayWeather());
        // The model's pic fields are used as drawable resource ids.
        mIvDayWeather.setImageResource(model.getDayPic());
        // Temperatures are ints and get a degree sign appended, so 25 shows as "25°".
        mTvDayTemp.setText(model.getDayTemp() + "°");
        mTvNightTemp.setText(model.getNightTemp() + "°");
        mIvNightWeather.setImageResource(model.getNightPic());
        mTvNightWeather.setText(model.getNightWeather());
        mTvWindOri.setText(model.getWindOrientation());
        mTvWindLevel.setText(model.getWindLevel());
    }

    /**
     * 温度折线区域: the band between the two temperatures.
     */
    public View getChartView() {
        // setData does not fill this band. WeatherView reads its top and height after layout to
        // place the points.
        return mVTempChart;
    }
}
