/*
 * Connects four views of SecurityResultActivity to its fields. The two-argument constructor looks
 * each view up by id in the source view and stores it on the activity, failing when a view is
 * missing or of another type. The one-argument constructor uses the window's decor view as the
 * source, and unbind sets the fields back to null.
 */
package com.velmemex.cleanmaster.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmemex.cleanmaster.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Fills SecurityResultActivity's view fields from its layout; unbind() clears them and may run only
 * once.
 */
public class SecurityResultActivity_ViewBinding implements Unbinder {
    private SecurityResultActivity target;

    @UiThread
    public SecurityResultActivity_ViewBinding(SecurityResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecurityResultActivity_ViewBinding(SecurityResultActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the lookup fails.
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
        target.mIvFloat = Utils.findRequiredViewAsType(source, R.id.iv_float, "field 'mIvFloat'", ImageView.class);
        target.mIvJiangbei = Utils.findRequiredViewAsType(source, R.id.iv_jiangbei, "field 'mIvJiangbei'", GifImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SecurityResultActivity target = this.target;
        // A second call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mRvRecommend = null;
        target.mIvFloat = null;
        target.mIvJiangbei = null;
    }
}
