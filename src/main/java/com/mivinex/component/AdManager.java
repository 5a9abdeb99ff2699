/*
 * Fetches an ad configuration as JSON over HTTP, flattens it into a process-wide list of FoundBean
 * entries, and serves subsets filtered by position. All state is static: the list, the loaded
 * flag, the retry counter, the switch and the Context. getAdData answers from the cached list once
 * it is loaded; otherwise it calls initData. initData starts a background thread that tries the
 * download up to three times with two-second pauses, then reports to the listener on that thread.
 * getInstance(Context) must run before initData because the network check and parseBean's install
 * check both use the stored Context. onDestroy drops the instance and the context and clears the
 * cache.
 */
package com.mivinex.component;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.mivinex.component.adview.BaseAd;
import com.mivinex.component.bean.FoundBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
    private static final String TAG = AdManager.class.getName();
    private static AdManager component;
    /**
     * Folder on external storage where downloaded APKs are expected; Utils.getApkPath builds paths
     * inside it.
     */
    public static String DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + "/downloadApk";
    /**
     * Set to true once a download parses; while true, getAdData filters the cached list instead of
     * fetching.
     */
    public static boolean isGetInfo = false;
    /**
     * Failed attempts in the current fetch loop; reset to 0 when each loop ends.
     */
    private static int failedTime = 0;
    /**
     * When false, only entries with adfree equal to 1 are served; when true, every entry matching
     * the position is served.
     */
    private static boolean isSwitchOn = false;
    /**
     * Shared cache that is cleared and refilled on each fetch attempt that gets as far as parsing.
     */
    private static List<FoundBean> list = new ArrayList<>();
    private static Context context;
    private static boolean isRunning = false;

    /**
     * Stores the context only when the instance is first created. A later call with another
     * context keeps the first one, and an instance created by getInstance() leaves context null.
     */
    public static AdManager getInstance(Context con) {
        if (component == null) {
            component = new AdManager();
            context = con;
        }
        return component;
    }

    public static AdManager getInstance() {
        if (component == null) {
            component = new AdManager();
        }

        return component;
    }

    /**
     * Resets everything except isSwitchOn and failedTime, so the next getAdData fetches again.
     */
    public static void onDestroy() {
        if (component != null) {
            component = null;
        }
        if (context != null) {
            context = null;
        }

        list.clear();
        isGetInfo = false;
    }

    /**
     * When data is loaded, the listener is called synchronously on the caller's thread. Position
     * matching uses contains, so "miAd" matches "miAd0" and "miAd1", "miAd1" also matches
     * "miAd10", and an empty position matches every entry.
     */
    public void getAdData(String position, BaseAd.GetInfoListener<FoundBean> listener) {
        List<FoundBean> list_tmp = new ArrayList<>();
        if (isGetInfo) {
            for (int i = 0; i < list.size(); i++) {
                FoundBean info = list.get(i);
                if (info.getPosition().contains(position)) {
                    // For example, with the switch off, an entry with adfree 0 is skipped and one
                    // with adfree 1 is kept.
                    if (isSwitchOn || info.getAdFree() == 1) {
                        list_tmp.add(info);
                    }
                }
            }
            if (listener != null) {
                listener.getInfoSucceed(list_tmp);
            }
        } else {
            initData(listener, position);
        }
    }

    /**
     * Prefetch with no listener; the loaded list stays cached for later getAdData calls.
     */
    public void initData() {
        initData(null, "");
    }

    public static void setSwitch(boolean is) {
        isSwitchOn = is;
    }

    /**
     * The method lock only guards starting the thread. The fetch itself is serialized by the
     * AdManager.class lock inside the thread, so concurrent calls queue up, and later ones skip
     * the loop once isGetInfo is true.
     */
    public synchronized void initData(final BaseAd.GetInfoListener<FoundBean> listener, final String position) {
        // With no usable network, the listener is told of failure at once, on the calling thread.
        if (isNetworkAvaliable(context)) {
            new Thread() {
                public void run() {

                    synchronized (AdManager.class) {
                        Log.e(TAG, "运行中");
                        // Runs while nothing is loaded and fewer than three failures have
                        // occurred. For example, two IOExceptions followed by a success give two
                        // 2-second sleeps before the break.
                        while (!isGetInfo && failedTime < 3) {
                            try {
                                Log.e(TAG, "获取链接内容");
                                // The URL comes from the found.ad.url system property, with a
                                // built-in default.
                                String str = getResult(System.getProperty("found.ad.url", "http://res.adserver.example/adsw/jmad.html"));
                                // The list is cleared before parseBean runs, so a JSON failure
                                // leaves it empty. A non-200 response returns "", which JSONObject
                                // rejects, and that counts as a failure.
                                list.clear();
                                list.addAll(parseBean(str));
                                isGetInfo = true;
                                break;
                            } catch (IOException e) {
                                failedTime++;
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                failedTime++;
                            }

                            // Reached only after a failure, since a success breaks out first; an
                            // interrupted sleep just continues the loop.
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reset so that a later initData gets three fresh attempts.
                        failedTime = 0;
                        // Callbacks run on this background thread, so a listener that touches
                        // views has to post to the main thread.
                        if (listener != null) {
                            if (isGetInfo) {
                                List<FoundBean> list_tmp = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    FoundBean info = list.get(i);
                                    if (info.getPosition().contains(position)) {
                                        if (isSwitchOn || info.getAdFree() == 1) {
                                            list_tmp.add(info);
                                        }
                                    }
                                }
                                listener.getInfoSucceed(list_tmp);
                            } else {
                                listener.getInfoFailed();
                            }
                        }
                    }
                }
            }.start();
        } else {
            if (listener != null) {
                listener.getInfoFailed();
            }
            Log.e(TAG, "网络不可用或者正在运行中");
        }
    }

    /**
     * Returns the body with a newline after each line, decoded with the platform default charset,
     * or "" for any status other than 200. The 5-second connect and read timeouts surface as
     * IOException.
     */
    public String getResult(String url) throws IOException {
        String result = "";
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            InputStream in = conn.getInputStream();
            InputStreamReader inr = new InputStreamReader(in);
            BufferedReader br = new BufferedReader(inr);
            String msg = "";
            while ((msg = br.readLine()) != null) {
                result += msg + "\n";
            }
            if (br != null)
                br.close();
            if (inr != null)
                inr.close();
            if (in != null)
                in.close();

            return result;
        }
        return "";
    }

    /**
     * Builds one FoundBean per ad entry and tags each with its section name as the position; a
     * section missing from the response adds nothing. Entries of type apk are dropped when their
     * package is already installed.
     */
    public List<FoundBean> parseBean(String result) throws JSONException {
        // This local list shadows the static cache; the caller copies the result in.
        List<FoundBean> list = new ArrayList<>();
        JSONObject obj = new JSONObject(result);
        // 1,topAd  2.smallAd 3.bigAd 4.miAd 5.wall; a section the response lacks gives no items
        JSONArray obj_tops = obj.optJSONArray("topAd");
        for (int i = 0; obj_tops != null && i < obj_tops.length(); i++) {
            JSONObject obj_top = obj_tops.optJSONObject(i);
            FoundBean bean = new FoundBean();
            bean.setPosition("topAd");
            bean.setId(obj_top.optString("id"));
            bean.setName(obj_top.optString("name"));
            bean.setDsc(obj_top.optString("dsc"));
            bean.setType(obj_top.optString("type"));
            bean.setPkgName(obj_top.optString("pkgname"));
            bean.setUrl(obj_top.optString("url"));
            bean.setPic(obj_top.optString("pic"));
            bean.setIcon(obj_top.optString("icon"));
            bean.setAdFree(obj_top.optInt("adfree"));
            // Non-apk entries are always kept; apk entries are kept only when Utils.checkInstall
            // finds no installed package.
            if (!bean.getType().equals("apk") || !Utils.checkInstall(context, bean.getPkgName())) {
                list.add(bean);
            }
        }
        // smallAd is a single object whose name becomes the tag of every entry in its ads array.
        JSONObject obj_sma = obj.optJSONObject("smallAd");
        if (obj_sma == null) obj_sma = new JSONObject();
        String tag = obj_sma.optString("name");
        JSONArray obj_smalls = obj_sma.optJSONArray("ads");
        for (int i = 0; obj_smalls != null && i < obj_smalls.length(); i++) {
            JSONObject obj_small = obj_smalls.optJSONObject(i);
            FoundBean bean = new FoundBean();
            bean.setPosition("smallAd");
            bean.setId(obj_small.optString("id"));
            bean.setName(obj_small.optString("name"));
            bean.setDsc(obj_small.optString("dsc"));
            // The type is forced to url, so the install check never removes smallAd entries.
            bean.setType("url");
            bean.setPkgName(obj_small.optString("pkgname"));
            bean.setUrl(obj_small.optString("url"));
            bean.setPic(obj_small.optString("pic"));
            bean.setAdFree(obj_small.optInt("adfree"));
            bean.setTag(tag);
            if (!bean.getType().equals("apk") || !Utils.checkInstall(context, bean.getPkgName())) {
                list.add(bean);
            }
        }
        JSONArray obj_big = obj.optJSONArray("bigAd");
        for (int i = 0; obj_big != null && i < obj_big.length(); i++) {
            JSONObject obj_top = obj_big.optJSONObject(i);
            FoundBean bean = new FoundBean();
            bean.setPosition("bigAd");
            bean.setId(obj_top.optString("id"));
            bean.setName(obj_top.optString("name"));
            bean.setDsc(obj_top.optString("dsc"));
            bean.setType(obj_top.optString("type"));
            bean.setPkgName(obj_top.optString("pkgname"));
            bean.setUrl(obj_top.optString("url"));
            bean.setPic(obj_top.optString("pic"));
            bean.setIcon(obj_top.optString("icon"));
            bean.setAdFree(obj_top.optInt("adfree"));
            if (!bean.getType().equals("apk") || !Utils.checkInstall(context, bean.getPkgName())) {
                list.add(bean);
            }
        }

        // miAd is an array of groups; each group's index goes into the position, so the third
        // group's entries get "miAd2".
        JSONArray jsonArray_mid = obj.optJSONArray("miAd");
        for (int j = 0; jsonArray_mid != null && j < jsonArray_mid.length(); j++) {
            JSONObject obj_tem = jsonArray_mid.optJSONObject(j);
            String tag_tem = obj_tem.optString("name");
            JSONArray obj_mids = obj_tem.optJSONArray("ads");
            for (int i = 0; obj_mids != null && i < obj_mids.length(); i++) {
                JSONObject obj_small = obj_mids.optJSONObject(i);
                FoundBean bean = new FoundBean();
                bean.setPosition("miAd" + j);
                bean.setId(obj_small.optString("id"));
                bean.setName(obj_small.optString("name"));
                bean.setDsc(obj_small.optString("dsc"));
                bean.setType(obj_small.optString("type"));
                bean.setPkgName(obj_small.optString("pkgname"));
                bean.setUrl(obj_small.optString("url"));
                bean.setPic(obj_small.optString("pic"));
                bean.setTag(tag_tem);
                bean.setIcon(obj_small.optString("icon"));
                bean.setAdFree(obj_small.optInt("adfree"));
                if (!bean.getType().equals("apk") || !Utils.checkInstall(context, bean.getPkgName())) {
                    list.add(bean);
                }
            }
        }
        // Wall entries read the package from "pkg", take both pic and icon from "icon", and use
        // the position "apks".
        JSONObject apps = obj.optJSONObject("wall");
        if (apps == null) apps = new JSONObject();
        String tagName = apps.optString("name");
        JSONArray appAry = apps.optJSONArray("apks");
        for (int i = 0; appAry != null && i < appAry.length(); i++) {
            JSONObject object = appAry.optJSONObject(i);
            FoundBean bean = new FoundBean();
            bean.setPosition("apks");
            bean.setId(object.optString("id"));
            bean.setName(object.optString("name"));
            bean.setDsc(object.optString("dsc"));
            bean.setType(object.optString("type"));
            bean.setPkgName(object.optString("pkg"));
            bean.setUrl(object.optString("url"));
            bean.setPic(object.optString("icon"));
            bean.setTag(tagName);
            bean.setIcon(object.optString("icon"));
            bean.setApkUrl(object.optString("download"));
            bean.setUserNumber(object.optString("users"));
            bean.setApkSize(object.optString("size"));
            // adFree is forced to 0, so wall entries are served only when the switch is on.
            bean.setAdFree(0);

            if (!bean.getType().equals("apk") || !Utils.checkInstall(context, bean.getPkgName())) {
                list.add(bean);
            }
        }

        return list;
    }

    /**
     * Requires an active, available network, then returns true only if Wi-Fi or mobile is
     * connected or connecting; other transports such as Ethernet give false even when active.
     */
    private static boolean isNetworkAvaliable(Context con) {
        ConnectivityManager connManager = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null)
            return false;

        NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
            return false;
        }

        // 判断WIFI
        NetworkInfo wifiInfo = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (null != wifiInfo) {
            NetworkInfo.State state = wifiInfo.getState();
            if (null != state)
                if (state == NetworkInfo.State.CONNECTED
                        || state == NetworkInfo.State.CONNECTING) {
                    return true;
                }
        }
        NetworkInfo networkInfo = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (null != networkInfo) {
            NetworkInfo.State state = networkInfo.getState();
            if (null != state)
                if (state == NetworkInfo.State.CONNECTED
                        || state == NetworkInfo.State.CONNECTING) {
                    return true;
                }
        }
        return false;
    }

}
