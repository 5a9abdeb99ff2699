/*
 * A RecyclerView item decoration that reserves room after each item in getItemOffsets and then
 * paints one drawable into that room in onDraw. Both methods branch on the same orientation value,
 * so the space reserved and the space painted stay the same size. In one branch that is the
 * drawable's intrinsic height below each child, and in the other its intrinsic width to the right
 * of each child.
 */
package com.velmemex.cleanmaster.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线: draws the drawable between the items; HORIZONTAL gives lines under the items of a
 * vertical list, VERTICAL gives lines beside the items of a horizontal one.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Loaded once in the constructor and reused for every child, with its bounds reset before each
     * draw.
     */
    private final Drawable mDivider;
    /**
     * Compared only with LinearLayoutManager.HORIZONTAL, so any other value takes the side-divider
     * branch.
     */
    private final int mOrientation;

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        mOrientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // Only the bottom edge gets an offset, so the last item also gets space after it, and
            // onDraw paints there too.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the attached children are walked, so dividers follow the views currently laid out,
        // not the adapter's full item count.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // The drawable starts at the child's bottom edge and spans the list's width inside
                // its padding. For example, a 2 px drawable under a child ending at y=100 covers y
                // 100 to 102, which is exactly the offset reserved above.
                int top = child.getBottom();
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                mDivider.setBounds(left, parent.getPaddingTop(), left + mDivider.getIntrinsicWidth(),
                        parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
