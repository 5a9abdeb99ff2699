/*
 * Ad slot for the "smallAd" position that sets alwaysShow, so its view is added even when loading
 * fails or returns nothing.
 */
package com.mivinex.component.adview;

import android.view.ViewGroup;

import com.mivinex.component.adapterview.BaseAdapterView;

public class SmallAd extends BaseAd {
    public SmallAd() {
    }

    public SmallAd(ViewGroup container, BaseAdapterView adapterView) {
        super(container, adapterView);
        alwaysShow = true;
    }

    @Override
    public void setAdPosition() {
        this.adPosition = "smallAd";
    }
}
