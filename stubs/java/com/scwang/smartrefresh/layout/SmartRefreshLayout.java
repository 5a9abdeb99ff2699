/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout, not served in the form the app
 * uses), with only the members the app calls: a pull down with the content at its top asks for a
 * refresh, a pull up with the content at its end asks for more; finishRefresh and finishLoadMore
 * end them.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds one scrolling content view, moves it with the pull and tells the listener on release.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int mTouchSlop;
    /** how far a pull must go to count */
    private final float mTrigger;
    private OnRefreshLoadMoreListener mListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    private float mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        mLoading = false;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return canPull(ev.getY() - mDownY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                mOffset = canPull(dy) ? dy : 0;
                content.setTranslationY(mOffset / 2);
                return true;
            case MotionEvent.ACTION_UP:
                content.setTranslationY(0);
                if (mListener != null && mOffset >= mTrigger && canPull(mOffset)) {
                    mRefreshing = true;
                    mListener.onRefresh(this);
                } else if (mListener != null && mOffset <= -mTrigger && canPull(mOffset)) {
                    mLoading = true;
                    mListener.onLoadMore(this);
                }
                mOffset = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                mOffset = 0;
                return true;
            default:
                return true;
        }
    }

    /**
     * A pull down needs the content at its top, a pull up the content at its end, and neither
     * while a refresh or load-more is running.
     */
    private boolean canPull(float dy) {
        View content = getChildAt(0);
        if (content == null || mRefreshing || mLoading) {
            return false;
        }
        return dy > mTouchSlop && !content.canScrollVertically(-1)
                || dy < -mTouchSlop && !content.canScrollVertically(1);
    }
}
