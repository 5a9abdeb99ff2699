/*
 * Wires a PowerOptimizeActivity to its layout: the constructor finds each required view by
 * resource id under a root view, stores it into the matching activity field, and forwards clicks
 * on the back image and the optimize text to the activity's onViewClicked. It follows the
 * ButterKnife Unbinder contract, so unbind must be called once, after binding, to null those
 * fields and detach the two listeners.
 */
package com.belrerel.charge.opt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrerel.charge.R;

public class PowerOptimizeActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value marks this binding as already released.
     */
    private PowerOptimizeActivity target;
    /**
     * Kept separately because unbind nulls the activity's imgBack field but still needs the view
     * to remove its click listener.
     */
    private View imgBackView;
    private View tvOptimizeView;

    @UiThread
    public PowerOptimizeActivity_ViewBinding(PowerOptimizeActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PowerOptimizeActivity_ViewBinding(final PowerOptimizeActivity target, View source) {
        this.target = target;

        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
        // Looked up as a plain View first because the same view is both cast into a field and
        // given a listener; the description string only feeds the error message when the id is
        // missing.
        View view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // ButterKnife's debouncing listener ignores a second click arriving before the first has
        // been handled; both listeners call the same onViewClicked, which must tell the sources
        // apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each required lookup throws if the id is absent from the layout or the view is not of
        // the given class, so every id below must exist in the inflated layout.
        target.imgRotate = Utils.findRequiredViewAsType(source, R.id.img_rotate, "field 'imgRotate'", ImageView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.llDsc = Utils.findRequiredViewAsType(source, R.id.ll_dsc, "field 'llDsc'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_optimize, "field 'tvOptimize' and method 'onViewClicked'");
        target.tvOptimize = Utils.castView(view, R.id.tv_optimize, "field 'tvOptimize'", TextView.class);
        tvOptimizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.mIvOptCircle = Utils.findRequiredViewAsType(source, R.id.iv_opt_circle, "field 'mIvOptCircle'", ImageView.class);
        target.tvSaveTime = Utils.findRequiredViewAsType(source, R.id.tv_save_time, "field 'tvSaveTime'", TextView.class);
        target.imgApplication = Utils.findRequiredViewAsType(source, R.id.img_application, "field 'imgApplication'", ImageView.class);
        target.tvFinishSaveTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_save_time, "field 'tvFinishSaveTime'", TextView.class);
        target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
        target.svResult = Utils.findRequiredViewAsType(source, R.id.sv_result, "field 'svResult'", ScrollView.class);
        target.mLlAdContainer = Utils.findRequiredViewAsType(source, R.id.ll_result_ad_container, "field 'mLlAdContainer'", LinearLayout.class);
        target.mLlResultAd = Utils.findRequiredViewAsType(source, R.id.ll_result_ad, "field 'mLlResultAd'", LinearLayout.class);
        target.mTvAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'mTvAdTitle'", TextView.class);
        target.mTvSaveTip = Utils.findRequiredViewAsType(source, R.id.tv_save_tip, "field 'mTvSaveTip'", TextView.class);
        target.mFlGdtBannerContainer = Utils.findRequiredViewAsType(source, R.id.fl_gdt_banner_container, "field 'mFlGdtBannerContainer'", FrameLayout.class);
        target.mFlGdtContainer = Utils.findRequiredViewAsType(source, R.id.fl_gdt_container, "field 'mFlGdtContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PowerOptimizeActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, which exposes double release
        // in the activity's lifecycle code.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer references the activity once unbind
        // returns.
        this.target = null;

        target.mRlTop = null;
        target.imgBack = null;
        target.imgRotate = null;
        target.tvCount = null;
        target.llDsc = null;
        target.tvOptimize = null;
        target.grid = null;
        target.tvTitle = null;
        target.rlTitle = null;
        target.tvProgress = null;
        target.mIvOptCircle = null;
        target.tvSaveTime = null;
        target.imgApplication = null;
        target.tvFinishSaveTime = null;
        target.llRecommend = null;
        target.svResult = null;
        target.mLlAdContainer = null;
        target.mLlResultAd = null;
        target.mTvAdTitle = null;
        target.mTvSaveTip = null;
        target.mFlGdtBannerContainer = null;
        target.mFlGdtContainer = null;

        // Listeners are removed through the saved views, because the activity fields pointing to
        // the same views were nulled above.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        tvOptimizeView.setOnClickListener(null);
        tvOptimizeView = null;
    }
}
