/*
 * Refresh header contract: four states, pull-distance updates through onMove, release handling,
 * and completion.
 */
package com.belrerel.charge.view.refreshview;

interface BaseRefreshHeader {

  // 普通状态
  int STATE_NORMAL = 0;

  // 下拉进度达到头部的长度，触发刷新
  int STATE_RELEASE_TO_REFRESH = 1;

  // 刷新状态，当前正处于刷新状态
  int STATE_REFRESHING = 2;

  // 刷新结束状态
  int STATE_DONE = 3;

  public void onMove(float delta);

  public boolean releaseAction();

  public void refreshComplete();
}
