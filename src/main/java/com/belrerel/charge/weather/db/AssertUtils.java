/*
 * Seeds the Room database from two bundled JSON asset files and can export the database file.
 * cityJsonToDb and weatherJsonToDb each read a whole UTF-8 JSON array from assets into memory,
 * parse it, and insert one row per element through CityDao or WeatherDao from ChargeApp.getDb().
 * Weather image names are turned into android.resource URIs by resToUri before storing. I/O and
 * JSON errors are printed and swallowed, so callers get no signal of a failed import. copyFile
 * copies weather.db to a time-stamped file under external storage.
 */
package com.belrerel.charge.weather.db;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.belrerel.charge.app.ChargeApp;
import com.belrerel.charge.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从assert存储weather和amap信息文件中插入到数据库
 */
public class AssertUtils {

	/** 将assert中的amap信息转为城市列表 */
	public static void cityJsonToDb() {
		
		try {
			// A missing amap.json throws IOException, which the catch below prints, and the method
			// returns with nothing inserted.
			InputStream is = Utils.getApp().getAssets().open("amap.json");
			InputStreamReader isr = new InputStreamReader(is, Charset.forName("utf-8"));
			BufferedReader bufr = new BufferedReader(isr);
			
			// 从assets中读完json字符串
			String line;
			StringBuilder cityBuilder = new StringBuilder();
			// Rebuilds the full text line by line, re-adding the newline that readLine strips, so
			// the whole array is held in memory before parsing.
			while ((line=bufr.readLine()) != null) {
				cityBuilder.append(line);
				cityBuilder.append("\n");
			}
			
			// close
			if (bufr != null) {
				bufr.close();
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {}
			}
			
			// 转成json
			JSONArray jsonCityArray = new JSONArray(cityBuilder.toString());
			JSONObject jsonCity;
			// Each dao.insert runs in its own transaction, so rows inserted before a later
			// exception stay in the table.
			for (int i=0; jsonCityArray!=null && i<jsonCityArray.length(); i++) {
				jsonCity = jsonCityArray.optJSONObject(i);
				// 插入数据库
				CityDao dao = ChargeApp.getDb().getCityDao();
				CityInfo cityInfo = new CityInfo();
				
				cityInfo.setCityName(jsonCity.optString("city_name"));

				String amapCode = jsonCity.optString("amap_code");
				// optString gives an empty string for an absent key, so elements without an
				// amap_code are skipped; the city name may still be empty.
				if (TextUtils.isEmpty(amapCode)) {
					continue;
				}
				
				cityInfo.setCityCode(amapCode);
				
				// Only name and code are set here; the insert binds the id through nullif(?, 0),
				// so an id of 0 lets SQLite assign the row id, and running the import twice stores
				// every city again.
				dao.insert(cityInfo);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} 
	
	/** 将assert中的weather信息转为天气信息 */
	public static void weatherJsonToDb() {
		try {
			InputStream is = Utils.getApp().getAssets().open("weather.json");
			InputStreamReader isr = new InputStreamReader(is, Charset.forName("utf-8"));
			BufferedReader bufr = new BufferedReader(isr);
			
			// 从assets中读完json字符串
			String line;
			StringBuilder cityBuilder = new StringBuilder();
			while ((line=bufr.readLine()) != null) {
				cityBuilder.append(line);
				cityBuilder.append("\n");
			}
			
			// close
			if (bufr != null) {
				bufr.close();
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {}
			}
			
			// 转成json
			JSONArray jsonWeatherArray = new JSONArray(cityBuilder.toString());
			JSONObject jsonWeather;
			// Same read-and-parse path as cityJsonToDb, but no element is skipped, so each object
			// yields a row even when its fields are empty.
			for (int i=0; jsonWeatherArray!=null && i<jsonWeatherArray.length(); i++) {
				jsonWeather = jsonWeatherArray.optJSONObject(i);
				// 插入数据库
				WeatherDao dao = ChargeApp.getDb().getWeatherDao();
				WeatherInfo weather = new WeatherInfo();
				
				weather.setWeather(jsonWeather.optString("weather"));
				weather.setResPath(resToUri(jsonWeather.optString("res")));
				weather.setLowTmpTip(jsonWeather.optString("low_tmp"));
				weather.setMidTmpTip(jsonWeather.optString("mid_tmp"));
				weather.setHighTmpTip(jsonWeather.optString("high_tmp"));
				
				dao.insertWeather(weather);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} 
	
	/**
	 * 将资源图片变为uri字符串
	 */
	private static String resToUri(String drawable) {
	    Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
	            "://" + "com.belrerel.charge"
	            + '/' + "drawable" + '/' +
	            drawable);
	    return uri.toString();
	}
	
	/**
	 * 把weather.db复制到sd卡
	 */
	public static void copyFile() {
		File oldFile = Utils.getApp().getDatabasePath("weather.db");
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			String sdPath = Environment.getExternalStorageDirectory().getPath();
			File newFileDir = new File(sdPath + "/db/");
			if (!newFileDir.exists()) {
				// mkdir creates only the last directory level; if the directory still doesn't
				// exist, the FileOutputStream below throws FileNotFoundException, which is
				// printed.
				newFileDir.mkdir();
			}
			fis = new FileInputStream(oldFile);
			// The name is the time of day plus "weather.db", e.g. 14:05:09 gives
			// "14-05-09weather.db"; two copies in the same second write to the same file.
			String newFileName = new SimpleDateFormat("HH-mm-ss").format(new Date()) + "weather.db";
			fos = new FileOutputStream(newFileDir.getPath() + "/" + newFileName);
			
			int len =-1;
			byte[] buffer = new byte[1024];
			// read returns -1 at end of file, and len limits each write to the bytes actually read
			// into the 1 KB buffer.
			while ((len = fis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			fos.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closed on every path, also when the copy fails part way.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {}
		}
	}
}
