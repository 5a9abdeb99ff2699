/*
 * Parses the ad server's JSON answer into two lists, float ads and recommended items, reading each
 * element into a FloatBean or a RecomandsBean with the opt accessors. Missing keys never throw: an
 * absent array leaves its list empty, and an absent field becomes an empty string or 0. The
 * getters return the model's own lists, so a caller that changes them changes the model.
 */
package com.velmemex.cleanmaster.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 清理模块广告: the clean-module ad server's answer, the float ads ("float") that take turns on the
 * result screen and the recommended items ("recomands").
 */
public class CleanAdModel {

    private List<FloatBean> floatX = new ArrayList<>();
    private List<RecomandsBean> recomands = new ArrayList<>();

    public CleanAdModel(JSONObject json) {
        JSONArray floats = json.optJSONArray("float");
        // The null check in the loop condition skips the loop when "float" is missing or not an
        // array, leaving an empty list rather than null.
        for (int i = 0; floats != null && i < floats.length(); i++) {
            floatX.add(new FloatBean(floats.optJSONObject(i)));
        }
        JSONArray items = json.optJSONArray("recomands");
        for (int i = 0; items != null && i < items.length(); i++) {
            recomands.add(new RecomandsBean(items.optJSONObject(i)));
        }
    }

    /**
     * Returns the model's own list, which is never null.
     */
    public List<FloatBean> getFloatX() {
        return floatX;
    }

    public List<RecomandsBean> getRecomands() {
        return recomands;
    }

    /**
     * 浮动广告: shown for dur seconds; type "url" opens a web page, "apk" downloads the app.
     */
    public static class FloatBean {
        private String id;
        private String name;
        private String type;
        private String icon;
        private String pic;
        private String url;
        private String pkgName;
        /**
         * The number of seconds to show, read from "dur"; it is 0 when the key is missing or not a
         * number.
         */
        private int dur;

        /**
         * Package-private, so beans are built only inside this package from the answer's JSON.
         */
        FloatBean(JSONObject json) {
            id = json.optString("id");
            name = json.optString("name");
            type = json.optString("type");
            icon = json.optString("icon");
            pic = json.optString("pic");
            url = json.optString("url");
            pkgName = json.optString("pkgName");
            dur = json.optInt("dur");
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getIcon() {
            return icon;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        public String getPkgName() {
            return pkgName;
        }

        public int getDur() {
            return dur;
        }
    }

    /**
     * 推荐: an item of the recommended list; type "url" opens a web page, "apk" downloads the app.
     */
    public static class RecomandsBean {
        private String id;
        private String name;
        private String type;
        private String icon;
        private String pic;
        private String url;
        /**
         * Read from the lowercase key "pkgname", unlike the float ad's "pkgName".
         */
        private String pkgname;

        /**
         * optString yields an empty string, not null, when a key is missing.
         */
        RecomandsBean(JSONObject json) {
            id = json.optString("id");
            name = json.optString("name");
            type = json.optString("type");
            icon = json.optString("icon");
            pic = json.optString("pic");
            url = json.optString("url");
            pkgname = json.optString("pkgname");
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getIcon() {
            return icon;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        public String getPkgname() {
            return pkgname;
        }
    }
}
