package com.belrerel.charge.weather.search;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belrerel.charge.weather.db.CityInfo;
import com.belrerel.charge.weather.db.WeatherDBService;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Debounces keyword searches. Each call cancels the pending search and schedules a new one, so
 * only the last keyword typed within the interval is queried.
 */
public class SearchViewModel extends ViewModel {

    /**
     * In milliseconds. Typing three characters 200 ms apart gives one query, run 500 ms after the
     * last keystroke.
     */
    private static final long SEARCH_INTERVAL = 500;
    private static final int MSG_SEARCH = 1;

    private String mCurrentWord;
    private SearchRunnable mSearchRunnable = new SearchRunnable();
    private MutableLiveData<List<CityInfo>> mSearchResultLiveData = new MutableLiveData<>();
    /**
     * Created without a Looper, so it binds to the constructing thread. Here that is the
     * activity's main thread.
     */
    private Handler mSearchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEARCH:
                    search();
                    break;
            }
        }
    };

    private void search() {
        // Read when the search message is handled, so it is the newest keyword rather than the
        // one present when scheduled.
        final String keyword = mCurrentWord;
        Observable.create(new Observable.OnSubscribe<List<CityInfo>>() {
            @Override
            public void call(Subscriber<? super List<CityInfo>> subscriber) {
                List<CityInfo> cityInfos = WeatherDBService.getInstance().fuzzySearchCityInfos(keyword);
                subscriber.onNext(cityInfos);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<List<CityInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final List<CityInfo> cityInfos) {
               // Called on an io thread, so the result is handed to the main thread, where the
               // keyword changes; a result for a keyword since replaced or cleared is dropped.
               mSearchHandler.post(new Runnable() {
                   @Override
                   public void run() {
                       if (TextUtils.equals(keyword, mCurrentWord)) {
                           mSearchResultLiveData.setValue(cityInfos);
                       }
                   }
               });
            }
        });

    }

    public MutableLiveData<List<CityInfo>> getSearchResultLiveData() {
        return mSearchResultLiveData;
    }

    public void searchCity(String keyword) {
        mCurrentWord = keyword;
        // Both removals are needed. removeCallbacks drops a delayed runnable still waiting.
        // removeMessages drops a runnable that already fired but whose message has not yet been
        // handled.
        mSearchHandler.removeMessages(MSG_SEARCH);
        mSearchHandler.removeCallbacks(mSearchRunnable);
        mSearchHandler.postDelayed(mSearchRunnable, SEARCH_INTERVAL);
    }

    /**
     * Drops the pending search, and the result of one already running.
     */
    public void cancelSearch() {
        mCurrentWord = null;
        mSearchHandler.removeMessages(MSG_SEARCH);
        mSearchHandler.removeCallbacks(mSearchRunnable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        cancelSearch();
    }

    private class SearchRunnable implements Runnable {

        @Override
        public void run() {
            // The query always starts from handleMessage, so removing MSG_SEARCH is enough to
            // cancel it after this point.
            mSearchHandler.sendEmptyMessage(MSG_SEARCH);
        }
    }
}
