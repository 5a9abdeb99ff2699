/*
 * Ad slot for the "apks" position. It passes view-update info straight to its adapter view and
 * does nothing when none was given, as with the no-argument constructor.
 */
package com.mivinex.component.adview;

import android.view.ViewGroup;

import com.mivinex.component.adapterview.BaseAdapterView;
import com.mivinex.component.bean.UpdateViewInfo;

public class ApkAd extends BaseAd {
    public ApkAd() {
    }

    public ApkAd(ViewGroup container, BaseAdapterView adapterView) {
        super(container, adapterView);
    }


    @Override
    public void setAdPosition() {
        this.adPosition = "apks";
    }

    @Override
    public void updateView(UpdateViewInfo info) {
        if(adapterView != null){
            adapterView.updateView(info);
        }
    }
}
