/*
 * Shows a pull-to-refresh news list, with an ad block fed to the top of the same adapter. Setup
 * builds the adapter before any observer so callbacks always have it. It then registers observers
 * for ads, refreshed pages and appended pages, and finally starts the first load. Refresh results
 * replace the adapter data and end the refresh spinner, while load-more results append and end the
 * load-more footer. An empty refresh result swaps in an error view whose click retries the load.
 */
package com.belrerel.charge.news;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.charge.R;
import com.belrerel.charge.ad.AdPositionEnum;
import com.belrerel.charge.ad.CommonAdViewModel;
import com.belrerel.charge.base.BaseFragment;
import com.belrerel.charge.news.hot.SurfingHotNewsAdapter;
import com.belrerel.charge.news.info.NewsItemInfo;
import com.belrerel.charge.news.viewmodel.NewsViewModel;
import com.belrerel.charge.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class NewsListFragment extends BaseFragment
        implements OnRefreshLoadMoreListener {

    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_news_list)
    RecyclerView mRvNewsList;

    private NewsViewModel mNewsViewModel;
    private SurfingHotNewsAdapter mAdapter;

    private CommonAdViewModel mNewsTopAdViewModel;


    /**
     * Attaches an empty argument Bundle; no values are passed in.
     */
    public static NewsListFragment newInstance() {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_news_list;
    }

    @Override
    protected void initViewsAndEvents() {
        //界面初始化
        StatusBarUtil.setPaddingSmart(getContext(), mRlTop);
        // Both view models come from ViewModelProviders.of(this), so they are scoped to this
        // fragment and kept across configuration changes.
        mNewsViewModel = ViewModelProviders.of(this).get(NewsViewModel.class);
        mRvNewsList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SurfingHotNewsAdapter(getContext());
        mRvNewsList.setAdapter(mAdapter);
        // The fragment itself handles the pull-to-refresh and load-more gestures through onRefresh
        // and onLoadMore.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        //广告初始化
        mNewsTopAdViewModel = ViewModelProviders.of(this).get(CommonAdViewModel.class);
        mNewsTopAdViewModel.setAdPositionEnum(AdPositionEnum.NEWS_TOP_LIST);

        mNewsTopAdViewModel.getAdLiveData().observe(this, new Observer<List<AdInfo>>() {
            @Override
            public void onChanged(@Nullable List<AdInfo> adInfos) {
                // Each ad update goes to the adapter as its top ads, apart from the news data.
                mAdapter.setTopAdInfo(adInfos);
            }
        });



        // 新闻数据初始化
        mNewsViewModel.getRefreshMutableLiveData().observe(this, new Observer<List<NewsItemInfo>>() {
            @Override
            public void onChanged(@Nullable List<NewsItemInfo> newsItemInfos) {
                // A non-empty page hides the loading view and replaces the list; an empty page
                // still ends the spinner but shows an error view instead.
                if (newsItemInfos.size() > 0) {
                    toggleShowLoading(false, "");
                    mAdapter.setData(newsItemInfos);
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishRefresh();
                    toggleShowError(true, "数据获取异常!", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry goes through refresh, so the loading view is shown again
                            // before the request.
                            NewsListFragment.this.refresh();
                        }
                    });
                }


            }
        });

        mNewsViewModel.getLoadMoreMutableLiveData().observe(this, new Observer<List<NewsItemInfo>>() {
            @Override
            public void onChanged(@Nullable List<NewsItemInfo> newsItemInfos) {
                // finishLoadMore(false) marks the load-more attempt as unsuccessful instead of
                // appending an empty page.
                if (newsItemInfos.size() > 0) {
                    mAdapter.addData(newsItemInfos);
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }

            }
        });


        // Runs last so every observer is registered before the first request.
        refresh();
    }


    /**
     * Used for the first load and for error retries; it shows the loading view, unlike onRefresh,
     * which relies on the pull indicator.
     */
    private void refresh() {
        toggleShowLoading(true, "正在加载...");
        mNewsViewModel.refreshNews(true);
    }

    @Override
    protected View getLoadingTargetView() {
        // The refresh layout is the view handed to the base class for the loading and error
        // states.
        return mRefreshLayout;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mNewsViewModel.refreshNews(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mNewsViewModel.loadMoreNews();
    }

}
