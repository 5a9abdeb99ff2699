/*
 * Builds the list of cities offered for quick selection and publishes it through LiveData. getData
 * runs getHotCityList on an RxJava io thread. That method reads every stored weather row into
 * cityCodeInfoMap, keyed by adcode. It then puts the located city first and appends the fixed
 * preset entries, each marked selected when its code is a key of that map. Callers call getData
 * and watch getMutableHotCityInfo rather than expecting a return value, and each call rebuilds the
 * whole list and replaces the previous value.
 */
package com.belrerel.charge.weather.search;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.belrerel.charge.app.ChargeApp;
import com.belrerel.charge.weather.db.CityWeatherDao;
import com.belrerel.charge.weather.db.CityWeatherInfo;
import com.belrerel.charge.weather.info.HotCityInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class HotCityViewModel extends ViewModel {

    /**
     * Rebuilt from the database on every getHotCityList call and read only there. Only whether a
     * code is a key matters, since the stored CityWeatherInfo values are never used beyond a null
     * check. With duplicate adcodes in the table the later row overwrites the earlier one, which
     * leaves the selection result unchanged.
     */
    private Map<String, CityWeatherInfo> cityCodeInfoMap = new HashMap<>();
    /**
     * Has no value until the first getData build posts one, so observers are not called before
     * that.
     */
    private MutableLiveData<List<HotCityInfo>> mutableHotCityInfo = new MutableLiveData<>();

    public MutableLiveData<List<HotCityInfo>> getMutableHotCityInfo() {
        return mutableHotCityInfo;
    }

    /**
     * Starts one background build and returns at once. The list is produced inside the create
     * callback, so nothing runs until subscribe is reached. With no observeOn after
     * subscribeOn(Schedulers.io()), both the database reads and the onNext delivery happen on an
     * io thread.
     */
    public void getData() {
        Observable.create(new Observable.OnSubscribe<List<HotCityInfo>>() {

            @Override
            public void call(Subscriber<? super List<HotCityInfo>> subscriber) {
                List<HotCityInfo> hotCityList = getHotCityList();
                // Only onNext is emitted, never onCompleted, so the observer's completion handler
                // never runs. An exception thrown while building the list goes to onError, which
                // does nothing, and the LiveData keeps its previous value.
                subscriber.onNext(hotCityList);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<List<HotCityInfo>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<HotCityInfo> hotCityInfos) {
                // This runs on the io thread, which is why postValue is used: it hands the list to
                // the main thread, where setValue would be required. If several posts arrive
                // before the main thread runs them, observers get only the last one.
                mutableHotCityInfo.postValue(hotCityInfos);
            }
        });
    }

    /**
     * The order is fixed: the located city (when one is stored) comes first, then 19 preset
     * cities. A preset is selected only when a stored row has exactly the same adcode
     * string.
     */
    private List<HotCityInfo> getHotCityList() {
        List<HotCityInfo> hotCityInfos = new ArrayList<>();
        //遍历数据库
        CityWeatherDao cityWeatherDao = ChargeApp.getDb().getCityWeatherDao();
        // Runs on the io thread when reached through getData. A null result is treated like an
        // empty table by the loop's guard, so every preset then comes out unselected.
        List<CityWeatherInfo> all = cityWeatherDao.getAll();
        // The map is a field kept between calls. Without clearing it, a city removed from the
        // table since the last build would still mark its preset selected.
        cityCodeInfoMap.clear();
        for (int i = 0; all != null && i < all.size(); i++) {
            CityWeatherInfo cityWeatherInfo = all.get(i);
            // Keys are the adcode strings as stored and are later compared by equals, so a row
            // stored as "110100" does not select the preset "110000".
            cityCodeInfoMap.put(cityWeatherInfo.getAdcode(), cityWeatherInfo);
        }

        //add loction
        CityWeatherInfo location = cityWeatherDao.getLocation();
        // The location entry is always selected and flagged as location, whether or not its code
        // is in the map. Without a located city stored the list starts with the presets.
        if (location != null) {
            // No check against the presets follows, so a located city whose adcode equals a
            // preset's appears twice. It shows once here, flagged as location, and again below as
            // a preset that is selected only if its code is also a key of the map.
            HotCityInfo locationCity = new HotCityInfo();
            locationCity.setCityCode(location.getAdcode());
            locationCity.setCityName(location.getCity());
            locationCity.setLocation(true);
            locationCity.setSelected(true);
            hotCityInfos.add(locationCity);
        }

        // Every preset block follows the same pattern: a fixed code and name, location false, and
        // selected exactly when cityCodeInfoMap has that code. With stored adcodes "310000" and
        // "440300", only the second and third presets come out selected and the rest are false.
        HotCityInfo bjCity = new HotCityInfo();
        String bjCode = "110000";
        bjCity.setCityCode(bjCode);
        bjCity.setCityName("北京");
        bjCity.setLocation(false);
        CityWeatherInfo bjWeatherInfo = cityCodeInfoMap.get(bjCode);
        bjCity.setSelected(bjWeatherInfo != null);
        hotCityInfos.add(bjCity);

        HotCityInfo shCity = new HotCityInfo();
        String shCode = "310000";
        shCity.setCityCode(shCode);
        shCity.setCityName("上海");
        shCity.setLocation(false);
        CityWeatherInfo shWeatherInfo = cityCodeInfoMap.get(shCode);
        shCity.setSelected(shWeatherInfo != null);
        hotCityInfos.add(shCity);

        HotCityInfo szCity = new HotCityInfo();
        String szCode = "440300";
        szCity.setCityCode(szCode);
        szCity.setCityName("深圳");
        szCity.setLocation(false);
        CityWeatherInfo szWeatherInfo = cityCodeInfoMap.get(szCode);
        szCity.setSelected(szWeatherInfo != null);
        hotCityInfos.add(szCity);

        HotCityInfo syCity = new HotCityInfo();
        String syCode = "210100";
        syCity.setCityCode(syCode);
        syCity.setCityName("沈阳");
        syCity.setLocation(false);
        CityWeatherInfo syWeatherInfo = cityCodeInfoMap.get(syCode);
        syCity.setSelected(syWeatherInfo != null);
        hotCityInfos.add(syCity);

        HotCityInfo cqCity = new HotCityInfo();
        String cqCode = "500000";
        cqCity.setCityCode(cqCode);
        cqCity.setCityName("重庆");
        cqCity.setLocation(false);
        CityWeatherInfo cqWeatherInfo = cityCodeInfoMap.get(cqCode);
        cqCity.setSelected(cqWeatherInfo != null);
        hotCityInfos.add(cqCity);

        HotCityInfo dlCity = new HotCityInfo();
        String dlCode = "210200";
        dlCity.setCityCode(dlCode);
        dlCity.setCityName("大连");
        dlCity.setLocation(false);
        CityWeatherInfo dlWeatherInfo = cityCodeInfoMap.get(dlCode);
        dlCity.setSelected(dlWeatherInfo != null);
        hotCityInfos.add(dlCity);

        HotCityInfo changchunCity = new HotCityInfo();
        String changchunCode = "220100";
        changchunCity.setCityCode(changchunCode);
        changchunCity.setCityName("长春");
        changchunCity.setLocation(false);
        CityWeatherInfo changchunWeatherInfo = cityCodeInfoMap.get(changchunCode);
        changchunCity.setSelected(changchunWeatherInfo != null);
        hotCityInfos.add(changchunCity);

        HotCityInfo hebCity = new HotCityInfo();
        String hebCode = "230100";
        hebCity.setCityCode(hebCode);
        hebCity.setCityName("哈尔滨");
        hebCity.setLocation(false);
        CityWeatherInfo hebWeatherInfo = cityCodeInfoMap.get(hebCode);
        hebCity.setSelected(hebWeatherInfo != null);
        hotCityInfos.add(hebCity);

        HotCityInfo whCity = new HotCityInfo();
        String whCode = "420100";
        whCity.setCityCode(whCode);
        whCity.setCityName("武汉");
        whCity.setLocation(false);
        CityWeatherInfo whWeatherInfo = cityCodeInfoMap.get(whCode);
        whCity.setSelected(whWeatherInfo != null);
        hotCityInfos.add(whCity);

        HotCityInfo zhengzhouCity = new HotCityInfo();
        String zhengzhouCode = "410100";
        zhengzhouCity.setCityCode(zhengzhouCode);
        zhengzhouCity.setCityName("郑州");
        zhengzhouCity.setLocation(false);
        CityWeatherInfo zhengzhouWeatherInfo = cityCodeInfoMap.get(zhengzhouCode);
        zhengzhouCity.setSelected(zhengzhouWeatherInfo != null);
        hotCityInfos.add(zhengzhouCity);

        HotCityInfo csCity = new HotCityInfo();
        String csCode = "430100";
        csCity.setCityCode(csCode);
        csCity.setCityName("长沙");
        csCity.setLocation(false);
        CityWeatherInfo csWeatherInfo = cityCodeInfoMap.get(csCode);
        csCity.setSelected(csWeatherInfo != null);
        hotCityInfos.add(csCity);

        HotCityInfo gzCity = new HotCityInfo();
        String gzCode = "440100";
        gzCity.setCityCode(gzCode);
        gzCity.setCityName("广州");
        gzCity.setLocation(false);
        CityWeatherInfo gzWeatherInfo = cityCodeInfoMap.get(gzCode);
        gzCity.setSelected(gzWeatherInfo != null);
        hotCityInfos.add(gzCity);

        HotCityInfo tianjinCity = new HotCityInfo();
        String tianjinCode = "120000";
        tianjinCity.setCityCode(tianjinCode);
        tianjinCity.setCityName("天津");
        tianjinCity.setLocation(false);
        CityWeatherInfo tianjinWeatherInfo = cityCodeInfoMap.get(tianjinCode);
        tianjinCity.setSelected(tianjinWeatherInfo != null);
        hotCityInfos.add(tianjinCity);

        HotCityInfo nanjingCity = new HotCityInfo();
        String nanjingCode = "320100";
        nanjingCity.setCityCode(nanjingCode);
        nanjingCity.setCityName("南京");
        nanjingCity.setLocation(false);
        CityWeatherInfo nanjingWeatherInfo = cityCodeInfoMap.get(nanjingCode);
        nanjingCity.setSelected(nanjingWeatherInfo != null);
        hotCityInfos.add(nanjingCity);

        HotCityInfo hangzhouCity = new HotCityInfo();
        String hangzhouCode = "330100";
        hangzhouCity.setCityCode(hangzhouCode);
        hangzhouCity.setCityName("杭州");
        hangzhouCity.setLocation(false);
        CityWeatherInfo hangzhouWeatherInfo = cityCodeInfoMap.get(hangzhouCode);
        hangzhouCity.setSelected(hangzhouWeatherInfo != null);
        hotCityInfos.add(hangzhouCity);

        HotCityInfo nanchangCity = new HotCityInfo();
        String nanchangCode = "360100";
        nanchangCity.setCityCode(nanchangCode);
        nanchangCity.setCityName("南昌");
        nanchangCity.setLocation(false);
        CityWeatherInfo nanchangWeatherInfo = cityCodeInfoMap.get(nanchangCode);
        nanchangCity.setSelected(nanchangWeatherInfo != null);
        hotCityInfos.add(nanchangCity);

        HotCityInfo kunmingCity = new HotCityInfo();
        String kunmingCode = "530100";
        kunmingCity.setCityCode(kunmingCode);
        kunmingCity.setCityName("昆明");
        kunmingCity.setLocation(false);
        CityWeatherInfo kunmingWeatherInfo = cityCodeInfoMap.get(kunmingCode);
        kunmingCity.setSelected(kunmingWeatherInfo != null);
        hotCityInfos.add(kunmingCity);

        HotCityInfo xianCity = new HotCityInfo();
        String xianCode = "610100";
        xianCity.setCityCode(xianCode);
        xianCity.setCityName("西安");
        xianCity.setLocation(false);
        CityWeatherInfo xianWeatherInfo = cityCodeInfoMap.get(xianCode);
        xianCity.setSelected(xianWeatherInfo != null);
        hotCityInfos.add(xianCity);

        HotCityInfo nanningCity = new HotCityInfo();
        String nanningCode = "450100";
        nanningCity.setCityCode(nanningCode);
        nanningCity.setCityName("南宁");
        nanningCity.setLocation(false);
        CityWeatherInfo nanningWeatherInfo = cityCodeInfoMap.get(nanningCode);
        nanningCity.setSelected(nanningWeatherInfo != null);
        hotCityInfos.add(nanningCity);

        // The list has 19 entries when no located city is stored and 20 when one is; getData
        // delivers it through onNext.
        return hotCityInfos;

    }
}
