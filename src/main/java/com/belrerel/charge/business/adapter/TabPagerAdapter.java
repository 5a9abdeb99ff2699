/*
 * Feeds the main pager three fixed pages: charge, discovery and hot news.
 */
package com.belrerel.charge.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrerel.charge.found.found.FoundMainFragment;
import com.belrerel.charge.home.HomeFragment;
import com.belrerel.charge.news.NewsListFragment;

/**
 * 主界面的标签页
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

	/**
	 * The array's length is the page count, and its order must match the positions that getItem
	 * handles.
	 */
	private final String[] titles = { "充电", "发现", "热点" };

	public TabPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return HomeFragment.newInstance();
		}
		if (position == 1) {
			return new FoundMainFragment();
		}
		// Position 2 lands here, as does any other position that is not 0 or 1.
		return NewsListFragment.newInstance();
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
