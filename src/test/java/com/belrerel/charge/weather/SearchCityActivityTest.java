/*
 * Exercises the delayed search of SearchCityActivity by moving the main looper's clock by hand.
 * Results are expected only once 500 ms of main-looper time have passed after typing, and an
 * unmatched keyword shows "未找到匹配城市!". A picked result returns its city with RESULT_OK under
 * "arg_city" and finishes the activity. Clearing the field before the pause ends must keep the
 * result list empty.
 */
package com.belrerel.charge.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belrerel.charge.R;
import com.belrerel.charge.weather.info.HotCityInfo;
import com.belrerel.charge.weather.search.SearchCityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SearchCityActivityTest {

    @Test
    public void findsCitiesByPartOfNameAfterPause() {
        final SearchCityActivity activity = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        final RecyclerView result = activity.findViewById(R.id.rv_result);
        EditText keyword = activity.findViewById(R.id.edit_search_keyword);

        keyword.setText("xyz");
        // idleFor advances the paused main looper's clock by 500 ms, which lets the delayed search
        // for "xyz" run. The text then appears only after further work, hence the waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        WeatherTestUtil.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return WeatherTestUtil.texts(activity.getWindow().getDecorView()).contains("未找到匹配城市!");
            }
        });
        assertTrue(WeatherTestUtil.texts(activity.getWindow().getDecorView()).contains("未找到匹配城市!"));

        keyword.setText("大");
        // At 400 ms the search for "大" has not run yet, so there are no rows. The next 100 ms
        // reaches 500 ms and lets it run.
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertEquals(0, result.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        WeatherTestUtil.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.isShown() && result.getChildCount() == 2;
            }
        });
        // texts() walks visible TextViews depth first, so each row contributes one name, giving
        // "大连" then "大同".
        assertEquals(Arrays.asList("大连", "大同"), WeatherTestUtil.texts(result));

        // Clicking the second row, "大同", must return city code "140200" and finish the activity.
        result.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        HotCityInfo picked = shadowOf(activity).getResultIntent().getParcelableExtra("arg_city");
        assertEquals("140200", picked.getCityCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearingTheFieldDropsThePendingSearch() {
        ActivityController<SearchCityActivity> controller = Robolectric.buildActivity(SearchCityActivity.class).setup();
        final RecyclerView result = controller.get().findViewById(R.id.rv_result);
        EditText keyword = controller.get().findViewById(R.id.edit_search_keyword);

        keyword.setText("大");
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        keyword.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        // waitFor must come back false after its 100 rounds, because the field was cleared at 300
        // ms, before the 500 ms pause for "大" elapsed.
        assertFalse(WeatherTestUtil.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.getChildCount() > 0;
            }
        }));
        controller.pause().stop().destroy();
    }
}
