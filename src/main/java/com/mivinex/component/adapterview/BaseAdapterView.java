/*
 * Base for ad blocks. A subclass names its layout in setLayoutId and wires the inflated view in
 * initViews, and each call to show inflates a fresh view and hands it over. The constructor calls
 * setLayoutId, so layoutId is set before any show. Data arrives through setData, AdListener
 * receives clicks and impressions, and AddLocalData lets a caller add entries to a block.
 * updateView does nothing unless a subclass overrides it.
 */
package com.mivinex.component.adapterview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivinex.component.bean.FoundBean;
import com.mivinex.component.bean.UpdateViewInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapterView {
    public Context context;
    /**
     * The list object is never replaced, only cleared and refilled by setData, so adapters that
     * hold this reference see the new data.
     */
    public List<FoundBean> list = new ArrayList<>();
    public int layoutId;
    public int itemId;
    public AdListener listener;
    public AddLocalData addLocalData;
    /**
     * Only the pager from the latest rotateWhileAttached call reacts to attach and detach;
     * listeners left on earlier pagers compare against this field and do nothing.
     */
    private View rotatingPager;

    public abstract void initViews(View view);

    public abstract void setLayoutId();

    /**
     * Receives a group's list so that the callback can add entries to it before it is shown.
     */
    public interface AddLocalData {
        void addLocalData(List<FoundBean> localData);
    }

    public interface AdListener {
        void click(FoundBean info, View view);

        //广告展示
        void show(FoundBean info);
    }

    /**
     * setLayoutId runs while the subclass is still being constructed, before its field
     * initializers, so overrides should only assign layoutId.
     */
    public BaseAdapterView(Context context, AdListener listener) {
        this.context = context;
        this.listener = listener;
        setLayoutId();
    }

    public void setData(List<FoundBean> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    public ViewGroup show(String adPosition) {
        // Inflated with no parent, so the root's layout attributes in the XML are dropped;
        // initViews in each subclass sets its own params.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        initViews(view);
        return view;
    }

    /**
     * Ties a block's rotation, message 0 of handler that each handled message sends again, to the
     * pager of its last show being attached to a window: detaching removes the message, and
     * attaching starts the loop again after interval milliseconds.
     */
    protected void rotateWhileAttached(View pager, final Handler handler, final long interval) {
        rotatingPager = pager;
        pager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (v == rotatingPager) {
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, interval);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (v == rotatingPager) {
                    handler.removeMessages(0);
                }
            }
        });
    }

    public void setLocalData(AddLocalData addLocalData){
        this.addLocalData=addLocalData;
    }

    public void updateView(UpdateViewInfo bean){

    }
}
