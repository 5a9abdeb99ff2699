/*
 * Loads the data for one ad position and shows it in a container. The constructor asks AdManager
 * for the position's data, the result callbacks post messages to a main-looper handler, and the
 * handler either fills the adapter view and adds its view to the container or hides the container.
 * Subclasses supply the position key through setAdPosition and may set alwaysShow so the view
 * appears even when loading fails or returns nothing. onDestroy stops delivery of any result not
 * yet handled.
 */
package com.mivinex.component.adview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.mivinex.component.AdManager;
import com.mivinex.component.adapterview.BaseAdapterView;
import com.mivinex.component.bean.FoundBean;
import com.mivinex.component.bean.UpdateViewInfo;

import java.util.List;

public abstract class BaseAd<T> {

    private static final int GET_INFO_FAILED = 1;
    private static final int GET_INFO_SUCCEED = 2;
    public List<T> list;
    public String adPosition;
    public ViewGroup container;
    public BaseAdapterView adapterView;
    public Handler mHandler;
    public boolean alwaysShow;



    public BaseAd() {
    }

    /**
     * Order matters here: adPosition must be set before the request that uses it, and mHandler
     * must exist before a callback can arrive, or the callback finds null and drops the result.
     */
    public BaseAd(ViewGroup container, BaseAdapterView adapterView) {
        this.container = container;
        this.adapterView = adapterView;
        setAdPosition();
        initHandler();

        AdManager.getInstance().getAdData(adPosition, new GetInfoListener<FoundBean>() {
            @Override
            public void getInfoSucceed(List<FoundBean> list) {
                // Results go through the main-looper handler, so view work happens on the main
                // thread. Even a synchronous callback is handled only after the constructor chain
                // returns, which lets a subclass set alwaysShow afterwards.
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = GET_INFO_SUCCEED;
                    msg.obj = list;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void getInfoFailed() {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(GET_INFO_FAILED);
                }
            }
        });

    }

    public void initHandler() {
        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case GET_INFO_FAILED:
                        // With alwaysShow, the view is added without calling setData first.
                        if(alwaysShow){
                            container.setVisibility(View.VISIBLE);
                            container.addView(adapterView.show(adPosition));
                        }else {
                            if (container != null) {
                                container.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case GET_INFO_SUCCEED:
                        List<FoundBean> list = (List<FoundBean>) msg.obj;
                        if(adapterView == null || container == null){
                            break;
                        }
                        if (list.size() > 0) {
                            adapterView.setData(list);
                            container.setVisibility(View.VISIBLE);
                            container.addView(adapterView.show(adPosition));
                        } else {
                            if(alwaysShow){
                                container.setVisibility(View.VISIBLE);
                                container.addView(adapterView.show(adPosition));
                            }else {
                               container.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            }
        };
    }

    public void updateView(UpdateViewInfo info){
        if(adapterView != null){
            adapterView.updateView(info);
        }
    }

    /**
     * Clearing queued messages and nulling the handler means a result arriving later is dropped by
     * the null checks in the callbacks.
     */
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public abstract void setAdPosition();

    public interface GetInfoListener<T> {
        void getInfoSucceed(List<T> list);

        void getInfoFailed();
    }
}
