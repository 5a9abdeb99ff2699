/*
 * Builds a recommend query for the news server, fetches it through ApiClient on the caller's
 * thread, and turns each entry of the reply's "data" array into a NewsInfo. JSON and network
 * failures are thrown to the caller.
 */
package com.belrerel.charge.utils;

import com.belrerel.charge.api.ApiClient;
import com.belrerel.charge.info.hot.NewsInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻接口: requests the news server and parses its answers. Blocking, called off the main thread.
 */
public class ParseUtil {

    /**
     * 推荐新闻的一页 (page from 1); an empty list past the last page.
     */
    public static List<NewsInfo> getNewsRecommendList(boolean isFirstTime, boolean splash, String newsSrc, int page)
            throws IOException, JSONException {
        // The server address comes from the system property news.server.url when it is set,
        // otherwise from the fixed default.
        String server = System.getProperty("news.server.url", "http://news.example");
        // Only newsSrc is URL-encoded, since the booleans and the page number already print as
        // plain characters.
        JSONObject json = new JSONObject(ApiClient.get(server + "/news/recommend?src=" + URLEncoder.encode(newsSrc, "UTF-8")
                + "&first=" + isFirstTime + "&ad=" + splash + "&page=" + page));
        List<NewsInfo> list = new ArrayList<>();
        // A reply with no "data" array throws JSONException, while missing fields inside an item
        // fall back to the opt defaults of 0 or an empty string.
        JSONArray data = json.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            NewsInfo newsInfo = new NewsInfo();
            newsInfo.infoType = item.optInt("infoType");
            newsInfo.title = item.optString("title");
            newsInfo.source = item.optString("source");
            newsInfo.time = item.optString("time");
            newsInfo.url = item.optString("url");
            JSONArray images = item.optJSONArray("images");
            // An item with no images array adds no images. This expects the images list to exist
            // already on a new NewsInfo.
            for (int j = 0; images != null && j < images.length(); j++) {
                newsInfo.images.add(images.getString(j));
            }
            list.add(newsInfo);
        }
        return list;
    }
}
