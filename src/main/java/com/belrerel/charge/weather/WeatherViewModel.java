/*
 * Fetches a city's weather and publishes it as a WeatherViewInfo through LiveData. getWeatherInfo
 * sends two requests to the API service for the same city code, one with "base" for live
 * conditions and one with "all" for the forecast. It chains them so the forecast request follows
 * the live result, and runs the chain on an io thread. The two JSON bodies are parsed into an
 * AMapWeatherInfo, then turned into display values: MM/dd dates, weekday labels, wind and power
 * text with unit suffixes, drawable ids and an epoch timestamp. Observers receive the result only
 * through postValue, and an error ends the chain without posting anything.
 */
package com.belrerel.charge.weather;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.net.Uri;
import android.text.TextUtils;

import com.belrerel.charge.R;
import com.belrerel.charge.api.ApiClient;
import com.belrerel.charge.utils.Utils;
import com.belrerel.charge.weather.db.WeatherDBService;
import com.belrerel.charge.weather.info.AMapWeatherInfo;
import com.belrerel.charge.weather.info.WeatherViewInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class WeatherViewModel extends ViewModel {

    /**
     * Single output of this view model; each successful getWeatherInfo call posts one new value,
     * which WeatherActivity's observer reads.
     */
    private MutableLiveData<WeatherViewInfo> weatherViewInfoMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<WeatherViewInfo> getWeatherViewInfoMutableLiveData() {
        return weatherViewInfoMutableLiveData;
    }

    /**
     * Starts the requests and returns at once, with the result arriving later through the
     * LiveData. subscribeOn places the subscription, both requests and both map steps on an io
     * thread, which is why onNext posts the value instead of setting it. Each call builds its own
     * chain, so calls for different cities can run side by side and post in whatever order they
     * finish.
     */
    public void getWeatherInfo(String cityCode) {

        // Both requests send the same city code; the third argument selects live conditions
        // ("base") or the forecast ("all").
        Observable<String> liveOb = ApiClient.getApiService().getWeatherInfo(cityCode, "YOUR_AMAP_KEY",
                "base");
        Observable<String> futureOb = ApiClient.getApiService().getWeatherInfo(cityCode, "YOUR_AMAP_KEY",
                "all");
        // One holder per request, so requests running at once on io threads keep their own live
        // result. Starts empty, which makes parseLiveWeatherInfo return null if no live result has
        // been stored.
        final String[] liveData = {""};
        // live weather first, then the forecast; both results are parsed together
        liveOb.flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                // Stored in the holder so the later map step can read the live result next to the
                // forecast; the forecast request is subscribed only after this one emits.
                liveData[0] = s;
                return futureOb;
            }
        }).subscribeOn(Schedulers.io())
                .map(new Func1<String, AMapWeatherInfo>() {
                    @Override
                    public AMapWeatherInfo call(String result) {
                        // A JSONException from parsing is printed, and null is passed downstream
                        // in place of a result.
                        AMapWeatherInfo weatherInfo = null;
                        try {
                            // Pairs the live body saved by the flatMap step with this forecast
                            // body.
                            weatherInfo = parseResult(liveData[0], result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        return weatherInfo;
                    }
                })
                .map(new Func1<AMapWeatherInfo, WeatherViewInfo>() {
                    @Override
                    public WeatherViewInfo call(AMapWeatherInfo weatherInfo) {
                        return aMapWeatherToViewInfo(weatherInfo);
                    }
                })
                .subscribe(new Observer<WeatherViewInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are dropped: nothing is posted, so observers keep their last value.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(WeatherViewInfo weatherViewInfo) {
                        // postValue is used because onNext runs on the io thread; LiveData hands
                        // the value to observers on the main thread.
                        weatherViewInfoMutableLiveData.postValue(weatherViewInfo);
                    }
                });

    }

    /**
     * Combines both responses into one AMapWeatherInfo, and the live response decides success. If
     * it yields no live entry, the method returns null and the forecast is not parsed. A valid
     * live part with an unusable forecast still succeeds, carrying an empty forecast list. City,
     * province, code and report time all come from the live entry, and any runtime failure is
     * rethrown as a JSONException with an empty message.
     */
    private AMapWeatherInfo parseResult(String liveData, String futureData)
            throws JSONException {
        AMapWeatherInfo aMapWeatherInfo = null;
        try {
            AMapWeatherInfo.LiveWeatherInfo liveWeatherInfo = parseLiveWeatherInfo(liveData);
            if (liveWeatherInfo != null) {
                aMapWeatherInfo = new AMapWeatherInfo();
                List<AMapWeatherInfo.WeatherInfo> weatherInfos = parseFuture(futureData);
                aMapWeatherInfo.setCity(liveWeatherInfo.getCity());
                aMapWeatherInfo.setProvince(liveWeatherInfo.getProvince());
                aMapWeatherInfo.setCityCode(liveWeatherInfo.getAdcode());
                aMapWeatherInfo.setReportTime(liveWeatherInfo.getReportTime());
                aMapWeatherInfo.setLiveWeatherInfo(liveWeatherInfo);
                aMapWeatherInfo.setFutureWeatherList(weatherInfos);
            }
        } catch (Exception e) {
            throw new JSONException("");
        }
        return aMapWeatherInfo;
    }

    /**
     * Reads only the first entry of the lives array, and only when infocode is exactly "10000";
     * absent fields become empty strings. It returns null for empty input, any other infocode, an
     * empty array or malformed JSON, since every exception is swallowed.
     */
    private AMapWeatherInfo.LiveWeatherInfo parseLiveWeatherInfo(String liveData) {
        AMapWeatherInfo.LiveWeatherInfo liveWeatherInfo = null;
        if (!TextUtils.isEmpty(liveData)) {
            try {
                JSONObject liveJson = new JSONObject(liveData);
                if (liveJson != null) {
                    String infocode = liveJson.optString("infocode", "");
                    if ("10000".equals(infocode)) {
                        JSONArray livesArray = liveJson.optJSONArray("lives");
                        if (livesArray != null && livesArray.length() > 0) {
                            JSONObject liveObject = livesArray.optJSONObject(0);
                            if (liveObject != null) {
                                liveWeatherInfo = new AMapWeatherInfo.LiveWeatherInfo();
                                liveWeatherInfo.setProvince(liveObject.optString("province", ""));
                                liveWeatherInfo.setCity(liveObject.optString("city", ""));
                                liveWeatherInfo.setAdcode(liveObject.optString("adcode", ""));
                                liveWeatherInfo.setWeather(liveObject.optString("weather", ""));
                                liveWeatherInfo.setTemp(liveObject.optString("temperature", ""));
                                liveWeatherInfo.setWind(liveObject.optString("winddirection", ""));
                                liveWeatherInfo.setWindPower(liveObject.optString("windpower", ""));
                                liveWeatherInfo.setHumidity(liveObject.optString("humidity", ""));
                                liveWeatherInfo.setReportTime(liveObject.optString("reporttime", ""));
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return liveWeatherInfo;
    }

    /**
     * Never returns null: malformed JSON, an infocode other than "10000" after trimming, or a
     * missing forecasts or casts array all yield an empty list. Only the first forecast object is
     * read. Its casts keep their order and null entries are skipped, so casts [a, null, b] give a
     * list of two items.
     */
    private List<AMapWeatherInfo.WeatherInfo> parseFuture(String futureData) {
        List<AMapWeatherInfo.WeatherInfo> castWeatherList = new ArrayList<AMapWeatherInfo.WeatherInfo>();
        try {
            JSONObject resultJson = new JSONObject(futureData);
            String infocode = resultJson.optString("infocode", "");
            String code = infocode.trim();
            if (code.equals("10000")) {
                JSONArray weathDataArray = resultJson.optJSONArray("forecasts");
                if (weathDataArray != null && weathDataArray.length() > 0) {
                    JSONObject weatherJson = weathDataArray.optJSONObject(0);
                    if (weatherJson != null) {
                        JSONArray castsArray = weatherJson.optJSONArray("casts");
                        for (int i = 0; castsArray != null && i < castsArray.length(); i++) {
                            JSONObject castsWeather = castsArray.optJSONObject(i);
                            if (castsWeather != null) {
                                AMapWeatherInfo.WeatherInfo weatherInfo = new AMapWeatherInfo.WeatherInfo();
                                weatherInfo.setDate(castsWeather.optString("date", ""));
                                weatherInfo.setWeek(castsWeather.optString("week", ""));
                                String dayweather = castsWeather.optString("dayweather", "");
                                String nightweather = castsWeather.optString("nightweather", "");
                                weatherInfo.setDayWeather(dayweather);
                                weatherInfo.setNightWeather(nightweather);
                                weatherInfo.setDayTemp(castsWeather.optString("daytemp", ""));
                                weatherInfo.setNightTemp(castsWeather.optString("nighttemp", ""));
                                weatherInfo.setDayWind(castsWeather.optString("daywind", ""));
                                weatherInfo.setNightWind(castsWeather.optString("nightwind", ""));
                                weatherInfo.setDayPower(castsWeather.optString("daypower", ""));
                                weatherInfo.setNightPower(castsWeather.optString("nightpower", ""));
                                castWeatherList.add(weatherInfo);
                            }
                        }
                    }

                }
            }

        } catch (Exception e) {

        }
        return castWeatherList;
    }

    /**
     * Copies the header fields unchanged and rebuilds the live and forecast parts in display form.
     * The live report time is converted twice: to MM/dd text for display and to epoch milliseconds
     * for the stored update time. Direction and power gain the suffixes 风 and 级, so a direction X
     * becomes X风, and an empty value becomes just the suffix. The forecast list is set only when
     * non-empty, so an empty forecast leaves that property unset.
     */
    private WeatherViewInfo aMapWeatherToViewInfo(AMapWeatherInfo weatherInfo) {

        String city = weatherInfo.getCity();
        String cityCode = weatherInfo.getCityCode();
        String province = weatherInfo.getProvince();
        String reportTime = weatherInfo.getReportTime();
        AMapWeatherInfo.LiveWeatherInfo liveWeatherInfo = weatherInfo.getLiveWeatherInfo();
        List<AMapWeatherInfo.WeatherInfo> futureWeatherList = weatherInfo.getFutureWeatherList();

        WeatherViewInfo weatherViewInfo = new WeatherViewInfo();

        weatherViewInfo.setCity(city);
        weatherViewInfo.setCityCode(cityCode);
        weatherViewInfo.setProvince(province);
        weatherViewInfo.setReportTime(reportTime);
        if (liveWeatherInfo != null) {
            WeatherViewInfo.LiveWeatherViewInfo liveWeatherViewInfo = new WeatherViewInfo.LiveWeatherViewInfo();
            liveWeatherViewInfo.setWeather(liveWeatherInfo.getWeather());
            liveWeatherViewInfo.setHumidity(liveWeatherInfo.getHumidity());
            liveWeatherViewInfo.setTemp(liveWeatherInfo.getTemp());
            liveWeatherViewInfo.setWind(liveWeatherInfo.getWind() + "风");
            liveWeatherViewInfo.setWindPower(liveWeatherInfo.getWindPower() + "级");
            liveWeatherViewInfo.setReportTime(convertAmapDate(liveWeatherInfo.getReportTime()));
            liveWeatherViewInfo.setUpdateTime(convertAmapDateTime(liveWeatherInfo.getReportTime()));
            liveWeatherViewInfo.setResId(getWeatherResId(liveWeatherInfo.getWeather()));
            weatherViewInfo.setLiveWeatherInfo(liveWeatherViewInfo);
        }
        if (futureWeatherList != null && futureWeatherList.size() > 0) {
            List<WeatherViewInfo.FutureWeatherViewInfo> futureWeatherViewInfos = new ArrayList<>();
            for (int i = 0; i < futureWeatherList.size(); i++) {
                AMapWeatherInfo.WeatherInfo weatherItemInfo = futureWeatherList.get(i);
                WeatherViewInfo.FutureWeatherViewInfo futureWeatherViewInfo = new WeatherViewInfo.FutureWeatherViewInfo();

                futureWeatherViewInfo.setDate(convertAmapDate(weatherItemInfo.getDate()));
                futureWeatherViewInfo.setWeek(convertWeek(weatherItemInfo.getWeek()));
                futureWeatherViewInfo.setDayWeather(weatherItemInfo.getDayWeather());

                futureWeatherViewInfo.setDayResId(getWeatherResId(weatherItemInfo.getDayWeather()));
                futureWeatherViewInfo.setNightWeather(weatherItemInfo.getNightWeather());
                futureWeatherViewInfo.setNightResId(getWeatherResId(weatherItemInfo.getNightWeather()));
                futureWeatherViewInfo.setDayTemp(weatherItemInfo.getDayTemp());
                futureWeatherViewInfo.setNightTemp(weatherItemInfo.getNightTemp());
                futureWeatherViewInfo.setDayWind(weatherItemInfo.getDayWind() + "风");
                futureWeatherViewInfo.setNightWind(weatherItemInfo.getNightWind() + "风");
                futureWeatherViewInfo.setDayPower(weatherItemInfo.getDayPower() + "级");
                futureWeatherViewInfo.setNightPower(weatherItemInfo.getNightPower() + "级");
                futureWeatherViewInfos.add(futureWeatherViewInfo);
            }
            weatherViewInfo.setFutureWeatherList(futureWeatherViewInfos);
        }

        return weatherViewInfo;
    }

    /**
     * Maps a weather description to a drawable id using the path string WeatherDBService stores
     * for it. The path's first segment is the resource type and its second the name, so a path
     * drawable/x resolves through getIdentifier("x", "drawable", package). Empty input, no stored
     * path, or fewer than two segments keep the default drawable. If getIdentifier cannot find the
     * name, it returns 0, and that 0 is returned.
     */
    private int getWeatherResId(String weather) {
        int resId = R.drawable.app_weather_weather_11;
        if (!TextUtils.isEmpty(weather)) {
            String weatherResPath = WeatherDBService.getInstance().getWeatherResPath(weather);
            if (!TextUtils.isEmpty(weatherResPath)) {
                Uri resPathUrl = Uri.parse(weatherResPath);
                List<String> resPathSegments = resPathUrl.getPathSegments();
                if (resPathSegments.size() > 1) {
                    String resDefType = resPathSegments.get(0);
                    String resName = resPathSegments.get(1);
                    resId = Utils.getApp().getResources().getIdentifier(resName, resDefType, Utils.getApp().getPackageName());
                }
            }
        }
        return resId;
    }

    /**
     * Returns "" for empty or unparseable input; only the leading date is read, so both a report
     * time and a forecast date ("yyyy-MM-dd") convert.
     */
    private String convertAmapDate(String aMapDate) { //高德返回的时间格式为：yyyy-MM-dd HH:mm:ss格式, 预报日期为 yyyy-MM-dd
        String result = "";

        SimpleDateFormat aMapDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat convertDateFormat = new SimpleDateFormat("MM/dd");

        if (!TextUtils.isEmpty(aMapDate)) {
            try {
                Date aMapDateResult = aMapDateFormat.parse(aMapDate);
                // Falls back to the current time only if parse returns null; a parse failure
                // throws instead and leaves the result empty.
                Date dateResult = new Date();
                if (aMapDateResult != null) {
                    dateResult.setTime(aMapDateResult.getTime());
                }
                result = convertDateFormat.format(dateResult);
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Parses the full report timestamp in the device's default time zone and returns epoch
     * milliseconds; empty or unparseable input returns 0.
     */
    private long convertAmapDateTime(String aMapDate) { //高德返回的时间格式为：yyyy-MM-dd HH:mm:ss格式
        long result = 0;
        SimpleDateFormat aMapDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(aMapDate)) {
            try {
                Date aMapDateResult = aMapDateFormat.parse(aMapDate);
                if (aMapDateResult != null) {
                    result = aMapDateResult.getTime();
                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Maps week numbers 1 to 7 to weekday labels, so "3" gives 周三 and "7" gives 周天; any other
     * number, or a non-numeric string, falls back to 周一.
     */
    private String convertWeek(String week) {
        String result = "周一";
        try {
            int weekInt = Integer.parseInt(week);
            switch (weekInt) {
                case 1:
                    result = "周一";
                    break;
                case 2:
                    result = "周二";
                    break;
                case 3:
                    result = "周三";
                    break;
                case 4:
                    result = "周四";
                    break;
                case 5:
                    result = "周五";
                    break;
                case 6:
                    result = "周六";
                    break;
                case 7:
                    result = "周天";
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
        return result;
    }
}
