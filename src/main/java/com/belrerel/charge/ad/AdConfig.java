/*
 * Holds the app id, which AdPositionEnum.APP_ID narrows to int.
 */
package com.belrerel.charge.ad;

public class AdConfig {
    public static final long APP_ID = 1;

}
