package com.belrerel.charge.ad.handler;

import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.charge.ad.AdPositionEnum;

/**
 * 广告与广告位: the ad a download came from and the position it was shown in.
 */
public class AdPositionHolder {

    private AdInfo adInfo;
    private AdPositionEnum adPositionEnum;

    public AdPositionHolder(AdInfo adInfo, AdPositionEnum adPositionEnum) {
        this.adInfo = adInfo;
        this.adPositionEnum = adPositionEnum;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public AdPositionEnum getAdPositionEnum() {
        return adPositionEnum;
    }
}
