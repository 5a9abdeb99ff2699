package com.belrerel.charge.view.verticalbannerview;

import android.view.View;

/**
 * What VerticalBannerView asks of its items: how many, each one, a fresh item view and how an
 * item fills it.
 */
public abstract class BaseBannerAdapter<T> {

    public abstract int getCount();

    public abstract T getItem(int position);

    public abstract View getView(VerticalBannerView parent);

    public abstract void setView(View view, T data);
}
