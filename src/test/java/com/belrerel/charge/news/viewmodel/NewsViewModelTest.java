/*
 * Runs NewsViewModel's refresh against the StandIn server and checks how each item's info type
 * becomes a view type in the posted list. The view model is built directly with the Robolectric
 * application. The loop sleeps and idles the main looper until the first result arrives, for at
 * most 100 rounds of 50 ms.
 */
package com.belrerel.charge.news.viewmodel;

import static org.junit.Assert.assertEquals;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.belrerel.charge.StandIn;
import com.belrerel.charge.news.info.NewsItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsViewModelTest {

    @Test
    public void refreshMapsInfoTypesToViewTypes() throws InterruptedException {
        StandIn.start();
        NewsViewModel viewModel = new NewsViewModel(RuntimeEnvironment.getApplication());
        final List<List<NewsItemInfo>> results = new ArrayList<>();
        // The observer collects every refresh answer; only the first is checked.
        viewModel.getRefreshMutableLiveData().observeForever(new Observer<List<NewsItemInfo>>() {
            @Override
            public void onChanged(@Nullable List<NewsItemInfo> items) {
                results.add(items);
            }
        });

        // The test fails with an index error, not an assertion, if no result arrives within the
        // wait.
        viewModel.refreshNews(true);
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        // page 1 holds infoTypes 4, 1, 2, 3, 4, 2 and an unknown 5
        List<Integer> types = new ArrayList<>();
        for (NewsItemInfo item : results.get(0)) {
            types.add(item.getType());
        }
        // Read position by position against the info types above: 4 gives 2, 1 gives 3, 2 gives 5,
        // 3 gives 4, and the unknown 5 also gives 2.
        assertEquals(Arrays.asList(2, 3, 5, 4, 2, 5, 2), types);
    }
}
