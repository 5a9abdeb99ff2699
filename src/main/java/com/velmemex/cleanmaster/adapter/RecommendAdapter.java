/*
 * Shows each recommended item in a row of cm_item_recommend. The base adapter builds and reuses
 * the rows, and convert sets the name, then starts Glide loading the icon and the picture into
 * their image views.
 */
package com.velmemex.cleanmaster.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmemex.cleanmaster.R;
import com.velmemex.cleanmaster.bean.CleanAdModel;

import java.util.List;

/**
 * 推荐列表: each recommended item with its icon, name and picture.
 */
public class RecommendAdapter extends BaseQuickAdapter<CleanAdModel.RecomandsBean, BaseViewHolder> {

    public RecommendAdapter(List<CleanAdModel.RecomandsBean> data) {
        super(R.layout.cm_item_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanAdModel.RecomandsBean item) {
        helper.setText(R.id.tv_recommend_name, item.getName());
        ImageView icon = helper.getView(R.id.iv_recommend_icon);
        ImageView pic = helper.getView(R.id.iv_recommend_pic);
        // Each load is tied to its image view's context, and Glide replaces any earlier request
        // still pending on a reused row.
        Glide.with(icon.getContext()).load(item.getIcon()).into(icon);
        Glide.with(pic.getContext()).load(item.getPic()).into(pic);
    }
}
