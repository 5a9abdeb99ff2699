/*
 * Copies a bundled SQLite weather database out of the app assets on first use, caches its t_city
 * and t_weather rows in maps, and answers lookups from those maps or, while a map looks unfilled,
 * straight from SQLite. One instance is built lazily from the application context. Its constructor
 * opens the database and fills both maps before any lookup can run. The public lookups are
 * synchronized on that instance, so they take turns on the shared maps and database handle.
 */
package com.belrerel.charge.weather.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belrerel.charge.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WeatherDBService {
    private static final String DB_NAME = "weather.db";
    private Context context;
    /**
     * volatile so that the unlocked check in getInstance sees the service only once it is fully
     * constructed.
     */
    private static volatile WeatherDBService instance;

    private static final String T_CITY = "t_city";
    private static final String T_WEATHER = "t_weather";
    private SQLiteDatabase sqLiteDatabase;
    private WeatherDao weatherDao;
    private CityDao cityDao;

    /**
     * Keyed by city name; when a name occurs in several rows, the last row read wins.
     */
    private Map<String, CityInfo> mCityNameInfoMap = new HashMap<>();
    /**
     * Keyed by weather text; the lookups trust it only once it holds more than 10 entries.
     */
    private Map<String, WeatherInfo> mWeatherInfoMap = new HashMap<>();

    private WeatherDBService(Context context) {
        this.context = context;
        sqLiteDatabase = getDatabase();
    }

    /**
     * The second null check under the lock stops two threads that both saw null from building two
     * services and opening the database twice.
     */
    public static WeatherDBService getInstance() {
        if (instance == null) {
            synchronized (WeatherDBService.class) {
                if (instance == null) {
                    instance = new WeatherDBService(Utils.getApp());
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase getDatabase() {
        File dbFile = context.getDatabasePath(DB_NAME);
        // A missing file reports length 0, so the copy runs exactly when the file is absent and
        // never overwrites an existing one.
        if (!dbFile.exists() && dbFile.length() <= 100 * 1024) {
            // The databases directory need not exist yet on a first start
            dbFile.getParentFile().mkdirs();
            // Copy the bundled database out of the assets on first use; both streams are closed on
            // every path
            try (InputStream inputStream = context.getAssets().open(DB_NAME);
                 FileOutputStream fileOutputStream = new FileOutputStream(dbFile)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = inputStream.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, len);
                }
                fileOutputStream.flush();
            } catch (Exception ex) {
                ex.printStackTrace();
                // A part-written copy is removed, else it would be kept for good, since the copy
                // runs only when the file is absent; the next start copies again.
                dbFile.delete();
            }
        }
        // Without CREATE_IF_NECESSARY this throws if no file exists, and the exception propagates
        // out of the constructor and getInstance.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);

        cacheCityInfos(db);
        cacheWeatherInfos(db);
        return db;
    }

    private void cacheWeatherInfos(SQLiteDatabase db) {
        Cursor query = null;
        try {
            // Columns are read by position, so the table must keep the order id, weather,
            // res_path, then the low, mid and high tips.
            query = db.query(T_WEATHER, null, null, null, null, null, null);
            while (query.moveToNext()) {
                WeatherInfo itemInfo = new WeatherInfo();
                itemInfo.setId(query.getInt(0));
                String weather = query.getString(1);
                itemInfo.setWeather(weather);
                itemInfo.setResPath(query.getString(2));
                itemInfo.setLowTmpTip(query.getString(3));
                itemInfo.setMidTmpTip(query.getString(4));
                itemInfo.setHighTmpTip(query.getString(5));

                mWeatherInfoMap.put(weather, itemInfo);
            }
        } catch (Exception e) {
        } finally {
            // Read errors are dropped as well, leaving only the rows that were cached before the
            // failure.
            try {
                if (query != null) {
                    query.close();
                }
            } catch (Exception e) {
            }
        }
    }

    private void cacheCityInfos(SQLiteDatabase db) {
        Cursor resultCursor = null;
        try {
            resultCursor = db.query(T_CITY, null, null, null, null, null, null);
            while (resultCursor.moveToNext()) {
                CityInfo cityInfo = new CityInfo();
                cityInfo.setId(resultCursor.getInt(0));
                String cityName = resultCursor.getString(1);
                cityInfo.setCityName(cityName);
                cityInfo.setCityCode(resultCursor.getString(2));

                mCityNameInfoMap.put(cityName, cityInfo);
            }
        } catch (Exception e) {
        } finally {
            try {
                // The catch below also covers a cursor left null by a failed query.
                resultCursor.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * With more than 10 cached entries the map answers. An unknown key then gives a null entry
     * whose getter throws, and the catch returns null. Otherwise SQLite is asked with weather=?,
     * and the res_path of the first matching row is used.
     */
    public synchronized String getWeatherResPath(String weather) {
        String path = null;
        try {
            if (mWeatherInfoMap.size() > 10) {
                WeatherInfo weatherInfo = mWeatherInfoMap.get(weather);
                path = weatherInfo.getResPath();
            } else {
                Cursor query = null;
                try {
                    // String.valueOf turns a null argument into the text "null", so the bound
                    // value is never null.
                    query = sqLiteDatabase.query(T_WEATHER, null, "weather=?", new String[]{String.valueOf(weather)}, null, null, null);
                    if (query.moveToFirst()) {
                        query.move(0);
                        path = query.getString(2);
                    }
                } finally {
                    if (query != null) {
                        query.close();
                    }
                }
            }
        } catch (Exception e) {
        }
        return path;
    }

    /**
     * Follows getWeatherResPath; the map path hands out the shared cached object, while the query
     * path builds a new one.
     */
    public synchronized WeatherInfo getWeatherInfo(String weather) {
        WeatherInfo weatherInfo = null;
        try {
            if (mWeatherInfoMap.size() > 10) {
                weatherInfo = mWeatherInfoMap.get(weather);
            } else {
                Cursor query = null;
                try {
                    query = sqLiteDatabase.query(T_WEATHER, null, "weather=?", new String[]{String.valueOf(weather)}, null, null, null);
                    if (query.moveToFirst()) {
                        weatherInfo = new WeatherInfo();
                        weatherInfo.setId(query.getInt(0));
                        weatherInfo.setWeather(query.getString(1));
                        weatherInfo.setResPath(query.getString(2));
                        weatherInfo.setLowTmpTip(query.getString(3));
                        weatherInfo.setMidTmpTip(query.getString(4));
                        weatherInfo.setHighTmpTip(query.getString(5));
                    }
                } finally {
                    if (query != null) {
                        query.close();
                    }
                }
            }
        } catch (Exception e) {
        }
        return weatherInfo;
    }

    /**
     * Above 1000 cached cities, every name gets a case-sensitive substring test in unordered map
     * iteration. Otherwise LIKE '%keyword%' runs, which ignores ASCII case and treats % and _ in
     * the keyword as wildcards. On either path, keyword "an" finds "Tirana". Errors are not caught
     * here.
     */
    public synchronized List<CityInfo> fuzzySearchCityInfos(String keyword) {
        List<CityInfo> cityInfos = new ArrayList<>();
        if (mCityNameInfoMap.size() > 1000) {
            Iterator<Map.Entry<String, CityInfo>> iterator = mCityNameInfoMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, CityInfo> next = iterator.next();
                String cityName = next.getKey();
                CityInfo cityInfo = next.getValue();
                if (cityName.contains(keyword)) {
                    cityInfos.add(cityInfo);
                }
            }
        } else {
            Cursor resultCursor = null;
            try {
                resultCursor = sqLiteDatabase.query(T_CITY, null, "city_name like ?", new String[]{"%" + keyword + "%"}, null, null, null);
                while (resultCursor.moveToNext()) {
                    CityInfo cityInfo = new CityInfo();
                    cityInfo.setId(resultCursor.getInt(0));
                    cityInfo.setCityName(resultCursor.getString(1));
                    cityInfo.setCityCode(resultCursor.getString(2));
                    cityInfos.add(cityInfo);
                }
            } finally {
                resultCursor.close();
            }
        }
        return cityInfos;
    }
}
