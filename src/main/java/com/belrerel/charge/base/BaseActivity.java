/*
 * Template for screens: subclasses supply a layout id, set up their views in initViewsAndEvents
 * and may supply a target view for the status overlays. Helpers start other activities, optionally
 * closing this one.
 */
package com.belrerel.charge.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mivinex.android.base.loading.VaryViewHelperController;

import butterknife.ButterKnife;

/**
 * 界面基类: sets the layout from getContentViewLayoutID, binds the views, then calls
 * initViewsAndEvents. The loading, error and empty views cover getLoadingTargetView.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Null unless getLoadingTargetView returned a view when the content was set; toggleShowEmpty
     * requires it.
     */
    private VaryViewHelperController mVaryViewHelperController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through the overridden setContentView below, so views are bound before
        // initViewsAndEvents can use them.
        setContentView(getContentViewLayoutID());
        initViewsAndEvents();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow the super call, because the views only exist once the layout is
        // inflated.
        ButterKnife.bind(this);
        if (getLoadingTargetView() != null) {
            // getLoadingTargetView is called after binding, so a subclass may return a bound view
            // field.
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    protected View getLoadingTargetView() {
        return null;
    }

    protected void readyGo(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // finish comes after startActivity, so this screen leaves the back stack once the next one
        // has been started.
        finish();
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    protected void toggleShowEmpty(boolean toggle, String msg, View.OnClickListener onClickListener) {
        // Throws when no target view was given, so a screen without one fails at once instead of
        // silently showing nothing.
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (toggle) {
            mVaryViewHelperController.showEmpty(msg, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }
}
