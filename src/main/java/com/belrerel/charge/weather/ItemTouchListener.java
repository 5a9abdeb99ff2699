/*
 * Callbacks for moving an item between two indices and for swiping one.
 */
package com.belrerel.charge.weather;

public interface ItemTouchListener {

    void itemMove(int startIndex, int endIndex);

    void itemSwipe(int delIndex);
}
