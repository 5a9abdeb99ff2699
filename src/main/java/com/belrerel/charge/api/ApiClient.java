package com.belrerel.charge.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 网络接口: the weather web API (高德天气, WEATHER_URL). Each call gives an Observable that makes
 * the request when it is subscribed, on the subscriber's thread, and emits the answer's text.
 */
public class ApiClient {

    public static final String BASE_URL = System.getProperty("weather.api.url", "https://restapi.amap.com");
    public static final String PATH_WEATHER = "/v3/weather/weatherInfo";

    private static final int TIMEOUT = 10000;
    private static final ApiService sApiService = new ApiService();

    public static ApiService getApiService() {
        return sApiService;
    }

    public static class ApiService {

        /**
         * 天气查询
         *
         * @param city       城市编码 (adcode)
         * @param key        接口 key
         * @param extensions base: 实况天气, all: 预报天气
         */
        public Observable<String> getWeatherInfo(final String city, final String key, final String extensions) {
            return Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return get(BASE_URL + PATH_WEATHER + "?city=" + URLEncoder.encode(city, "UTF-8")
                            + "&key=" + URLEncoder.encode(key, "UTF-8")
                            + "&extensions=" + URLEncoder.encode(extensions, "UTF-8"));
                }
            });
        }
    }

    /**
     * GET the address; the answer's text. A status other than 200 fails with an IOException.
     */
    public static String get(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
