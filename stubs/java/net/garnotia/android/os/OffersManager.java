/*
 * Stand-in for net.garnotia.android.os.OffersManager (the offer-wall ad SDK): there is no offer
 * wall, so nothing shows.
 */
package net.garnotia.android.os;

import android.content.Context;

public class OffersManager {

    private static OffersManager instance;

    private OffersManager() {
    }

    public static synchronized OffersManager getInstance(Context context) {
        if (instance == null) {
            instance = new OffersManager();
        }
        return instance;
    }

    public void onAppLaunch() {
    }

    public void onAppExit() {
    }

    public void showOffersWall() {
    }
}
