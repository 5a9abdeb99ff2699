/*
 * Ad slot for the "bigAd" position with the base behaviour and alwaysShow left false, so a failed
 * or empty load hides the container.
 */
package com.mivinex.component.adview;

import android.view.ViewGroup;

import com.mivinex.component.adapterview.BaseAdapterView;

public class BigAd extends BaseAd {

    public BigAd(){
    }

    public BigAd(ViewGroup container, BaseAdapterView adapterView) {
        super(container, adapterView);
    }


    @Override
    public void setAdPosition() {
        adPosition = "bigAd";
    }

}
