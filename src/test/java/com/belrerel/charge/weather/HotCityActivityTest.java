/*
 * Checks how the hot-city grid marks cities that are already stored. A stored city's cell is
 * selected, and clicking it only shows a toast. An unstored cell is returned to the caller with
 * RESULT_OK under the "arg_city" extra. A stored city flagged as located is expected first in the
 * grid. Each test empties the stored cities first, then waits through shown() until the grid has
 * children.
 */
package com.belrerel.charge.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrerel.charge.R;
import com.belrerel.charge.weather.info.HotCityInfo;
import com.belrerel.charge.weather.search.HotCityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HotCityActivityTest {

    @Before
    public void setUp() {
        WeatherTestUtil.clearCities();
    }

    @Test
    public void marksStoredCitiesWithoutLocatedCity() {
        // Stored with location false, so it does not lead the grid; the cell shown as "北京" is
        // still expected to be selected, though the stored name is "北京市".
        WeatherTestUtil.storeCity("北京市", "110000", false, "晴", "3", R.drawable.app_weather_weather_0);
        HotCityActivity activity = Robolectric.buildActivity(HotCityActivity.class).setup().get();
        RecyclerView grid = shown(activity);

        TextView beijing = (TextView) grid.getChildAt(0);
        TextView shanghai = (TextView) grid.getChildAt(1);
        assertEquals("北京", beijing.getText().toString());
        assertTrue(beijing.isSelected());
        assertFalse(shanghai.isSelected());

        beijing.performClick();
        assertEquals("该城市已添加", ShadowToast.getTextOfLatestToast());
        // Picking an already stored city must leave the screen open, unlike the unstored pick that
        // follows.
        assertFalse(activity.isFinishing());
        shanghai.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        HotCityInfo picked = shadowOf(activity).getResultIntent().getParcelableExtra("arg_city");
        assertEquals("310000", picked.getCityCode());
    }

    @Test
    public void locatedCityComesFirst() {
        WeatherTestUtil.storeCity("朝阳区", "110105", true, "晴", "4", R.drawable.app_weather_weather_0);
        RecyclerView grid = shown(Robolectric.buildActivity(HotCityActivity.class).setup().get());

        // With a located city stored, the adapter holds 20 items, and that city, "朝阳区", is at
        // index 0 and selected.
        assertEquals(20, grid.getAdapter().getItemCount());
        assertEquals("朝阳区", ((TextView) grid.getChildAt(0)).getText().toString());
        assertTrue(grid.getChildAt(0).isSelected());
    }

    /**
     * Returns the grid once it has at least one child. waitFor gives up after 100 rounds and its
     * result is ignored here, so a grid that never fills shows up as failures in the caller's
     * asserts.
     */
    private static RecyclerView shown(HotCityActivity activity) {
        final RecyclerView grid = activity.findViewById(R.id.rv_hot_city);
        WeatherTestUtil.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getChildCount() > 0;
            }
        });
        return grid;
    }
}
