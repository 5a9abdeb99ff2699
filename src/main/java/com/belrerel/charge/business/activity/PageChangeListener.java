package com.belrerel.charge.business.activity;

import android.support.v4.view.ViewPager;

import com.belrerel.charge.R;

/**
 * 页面切换: the action bar shows the title of the selected tab.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final MainActivity activity;

	PageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		ViewPager pager = activity.findViewById(R.id.pager);
		activity.setTitle(pager.getAdapter().getPageTitle(position));
	}
}
