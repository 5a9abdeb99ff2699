/*
 * Shows a list of ads in a RecyclerView, each row an image and a name. setData replaces the rows;
 * binding a row loads its picture, reports the ad's display once, and attaches a click handler
 * that reports the click through AdUtils with the news-top-list position.
 */
package com.belrerel.charge.news.hot;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.belrerel.appadvplatclient.ReportAgent;
import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.charge.R;
import com.belrerel.charge.ad.AdPositionEnum;
import com.belrerel.charge.ad.AdUtils;
import com.belrerel.charge.config.ChannelConfig;
import com.belrerel.charge.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TopAdListAdapter extends RecyclerView.Adapter<TopAdListAdapter.ItemViewHolder> {

    private Context mContext;
    private List<AdInfo> mData = new ArrayList<>();

    public TopAdListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<AdInfo> mData) {
        // A null or empty list is ignored, so the rows shown before stay on screen rather than
        // being cleared.
        if(mData != null && mData.size() > 0){
            this.mData.clear();
            this.mData.addAll(mData);

            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ad_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final AdInfo adInfo = mData.get(position);
        ImageLoader.getInstance().displayImage(mContext, adInfo.getPic(), holder.ivIcon);
        holder.tvTitle.setText(adInfo.getName());


        // The reported flag lives on the AdInfo itself, so scrolling a row away and back rebinds
        // it without a second display report; only a different AdInfo object would report again.
        if (!adInfo.isReportExtShow()) {
            ReportAgent.reportAdvExtShow(adInfo, ChannelConfig.getChannel(), AppUtils.getAppVersionCode());
            adInfo.setReportExtShow(true);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdUtils.adClicked(mContext, adInfo, AdPositionEnum.NEWS_TOP_LIST);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Non-static, so each holder belongs to an adapter instance; ButterKnife.bind fills the two
     * annotated fields from the row view.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_ad)
        ImageView ivIcon;
        @BindView(R.id.tv_ad_title)
        TextView tvTitle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
