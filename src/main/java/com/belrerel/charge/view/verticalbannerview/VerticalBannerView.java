/*
 * Keeps two item views stacked in a FrameLayout and fills the front one from the adapter. While
 * started, a self-reposting task runs every 3 s: it fills the back view with the next item, slides
 * both views up by the view's height, and swaps the two references. setAdapter must be called
 * before start does anything, and stop or detach removes the task.
 */
package com.belrerel.charge.view.verticalbannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 文字轮播: shows one item of its adapter at a time and, while started, scrolls the next one up
 * into place every few seconds. The adapter's list is read afresh on each step.
 */
public class VerticalBannerView extends FrameLayout {

    private static final long GAP = 3000;
    private static final long ANIM_DURATION = 500;

    private BaseBannerAdapter mAdapter;
    private View mFirstView;
    private View mSecondView;
    /**
     * Index into the adapter's items. It is wrapped by modulo whenever it is used.
     */
    private int mPosition;
    /**
     * Keeps a second call to start from posting the scroll task again.
     */
    private boolean isStarted;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
            // Reposts itself, so one posted instance keeps running until removeCallbacks.
            postDelayed(this, GAP);
        }
    };

    public VerticalBannerView(Context context) {
        super(context);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        mFirstView = adapter.getView(this);
        mSecondView = adapter.getView(this);
        // The second view is added first, so the first view lies on top when it is shown alone.
        addView(mSecondView);
        addView(mFirstView);
        mPosition = 0;
        showCurrent();
    }

    /**
     * Shows the current item again (the list may have been refilled) and starts scrolling.
     */
    public void start() {
        if (mAdapter == null) {
            return;
        }
        showCurrent();
        if (!isStarted) {
            isStarted = true;
            postDelayed(mScrollTask, GAP);
        }
    }

    public void stop() {
        removeCallbacks(mScrollTask);
        isStarted = false;
    }

    private void showCurrent() {
        int count = mAdapter.getCount();
        if (count == 0) {
            return;
        }
        // Wraps the position if the list shrank since the last step: position 5 with 3 items shows
        // item 2.
        mPosition = mPosition % count;
        mAdapter.setView(mFirstView, mAdapter.getItem(mPosition));
        mFirstView.setTranslationY(0);
        // Hides the back view, which may still be parked off-screen after an animation.
        mSecondView.setVisibility(View.INVISIBLE);
    }

    private void scrollToNext() {
        int count = mAdapter.getCount();
        // With fewer than two items there is nothing to move to, so the current item stays.
        if (count < 2) {
            return;
        }
        mPosition = (mPosition + 1) % count;
        mAdapter.setView(mSecondView, mAdapter.getItem(mPosition));
        int height = getHeight();
        // Parks the incoming view one height below. Both views then move up by that height in 500
        // ms, and the old one ends just above the top.
        mSecondView.setTranslationY(height);
        mSecondView.setVisibility(View.VISIBLE);
        mFirstView.animate().translationY(-height).setDuration(ANIM_DURATION).start();
        mSecondView.animate().translationY(0).setDuration(ANIM_DURATION).start();
        // After the swap, mFirstView again names the visible view. The old view is reused on the
        // next step.
        View shown = mSecondView;
        mSecondView = mFirstView;
        mFirstView = shown;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
