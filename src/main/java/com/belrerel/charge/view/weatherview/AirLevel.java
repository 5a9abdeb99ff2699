/*
 * Six air-quality levels; ordinal() follows declaration order from EXCELLENT.
 */
package com.belrerel.charge.view.weatherview;

public enum  AirLevel {
    /**
     * @function 空气级别
     */
    EXCELLENT,

    GOOD,

    LIGHT,

    MIDDLE,

    HIGH,

    POISONOUS
}
