/*
 * Binds news items to list rows through a multi-type quick adapter and picks one of three layouts
 * by each item's type: -1 shows text only, 2 adds one picture and 3 adds three. For each row,
 * convert fills the title, source and time, then loads that type's pictures with Glide or clears
 * them to a default drawable. It finally sets a click handler that passes the item's url and title
 * to MyUtils.goToWeb.
 */
package com.velmemex.cleanmaster.news;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velmemex.cleanmaster.R;

import java.util.List;

public class TtNewsAdapter extends BaseMultiItemQuickAdapter<TtNewsModel, BaseViewHolder> {
    /**
     * Types 2 and 3 are the values convert tests to load one or three pictures; type -1 gets only
     * the shared text fields.
     */
    public TtNewsAdapter(@Nullable List<TtNewsModel> data) {
        super(data);
        addItemType(-1, R.layout.cm_item_news_0);
        addItemType(2, R.layout.cm_item_news_1);
        addItemType(3, R.layout.cm_item_news_2);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return super.getDefItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, TtNewsModel item) {
        // url and title are final because the click listener created below captures them.
        final String url = item.getUrl();
        final String title = item.getTitle();
        String source = item.getAuthor();
        String date = item.getNewsTime();
        item.getCategory();
        item.getInfoType();
        // This value picks the picture branch; any value other than 2 or 3, such as -1, leaves the
        // row with text only.
        int defItemViewType = item.getItemType();

        // All types reach these three calls, so every registered layout must contain these view
        // ids.
        helper.setText(R.id.tv_title, title);
        helper.setText(R.id.tv_source, source);
        helper.setText(R.id.tv_time, date);

        if (defItemViewType == 2) {
            ImageView imageView = helper.getView(R.id.iv_ad);
            String imgUrl1 = item.getPic1();
            // isEmpty is true for both null and an empty string; either one takes the
            // default-image branch instead of handing Glide nothing to load.
            if (!TextUtils.isEmpty(imgUrl1)) {
                // Glide shows the default drawable while loading and the fail drawable if the load
                // fails; centerCrop fills the view and crossFade fades the picture in.
                try {
                    Glide.with(mContext)//
                            .load(imgUrl1)//
                            .placeholder(R.drawable.cm_ic_news_default)//
                            .error(R.drawable.cm_ic_news_fail)//
                            .centerCrop()//
                            .crossFade()//
                            .into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A recycled row drops the picture it showed for its earlier item.
                Glide.clear(imageView);
                imageView.setImageResource(R.drawable.cm_ic_news_default);
            }
        } else if (defItemViewType == 3) {
            ImageView imageView1 = helper.getView(R.id.iv_ad_1);
            ImageView imageView2 = helper.getView(R.id.iv_ad_2);
            ImageView imageView3 = helper.getView(R.id.iv_ad_3);

            String imgUrl1 = item.getPic1();
            String imgUrl2 = item.getPic2();
            String imgUrl3 = item.getPic3();
            // Each of the three pictures is handled on its own: for an item with pic1 and pic3 set
            // but pic2 empty, views 1 and 3 load while view 2 is cleared and shows the default.
            if (!TextUtils.isEmpty(imgUrl1)) {
                try {
                    Glide.with(mContext)//
                            .load(imgUrl1)//
                            .placeholder(R.drawable.cm_ic_news_default)//
                            .error(R.drawable.cm_ic_news_fail)//
                            .centerCrop()//
                            .crossFade()//
                            .into(imageView1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Glide.clear(imageView1);
                imageView1.setImageResource(R.drawable.cm_ic_news_default);
            }
            if (!TextUtils.isEmpty(imgUrl2)) {
                try {
                    Glide.with(mContext)//
                            .load(imgUrl2)//
                            .placeholder(R.drawable.cm_ic_news_default)//
                            .error(R.drawable.cm_ic_news_fail)//
                            .centerCrop()//
                            .crossFade()//
                            .into(imageView2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Glide.clear(imageView2);
                imageView2.setImageResource(R.drawable.cm_ic_news_default);
            }
            if (!TextUtils.isEmpty(imgUrl3)) {
                try {
                    Glide.with(mContext)//
                            .load(imgUrl3)//
                            .placeholder(R.drawable.cm_ic_news_default)//
                            .error(R.drawable.cm_ic_news_fail)//
                            .centerCrop()//
                            .crossFade()//
                            .into(imageView3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Glide.clear(imageView3);
                imageView3.setImageResource(R.drawable.cm_ic_news_default);
            }
        }

        // A new listener is set on every bind, so a recycled row opens the url and title of the
        // item now bound to it, not the one it showed before.
        helper.getView(R.id.ll_news_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.goToWeb(mContext, url, title, true);
            }
        });
    }
}
