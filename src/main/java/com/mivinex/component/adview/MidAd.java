/*
 * Ad slot for the "miAd" position with the base behaviour: the container is hidden when loading
 * fails or returns no items.
 */
package com.mivinex.component.adview;

import android.view.ViewGroup;

import com.mivinex.component.adapterview.BaseAdapterView;

public class MidAd extends BaseAd {


    private int position;

    public MidAd() {
    }

    public MidAd(ViewGroup container, BaseAdapterView adapterView) {
        super(container, adapterView);
    }

    @Override
    public void setAdPosition() {
        adPosition = "miAd";

    }

}
