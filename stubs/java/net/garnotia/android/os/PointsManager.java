/*
 * Stand-in for net.garnotia.android.os.PointsManager (the offer-wall ad SDK): no offer wall pays
 * here, so the balance is 0 and spending changes nothing.
 */
package net.garnotia.android.os;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PointsManager {

    private static PointsManager instance;

    /** The balance; nothing in the app raises it. */
    private int points;

    private final List<PointsChangeNotify> notifies = new ArrayList<>();

    private PointsManager() {
    }

    public static synchronized PointsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PointsManager();
        }
        return instance;
    }

    public int queryPoints() {
        return points;
    }

    /** Nothing is spent: the balance stays as it is. */
    public boolean spendPoints(int amount) {
        return false;
    }

    public synchronized void registerNotify(PointsChangeNotify notify) {
        notifies.add(notify);
    }

    public synchronized void unRegisterNotify(PointsChangeNotify notify) {
        notifies.remove(notify);
    }
}
