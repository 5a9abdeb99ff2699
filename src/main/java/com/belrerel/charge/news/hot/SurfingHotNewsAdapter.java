/*
 * Shows a news feed whose adapter positions are offset by one optional top row. topCount is 1 only
 * while the nested TopAdListAdapter holds ads, and getItemCount, getItemViewType, addData and
 * onBindViewHolder all add or subtract it to map an adapter position to mData. The top row is a
 * horizontal RecyclerView sharing the one TopAdListAdapter. News rows use NewsViewHolder with a
 * layout chosen by the item's type, load pictures through Glide and open the item's url in
 * WebActivity on a click.
 */
package com.belrerel.charge.news.hot;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.charge.R;
import com.belrerel.charge.info.hot.NewsInfo;
import com.belrerel.charge.news.info.NewsItemInfo;
import com.belrerel.charge.web.WebActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点新闻列表: a top row with the NEWS_TOP_LIST ads (while it has any), then the news, each in
 * the layout of the view type NewsViewModel gave it. Tapping a news item opens its page.
 */
public class SurfingHotNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 顶部广告行 */
    public static final int TYPE_TOP_AD = 1;
    /** 右侧一张图 (also the type of unknown news) */
    public static final int TYPE_ONE_PIC = 2;
    /** 三张图 */
    public static final int TYPE_THREE_PIC = 3;
    /** 大图 */
    public static final int TYPE_BIG_PIC = 4;
    /** 纯文字 */
    public static final int TYPE_TEXT = 5;

    /**
     * Picture slots in order; a layout with fewer pictures lacks the later IDs.
     */
    private static final int[] PIC_IDS = {R.id.iv_pic_1, R.id.iv_pic_2, R.id.iv_pic_3};

    private Context mContext;
    private TopAdListAdapter mTopAdListAdapter;
    /**
     * Copied into on setData and appended to on addData, so the caller's list is not kept.
     */
    private List<NewsItemInfo> mData = new ArrayList<>();

    public SurfingHotNewsAdapter(Context context) {
        this.mContext = context;
        this.mTopAdListAdapter = new TopAdListAdapter(context);
    }

    public void setTopAdInfo(List<AdInfo> adInfos) {
        // Adding the first ad or removing the last changes topCount and shifts every news position
        // by one, so the whole list is refreshed.
        mTopAdListAdapter.setData(adInfos);
        notifyDataSetChanged();
    }

    public void setData(List<NewsItemInfo> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<NewsItemInfo> data) {
        // The start counts the top row, e.g. with ads and 10 news the new items start at adapter
        // position 11.
        int start = topCount() + mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    private int topCount() {
        return mTopAdListAdapter.getItemCount() > 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return topCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < topCount()) {
            return TYPE_TOP_AD;
        }
        // Returns the stored type; any value other than three-pic, big-pic or text gets the
        // one-picture layout in onCreateViewHolder.
        return mData.get(position - topCount()).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_TOP_AD) {
            // The top row's layout root must be a RecyclerView, or this cast throws.
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.item_news_top_ad, parent, false);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(mTopAdListAdapter);
            // A bare holder is enough because the nested list binds itself; onBindViewHolder skips
            // it.
            return new RecyclerView.ViewHolder(recyclerView) {
            };
        }
        int layout = R.layout.item_news_one_pic;
        if (viewType == TYPE_THREE_PIC) {
            layout = R.layout.item_news_three_pic;
        } else if (viewType == TYPE_BIG_PIC) {
            layout = R.layout.item_news_big_pic;
        } else if (viewType == TYPE_TEXT) {
            layout = R.layout.item_news_text;
        }
        return new NewsViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof NewsViewHolder)) {
            return;
        }
        NewsViewHolder newsHolder = (NewsViewHolder) holder;
        final NewsInfo newsInfo = mData.get(position - topCount()).getNewsInfo();
        newsHolder.tvTitle.setText(newsInfo.title);
        newsHolder.tvSource.setText(newsInfo.source);
        newsHolder.tvTime.setText(newsInfo.time);
        for (int i = 0; i < PIC_IDS.length; i++) {
            ImageView imageView = newsHolder.itemView.findViewById(PIC_IDS[i]);
            // Only slots present in this layout with a non-empty url are loaded; other slots are
            // not touched.
            if (imageView != null && i < newsInfo.images.size() && !TextUtils.isEmpty(newsInfo.images.get(i))) {
                Glide.with(mContext).load(newsInfo.images.get(i)).centerCrop().into(imageView);
            }
        }
        // Set on every bind, so a recycled row opens the news it now shows.
        newsHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(WebActivity.newIntent(mContext, newsInfo.title, newsInfo.url));
            }
        });
    }

    /**
     * Holds the three text views each news layout is expected to have; pictures are looked up per
     * bind since their count varies by layout.
     */
    static class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSource;
        TextView tvTime;

        NewsViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_news_title);
            tvSource = itemView.findViewById(R.id.tv_news_source);
            tvTime = itemView.findViewById(R.id.tv_news_time);
        }
    }
}
