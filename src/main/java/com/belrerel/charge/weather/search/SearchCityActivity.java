/*
 * Lets the user type a city name, shows matching cities from SearchViewModel and returns the
 * chosen one to the calling activity. Each non-empty edit is handed to SearchViewModel.searchCity,
 * which waits 500 ms before querying. Its LiveData result either fills the adapter or shows an
 * empty view whose click reruns the last keyword. Tapping a result sets RESULT_OK with a
 * HotCityInfo under CityWeatherManagerActivity.ARG_CITY and closes the screen, while the cancel
 * button closes it with no result set.
 */
package com.belrerel.charge.weather.search;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrerel.charge.R;
import com.belrerel.charge.base.BaseActivity;
import com.belrerel.charge.utils.StatusBarUtil;
import com.belrerel.charge.weather.CityWeatherManagerActivity;
import com.belrerel.charge.weather.db.CityInfo;
import com.belrerel.charge.weather.info.HotCityInfo;

import java.util.List;

public class SearchCityActivity extends BaseActivity implements TextWatcher, SearchResultAdapter.CitySearchItemClickListener {

    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.edit_search_keyword)
    EditText mEditKeyWord;
    @BindView(R.id.rv_result)
    RecyclerView mRvResult;

    private SearchResultAdapter mAdapter;
    private SearchViewModel mSearchViewModel;
    /**
     * Last non-empty keyword sent to the view model. The retry handler reads it at click time, so
     * a retry searches the newest text rather than the text present when the empty view appeared.
     */
    private String mCurrentKeyWord;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.app_weather_activity_search_city;
    }

    @Override
    protected View getLoadingTargetView() {
        return mRvResult;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setPaddingSmart(this, mRlTop);
        mAdapter = new SearchResultAdapter(this);
        mAdapter.setListener(this);
        mRvResult.setLayoutManager(new LinearLayoutManager(this));
        mRvResult.setAdapter(mAdapter);
        mEditKeyWord.addTextChangedListener(this);

        // ViewModelProviders scopes the view model to this activity, so it outlives a
        // configuration change. A search still pending then posts into the same LiveData that the
        // recreated activity observes.
        mSearchViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
        mSearchViewModel.getSearchResultLiveData().observe(this, new Observer<List<CityInfo>>() {
            @Override
            public void onChanged(@Nullable List<CityInfo> cityInfos) {
                if (cityInfos != null && cityInfos.size() > 0) {
                    toggleShowEmpty(false, "", null);
                    mAdapter.setData(cityInfos);
                } else {
                    // The retry goes through searchCity, so it also waits the 500 ms delay before
                    // the query runs.
                    toggleShowEmpty(true, "未找到匹配城市!", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSearchViewModel.searchCity(mCurrentKeyWord);
                        }
                    });
                }
            }
        });
    }

    /**
     * No setResult is called on this path, so the caller receives Activity.RESULT_CANCELED with no
     * data.
     */
    @OnClick({R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    private void reset() {
        toggleShowEmpty(false, "", null);
        mAdapter.reset();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Empty text never queries. It cancels the pending search and clears the list and the
        // empty view.
        if (!TextUtils.isEmpty(charSequence)) {
            mCurrentKeyWord = charSequence.toString();
            mSearchViewModel.searchCity(mCurrentKeyWord);
        } else {
            mSearchViewModel.cancelSearch();
            reset();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onItemClicked(CityInfo cityInfo) {
        Intent intent = new Intent();
        HotCityInfo hotCityInfo = new HotCityInfo();
        // Only code and name are copied; the location and selected flags keep whatever defaults
        // HotCityInfo has.
        hotCityInfo.setCityCode(cityInfo.getCityCode());
        hotCityInfo.setCityName(cityInfo.getCityName());
        intent.putExtra(CityWeatherManagerActivity.ARG_CITY, hotCityInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
