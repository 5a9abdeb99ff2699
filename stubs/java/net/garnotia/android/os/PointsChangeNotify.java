/*
 * Stand-in for net.garnotia.android.os.PointsChangeNotify (the offer-wall ad SDK): told when the
 * points balance changes.
 */
package net.garnotia.android.os;

public interface PointsChangeNotify {

    void onPointBalanceChange(int balance);
}
