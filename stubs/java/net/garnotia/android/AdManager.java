/*
 * Stand-in for net.garnotia.android.AdManager (the offer-wall ad SDK): takes the app's keys and
 * shows nothing.
 */
package net.garnotia.android;

import android.content.Context;

public class AdManager {

    private static AdManager instance;

    private AdManager() {
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(String appId, String appSecret, boolean isTestModel) {
    }
}
