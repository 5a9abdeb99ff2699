/*
 * Supplies the pages of a tab pager: each TabItemInfo in the list becomes one page, titled by its
 * text, with a fragment chosen by the item's inner name. The pager calls getCount first and then
 * getItem and getPageTitle only for positions below that count.
 */
package com.belrerel.charge.news.hot;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrerel.charge.info.hot.TabItemInfo;
import com.belrerel.charge.news.NewsListFragment;
import com.belrerel.charge.news.surfing.SurfingBeautifulGirlsFragment;
import com.belrerel.charge.news.surfing.SurfingJokeFragment;
import com.belrerel.charge.news.surfing.SurfingVideoFragment;
import com.belrerel.charge.news.surfing.SurfingWebFragment;

import java.util.List;

public class SurfingPageFragmentAdapter extends FragmentStatePagerAdapter {
    private List<TabItemInfo> mTabItemInfos;

    public SurfingPageFragmentAdapter(FragmentManager fm, List<TabItemInfo> tabItemInfos) {
        super(fm);
        this.mTabItemInfos = tabItemInfos;
    }

    @Override
    public Fragment getItem(int position) {
        // Names are compared exactly; any name other than the four listed, such as "web", gets a
        // web fragment built from the item's click action. Every page except news receives the id
        // as a string.
        TabItemInfo tabItemInfo = mTabItemInfos.get(position);
        if (tabItemInfo.getInnerName().equals("news")) {
            return NewsListFragment.newInstance();
        } else if (tabItemInfo.getInnerName().equals("video")) {
            return SurfingVideoFragment.newInstance(tabItemInfo.getId()+"");
        } else if (tabItemInfo.getInnerName().equals("joke")) {
            return SurfingJokeFragment.newInstance(tabItemInfo.getId()+"");
        }  else if (tabItemInfo.getInnerName().equals("girl")) {
            return SurfingBeautifulGirlsFragment.newInstance(tabItemInfo.getId()+"");
        }
        return SurfingWebFragment.newInstance(tabItemInfo.getClickAction(), tabItemInfo.getId()+"");
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list keeps the pager from calling getItem or getPageTitle, which
        // read the list without a null check.
        return mTabItemInfos == null ? 0 : mTabItemInfos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title becomes an empty string, so the tab shows a blank label instead of
        // receiving null.
        String title = mTabItemInfos.get(position).getText();
        if (title == null) {
            title = "";
        }
        return title;
    }


}
