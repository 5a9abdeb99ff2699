/*
 * Adapts a list of ads to the vertical banner. The banner asks for the count and an item by
 * position, inflates a row through getView, then fills it through setView, which writes the ad's
 * name and a click handler that reports the ad as clicked at the home notify position. The list is
 * kept by reference, so changes the caller makes to it show on the next read.
 */
package com.belrerel.charge.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.charge.R;
import com.belrerel.charge.ad.AdPositionEnum;
import com.belrerel.charge.ad.AdUtils;
import com.belrerel.charge.view.verticalbannerview.BaseBannerAdapter;
import com.belrerel.charge.view.verticalbannerview.VerticalBannerView;

import java.util.List;

/**
 * 首页通知广告轮播: one line per ad of the list it is given (the list is read live); a click on a
 * line opens that ad.
 */
public class VerticalBannerAdapter extends BaseBannerAdapter<AdInfo> {

    private Context mContext;
    private List<AdInfo> mDatas;

    public VerticalBannerAdapter(Context context, List<AdInfo> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public AdInfo getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public View getView(VerticalBannerView parent) {
        // The row is inflated without attaching (false), so the banner decides where it goes while
        // layout params still come from the parent.
        return LayoutInflater.from(mContext).inflate(R.layout.item_vertical_banner, parent, false);
    }

    @Override
    public void setView(View view, final AdInfo data) {
        ((TextView) view.findViewById(R.id.tv_banner_title)).setText(data.getName());
        // The listener is replaced on each bind, so a reused row opens the ad it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtils.adClicked(mContext, data, AdPositionEnum.NOTIFY_HOME);
            }
        });
    }
}
