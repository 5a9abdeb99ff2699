package com.mivinex.component.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivinex.component.adapterview.BaseAdapterView;
import com.mivinex.component.bean.FoundBean;

import java.util.List;

/**
 * Pages of pictures that go round: with more than one item the pager has (almost) no end, and page
 * n shows item n % size. A tap on a page reports its item.
 */
public class BannerAdapter extends PagerAdapter {
    private List<FoundBean> list;
    private Context context;
    private BaseAdapterView.AdListener listener;

    /**
     * Keeps the caller's list itself, as the adapter views fill it before they build the pager.
     */
    public BannerAdapter(List<FoundBean> list, Context context, BaseAdapterView.AdListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size() > 1 ? Integer.MAX_VALUE : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final FoundBean info = list.get(position % list.size());
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(info.getPic()).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(info, v);
                }
            }
        });
        container.addView(img, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
