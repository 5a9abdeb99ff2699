package com.belrerel.charge.view.refreshview;

/**
 * 简述：拖动时回调，主要是用在 RecyclerView 的 Adapter 中
 */

public interface ItemTouchHelperAdapter {

    /**
     * 拖动到后与前交换位置
     *
     * @param fromPosition     开始拖动的位置
     * @param toPosition 需要交换的位置
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * item滑动后删除
     *
     * @param position 被滑动的位置
     */
    void onItemDismiss(int position);
}
