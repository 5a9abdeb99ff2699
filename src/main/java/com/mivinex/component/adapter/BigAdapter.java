package com.mivinex.component.adapter;

import android.content.Context;

import com.mivinex.component.adapterview.BaseAdapterView;
import com.mivinex.component.bean.FoundBean;

import java.util.List;

/**
 * The big block's pages: pictures that go round, as the banner's.
 */
public class BigAdapter extends BannerAdapter {

    public BigAdapter(List<FoundBean> list, Context context, BaseAdapterView.AdListener listener) {
        super(list, context, listener);
    }
}
