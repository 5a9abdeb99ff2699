/*
 * Fetches an app's ads for a position and its channel configuration from the ad platform over HTTP
 * GET, and turns the JSON answers into BaseResult lists. getAdvs and getConfig build a query and
 * pass it to get, which prefixes the base URL and app id and returns the body text. They then walk
 * the answer's data array into AdInfo or Config objects. One shared instance comes from
 * getInstance; it keeps no per-request state, so calls need no order.
 */
package com.belrerel.appadvplatclient;

import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.appadvplatclient.api.Api;
import com.belrerel.appadvplatclient.api.BaseResult;
import com.belrerel.appadvplatclient.config.Config;
import com.belrerel.appadvplatclient.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * 广告平台客户端: blocking requests to the ad platform (Api.BASE_URL), called off the main thread.
 * A failed request gives null.
 */
public class AdvClient {

    /**
     * Connect and read timeout in milliseconds, 10 seconds each, set on every request made by get.
     */
    private static final int TIMEOUT = 10000;
    /**
     * volatile so that a thread that reads a non-null instance in getInstance also sees it fully
     * constructed.
     */
    private static volatile AdvClient instance;

    private AdvClient() {
    }

    public static AdvClient getInstance() {
        // Double-checked: the unlocked test skips the lock once the instance exists, and the
        // second test inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AdvClient.class) {
                if (instance == null) {
                    instance = new AdvClient();
                }
            }
        }
        return instance;
    }

    /**
     * 获取广告位的广告
     */
    public BaseResult<List<AdInfo>> getAdvs(int posId, String channel, int ver) {
        try {
            // channel is URL-encoded because it is free text, while posId and ver are numbers;
            // channel must not be null, since encode would then throw a NullPointerException,
            // which is not among the caught types.
            JSONObject json = new JSONObject(get(Api.PATH_GET_ADV, "posId=" + posId + "&channel="
                    + URLEncoder.encode(channel, "UTF-8") + "&ver=" + ver));
            List<AdInfo> list = new ArrayList<>();
            JSONArray data = json.optJSONArray("data");
            // A missing or non-array data gives an empty list instead of a failure.
            for (int i = 0; data != null && i < data.length(); i++) {
                // getJSONObject throws JSONException when an element is not an object, so one bad
                // element makes the whole call return null.
                JSONObject item = data.getJSONObject(i);
                AdInfo adInfo = new AdInfo();
                // The opt getters fill in defaults for missing fields: 0 for numbers and an empty
                // string for text.
                adInfo.setId(item.optLong("id"));
                adInfo.setName(item.optString("name"));
                adInfo.setPic(item.optString("pic"));
                adInfo.setType(item.optInt("type"));
                adInfo.setUrl(item.optString("url"));
                list.add(adInfo);
            }
            // A missing code reads as 0, the value BaseResult documents as success.
            return new BaseResult<>(json.optInt("code"), json.optString("msg"), list);
        } catch (IOException | JSONException e) {
            // A network error, a non-200 status from get or unparsable JSON all end here, so null
            // means the request failed, never an empty answer.
            return null;
        }
    }

    /**
     * 获取渠道配置
     */
    public BaseResult<List<Config>> getConfig(String channel, int ver) {
        try {
            JSONObject json = new JSONObject(get(Api.PATH_GET_CONFIG, "channel="
                    + URLEncoder.encode(channel, "UTF-8") + "&ver=" + ver));
            List<Config> list = new ArrayList<>();
            JSONArray data = json.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                Config config = new Config();
                config.setChannel(item.optString("channel"));
                config.setVer(item.optInt("ver"));
                Properties properties = new Properties();
                // properties is optional; without it the Config gets an empty Properties.
                JSONObject values = item.optJSONObject("properties");
                if (values != null) {
                    Iterator<String> keys = values.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Each value is stored as text, since optString turns numbers or booleans
                        // into their string form.
                        properties.setProperty(key, values.optString(key));
                    }
                }
                config.setProperties(properties);
                list.add(config);
            }
            return new BaseResult<>(json.optInt("code"), json.optString("msg"), list);
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /**
     * GET Api.BASE_URL + path with the app id and the query; the answer's text.
     */
    String get(String path, String query) throws IOException {
        // query is appended as given after the app id, so callers must encode its values
        // themselves; for example, path /x with query a=1 gives BASE_URL/x?appId=<id>&a=1.
        URL url = new URL(Api.BASE_URL + path + "?appId=" + Utils.getAppId() + "&" + query);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            // Any status other than 200, other 2xx codes included, fails with an IOException that
            // carries the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads to the end of the stream in 4 KB chunks, so a body of any length is collected
            // before decoding.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The whole body is decoded at once as UTF-8, so a multi-byte character split across
            // two chunks stays intact.
            return out.toString("UTF-8");
        } finally {
            // disconnect runs on success and on every exception, releasing the connection.
            connection.disconnect();
        }
    }
}
