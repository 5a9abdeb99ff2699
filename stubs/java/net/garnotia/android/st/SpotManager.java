/*
 * Stand-in for net.garnotia.android.st.SpotManager (the offer-wall ad SDK's spot ads): keeps the
 * settings it is given and has no ad to show.
 */
package net.garnotia.android.st;

import android.content.Context;

public class SpotManager {

    private static SpotManager instance;

    private boolean autoClose;
    private long closeTime;
    private int showInterval;
    private long timeout;

    private SpotManager() {
    }

    public static synchronized SpotManager getInstance(Context context) {
        if (instance == null) {
            instance = new SpotManager();
        }
        return instance;
    }

    public void loadSpotAds() {
    }

    public void setAutoCloseSpot(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }

    public void setShowInterval(int showInterval) {
        this.showInterval = showInterval;
    }

    public void setSpotTimeout(long timeout) {
        this.timeout = timeout;
    }

    /** No ad was loaded, so nothing shows. */
    public void showSpotAds(Context context) {
    }
}
