/*
 * Hosts NewsListFragment in a plain FragmentActivity and checks its first load, item taps, the
 * error view and its retry, paging by pull-up, and the top row of ads. The news server address is
 * read from the news.server.url system property. Tests point it at a /gone path to make requests
 * fail and back at the StandIn base to make them succeed, and tearDown restores it. Waiting pairs
 * a real sleep, for work on other threads, with advancing the main looper's clock, for posted
 * callbacks. The helpers read the fragment's list and refresh-layout fields directly.
 */
package com.belrerel.charge.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belrerel.charge.R;
import com.belrerel.charge.StandIn;
import com.belrerel.charge.ad.ConfigService;
import com.belrerel.charge.ad.config.ConfigObserver;
import com.belrerel.charge.news.hot.SurfingHotNewsAdapter;
import com.belrerel.charge.news.info.NewsItemInfo;
import com.belrerel.charge.news.viewmodel.NewsViewModel;
import com.belrerel.charge.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private NewsListFragment fragment;

    @Before
    public void setUp() {
        StandIn.start();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // the fragment's ad view model leaves the process-wide ConfigService
        controller.pause().stop().destroy();
        // Restores the working address, so a test that switched to /gone leaves no failing URL for
        // the next one.
        System.setProperty("news.server.url", StandIn.start());
    }

    @Test
    public void firstLoadFillsListAndHidesLoadingView() {
        show();
        // Right after the commit the loading view shows its text, before any news has arrived.
        assertEquals("正在加载...", ((TextView) activity.findViewById(R.id.loading_msg)).getText().toString());

        waitFor(7);
        // Once loaded, the loading view is gone from the hierarchy and the refresh layout is
        // attached in its place.
        assertNull(activity.findViewById(R.id.loading_msg));
        assertNotNull(fragment.mRefreshLayout.getParent());
        assertTrue(texts().contains("手机充电时玩游戏，电池会不会更快老化？"));
    }

    @Test
    public void tappingNewsOpensItsPage() {
        show();
        waitFor(7);
        // With a top ad row and seven news rows the count is 8, so 8 - 7 = 1 is the first news
        // row; without the ad row, 7 - 7 = 0 is also the first news row.
        list().getLayoutManager().findViewByPosition(list().getAdapter().getItemCount() - 7).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The page URL is the StandIn base plus the file path, so it follows the same base as the
        // server.
        assertEquals(StandIn.start() + "/files/news.html", intent.getStringExtra("URL"));
        assertEquals("手机充电时玩游戏，电池会不会更快老化？", intent.getStringExtra("title"));
    }

    @Test
    public void emptyRefreshShowsErrorViewWhoseClickLoadsAgain() {
        // A bad base set before show() makes the first refresh fail, so the error view appears.
        System.setProperty("news.server.url", StandIn.start() + "/gone");
        show();
        for (int i = 0; i < 100 && activity.findViewById(R.id.message_info) == null; i++) {
            idle();
        }
        TextView message = (TextView) activity.findViewById(R.id.message_info);
        assertEquals("数据获取异常!", message.getText().toString());

        // The address is restored before the click so that the retry succeeds.
        System.setProperty("news.server.url", StandIn.start());
        ((View) message.getParent()).performClick();
        waitFor(7);
        assertNull(activity.findViewById(R.id.message_info));
    }

    @Test
    public void loadMoreAppendsNextPageAndEmptyPageKeepsThePage() {
        show();
        waitFor(7);
        final List<Integer> loads = new ArrayList<>();
        // ViewModelProviders.of(fragment) returns the fragment's own view model, so this observer
        // sees its load-more answers and records the item count of each.
        ViewModelProviders.of(fragment).get(NewsViewModel.class).getLoadMoreMutableLiveData()
                .observeForever(new Observer<List<NewsItemInfo>>() {
                    @Override
                    public void onChanged(@Nullable List<NewsItemInfo> items) {
                        loads.add(items.size());
                    }
                });

        // a failed page leaves the list and the page as they were
        System.setProperty("news.server.url", StandIn.start() + "/gone");
        // The first answer is the failed one: loads reaches 1 and the news count stays at 7.
        pullUp(loads, 1);
        assertEquals(7, news());

        System.setProperty("news.server.url", StandIn.start());
        pullUp(loads, 2);
        // The second answer brings the next page: 7 rows become 11.
        assertEquals(11, news());

        // past the last page
        pullUp(loads, 3);
        assertEquals(11, news());
        // The third answer is empty, with size 0, and the count stays at 11.
        assertEquals(0, (int) loads.get(2));
    }

    @Test
    public void topRowShowsNewsTopAdsAndReportsEachExtShowOnce() {
        // ads switched on before the page opens (a switch arriving later fetches the ads again)
        final List<Boolean> switches = new ArrayList<>();
        ConfigObserver observer = new ConfigObserver() {
            @Override
            public void onChange(boolean showAd) {
                switches.add(showAd);
            }
        };
        ConfigService.getInstance().registerObserver(observer);
        ConfigService.getInstance().getConfig();
        // Waits for up to 100 rounds until at least two onChange calls have come; the second must
        // be true, so ads are on before show().
        for (int i = 0; i < 100 && switches.size() < 2; i++) {
            idle();
        }
        ConfigService.getInstance().unRegisterObserver(observer);
        assertEquals(true, switches.get(1));
        // Only the size of this snapshot is used, as the start index for counting later reports.
        List<String> before = StandIn.server().reports();
        show();
        waitFor(7);
        for (int i = 0; i < 100 && adTitles().size() < 3; i++) {
            idle();
        }
        assertEquals(Arrays.asList("天气通", "省电大师", "热门资讯"), adTitles());
        for (int i = 0; i < 100 && topAdShows(before.size()).size() < 3; i++) {
            idle();
        }

        // the view comes again (as after a tab switch) with the same ads
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        waitFor(7);
        assertEquals(3, adTitles().size());
        // Ten more rounds give any repeated show report time to arrive before the final check.
        for (int i = 0; i < 10; i++) {
            idle();
        }

        // Exactly one show for each of 401, 402 and 403 since the snapshot; a repeat would make
        // the list longer.
        assertEquals(Arrays.asList("401", "402", "403"), topAdShows(before.size()));
    }

    /** The external shows of the NEWS_TOP_LIST ads (ids 40x) reported since the first reports. */
    private static List<String> topAdShows(int from) {
        List<String> reports = StandIn.server().reports();
        List<String> shows = new ArrayList<>();
        // Starting at from skips reports made before the snapshot.
        for (String report : reports.subList(from, reports.size())) {
            if (report.startsWith("ext_show 40")) {
                // The second space-separated field is the ad id; for example "ext_show 401 ..."
                // yields "401".
                shows.add(report.split(" ")[1]);
            }
        }
        // Sorting removes any dependence on the order in which reports arrive.
        Collections.sort(shows);
        return shows;
    }

    private List<String> adTitles() {
        List<String> titles = new ArrayList<>();
        // Position 0 is the top ad row, itself a RecyclerView of ad items; if that position is a
        // news row, or not laid out, the list stays empty.
        View row = list().getLayoutManager().findViewByPosition(0);
        if (row instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) row).getChildCount(); i++) {
                titles.add(((TextView) ((RecyclerView) row).getChildAt(i).findViewById(R.id.tv_ad_title)).getText().toString());
            }
        }
        return titles;
    }

    private void show() {
        fragment = NewsListFragment.newInstance();
        // commitNow adds the fragment synchronously, so its views exist when show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private RecyclerView list() {
        return fragment.mRvNewsList;
    }

    /** Scrolls to the end and pulls up until the load-more answer number n has come. */
    private void pullUp(List<Integer> loads, int n) {
        list().scrollToPosition(list().getAdapter().getItemCount() - 1);
        idle();
        View layout = fragment.mRefreshLayout;
        long t = SystemClock.uptimeMillis();
        // The gesture goes down at y 400, then five moves of 60 px each up to y 100, each 10 ms
        // apart, then up at y 100: a 300 px upward drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 5; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 400 - 60 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 100, 0));
        // Waits for the n-th answer, then asserts exactly n, so an extra load also fails.
        for (int i = 0; i < 100 && loads.size() < n; i++) {
            idle();
        }
        assertEquals(n, loads.size());
    }

    /** The news rows (the list less its top ad row). */
    private int news() {
        RecyclerView.Adapter adapter = list().getAdapter();
        int count = adapter.getItemCount();
        // For example, 8 items with TYPE_TOP_AD at position 0 gives 7, and an empty adapter gives
        // 0.
        return count > 0 && adapter.getItemViewType(0) == SurfingHotNewsAdapter.TYPE_TOP_AD ? count - 1 : count;
    }

    private void waitFor(int count) {
        // Also waits until the list has a parent, since the list joins the hierarchy only when it
        // replaces the loading view.
        for (int i = 0; i < 100 && (news() < count || list().getParent() == null); i++) {
            idle();
        }
        assertEquals(count, news());
        // and laid out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children with a title view are counted, so the ad row is skipped; only laid-out
            // children are visited, so off-screen rows are missed.
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_news_title);
            if (title != null) {
                texts.add(title.getText().toString());
            }
        }
        return texts;
    }

    private static void idle() {
        try {
            // The real sleep lets background threads finish; advancing the looper then delivers
            // what they posted.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // The interrupt is rethrown unchecked, so callers need not declare it.
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
