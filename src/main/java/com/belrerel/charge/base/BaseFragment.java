/*
 * Template for pages: onCreateView inflates the layout, onViewCreated binds the views and builds
 * the overlay controller before calling initViewsAndEvents, and onDestroyView unbinds them.
 * Subclasses give a layout id and may give a target view. Helpers start activities and toggle the
 * loading or error overlays.
 */
package com.belrerel.charge.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivinex.android.base.loading.VaryViewHelperController;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面基类: inflates getContentViewLayoutID, binds the views, then calls initViewsAndEvents. The
 * loading and error views cover getLoadingTargetView.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;
    private VaryViewHelperController mVaryViewHelperController;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views when the view goes but
        // the fragment stays.
        mUnbinder = ButterKnife.bind(this, view);
        if (getLoadingTargetView() != null) {
            // Built after binding so the target view may be a bound field; it is built again each
            // time the view is recreated.
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
        initViewsAndEvents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder stays null until onViewCreated has run once.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    protected abstract int getContentViewLayoutID();

    /**
     * Empty by default, unlike in BaseActivity, so a page need not override it.
     */
    protected void initViewsAndEvents() {
    }

    protected View getLoadingTargetView() {
        return null;
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        // Extras are added only for a non-null bundle.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void toggleShowLoading(boolean toggle, String msg) {
        // Throws if no target view was given; passing false calls restore, which removes the
        // overlay.
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (toggle) {
            mVaryViewHelperController.showLoading(msg);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (toggle) {
            mVaryViewHelperController.showError(msg, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }
}
