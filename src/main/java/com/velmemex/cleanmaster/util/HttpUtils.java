/*
 * Fetches the clean-module ad from the server. getCleanAd queues a task on one background thread,
 * which calls get for the ad path, parses the text into a CleanAdModel and posts the result to the
 * main looper. get builds the request from BASE_URL, the path and the query, rejects any status
 * other than 200 and reads the whole body as UTF-8 text. Requests run one at a time, in the order
 * they were queued.
 */
package com.velmemex.cleanmaster.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.velmemex.cleanmaster.bean.CleanAdModel;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 清理模块网络请求: the clean-module ad server. Requests run on a background thread; answers are
 * handed to the main thread, and dropped when the request fails or the activity is finishing.
 */
public class HttpUtils {

    /**
     * The server address comes from the clean.server.url system property when it is set, and
     * otherwise from the built-in default.
     */
    public static final String BASE_URL = System.getProperty("clean.server.url", "http://clean.adserver.example");
    public static final String PATH_CLEAN_AD = "/clean/getAd.htm";
    public static final String PATH_STATISTIC = "/clean/statistic.htm";

    /**
     * One thread serves all requests, and the field is package-visible so other code in this
     * package can queue work on it.
     */
    static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final int TIMEOUT = 10000;

    public interface OnGetCleanAdListener {
        void getData(CleanAdModel cleanAdModel);
    }

    /**
     * 获取清理模块广告
     */
    public static void getCleanAd(final Activity activity, final OnGetCleanAdListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Network, status and JSON errors all end in the empty catch, so the listener is
                // not called when a request fails.
                try {
                    final CleanAdModel model = new CleanAdModel(new JSONObject(get(PATH_CLEAN_AD, "")));
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // This check runs on the main thread when the result arrives, so an
                            // activity that finished while the request ran gets no callback.
                            if (!activity.isFinishing()) {
                                listener.getData(model);
                            }
                        }
                    });
                } catch (Exception ignore) {
                }
            }
        });
    }

    /**
     * GET BASE_URL + path with the query; the answer's text.
     */
    static String get(String path, String query) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + path + "?" + query).openConnection();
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
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
