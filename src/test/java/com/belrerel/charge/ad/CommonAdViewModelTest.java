/*
 * An observer registered with observeForever collects every list the view model's LiveData emits.
 * awaitList idles the main looper and scans the collected lists until one fits. ConfigService is
 * reset before each test. Only a getConfig call fetches the server's config, which is what turns
 * ads on in the first test.
 */
package com.belrerel.charge.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.Observer;

import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.charge.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A position's ad list reaches the UI through CommonAdViewModel once ConfigService turns ads on.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonAdViewModelTest {

    /**
     * Shared with the observer, it keeps every emission in order, empty ones included.
     */
    private final List<List<AdInfo>> lists = new ArrayList<>();
    private final Observer<List<AdInfo>> observer = new Observer<List<AdInfo>>() {
        @Override
        public void onChanged(List<AdInfo> adInfos) {
            lists.add(adInfos);
        }
    };

    @Before
    public void setUp() {
        StandIn.start();
        ConfigService.getInstance().reset();
    }

    @Test
    public void positionAdsReachTheObserverOnceAdsAreOn() throws Exception {
        CommonAdViewModel viewModel = new CommonAdViewModel();
        viewModel.setAdPositionEnum(AdPositionEnum.FLOAT_HOME_TOP);
        viewModel.getAdLiveData().observeForever(observer);
        // Without this fetch, ads stay off and only an empty list would arrive.
        ConfigService.getInstance().getConfig();

        List<AdInfo> ads = awaitList(true);
        assertEquals(2, ads.size());
        assertEquals(101, ads.get(0).getId());
        assertEquals(1, ads.get(0).getType());
        assertEquals(102, ads.get(1).getId());
    }

    @Test
    public void emptyListWhenAdsAreOffOrTheServerFails() throws Exception {
        CommonAdViewModel viewModel = new CommonAdViewModel();
        viewModel.setAdPositionEnum(AdPositionEnum.NEWS_TOP_LIST);
        viewModel.getAdLiveData().observeForever(observer);
        assertTrue(awaitList(false).isEmpty());

        // data/adv/999.json is no ad list
        AdPositionEnum.NEWS_TOP_LIST.setPosId(999);
        try {
            // Cleared so the empty list from before the fetch cannot satisfy the next wait.
            lists.clear();
            ConfigService.getInstance().getConfig();
            assertTrue(awaitList(false).isEmpty());
        } finally {
            // The enum constant is shared by all tests, so its id is set back to 4 even when an
            // assertion fails.
            AdPositionEnum.NEWS_TOP_LIST.setPosId(4);
        }
    }

    /** The first list the observer gets (the first non-empty one if nonEmpty). */
    private List<AdInfo> awaitList(boolean nonEmpty) throws InterruptedException {
        // Runs for about five seconds in 20 ms rounds. Idling first lets posted LiveData updates
        // reach the observer, and the earliest matching list is returned, not the newest.
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            for (List<AdInfo> list : lists) {
                if (!nonEmpty || !list.isEmpty()) {
                    return list;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no ad list");
    }
}
