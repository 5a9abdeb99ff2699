/*
 * Checks the ads on SecurityResultActivity against the reports recorded by StandIn.server(). The
 * recommended list shows one item and skips one saved as clicked. The float ad changes every 5 s
 * and hides when clicked. setUp resets Glide, notes how many reports exist so newReports() sees
 * only this test's, and turns the ad switch on. tearDown destroys the activity through the
 * controller that start() sets, so every test must call start().
 */
package com.velmemex.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrerel.charge.StandIn;
import com.belrerel.charge.web.WebActivity;
import com.bumptech.glide.Glide;
import com.velmemex.cleanmaster.CleanModule;
import com.velmemex.cleanmaster.R;
import com.velmemex.cleanmaster.service.DownloadApkService;
import com.velmemex.cleanmaster.util.AdUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SecurityResultActivityTest {

    private Application app;
    private String base;
    private int reportsBefore;
    private ActivityController<SecurityResultActivity> controller;

    @Before
    public void setUp() {
        // StandIn.start() returns the base address; the web ad's URL is expected under it.
        base = StandIn.start();
        resetGlide();
        app = RuntimeEnvironment.getApplication();
        // Reports pile up in the server's list across tests, so this count marks where this test's
        // reports begin.
        reportsBefore = StandIn.server().reports().size();
        CleanModule.applySwitch(true);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        CleanModule.applySwitch(false);
    }

    private SecurityResultActivity start() {
        controller = Robolectric.buildActivity(SecurityResultActivity.class).setup();
        return controller.get();
    }

    @Test
    public void showsRecommendedItemAndFloatAdsInTurnHidingClickedOnes() {
        // Marking r1 as clicked before the activity starts makes the list skip it, so r2 is the
        // item shown.
        AdUtils.saveAdClick(app, "r1", true);
        SecurityResultActivity activity = start();
        waitForReport("tj_SecurityResult show r2");
        assertEquals("今日热点", recommendedName(activity));
        waitForReport("float_SecurityResult show f1");

        // Advancing the main clock by 5 s moves the float ad on to its next turn, f2.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        waitForReport("float_SecurityResult show f2");
        View floatAd = activity.findViewById(R.id.iv_float);
        floatAd.performClick();
        assertEquals(View.GONE, floatAd.getVisibility());
        // f2's click starts DownloadApkService rather than an activity.
        assertEquals(DownloadApkService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // f2 is clicked: the next turn shows f1 again, a web ad
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, floatAd.getVisibility());
        floatAd.performClick();
        // The web ad opens an activity whose "title" extra is "清理加速".
        assertEquals("清理加速", shadowOf(app).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void webItemOpensWebPageAndReportsClick() {
        AdUtils.saveAdClick(app, "r1", true);
        SecurityResultActivity activity = start();
        waitForReport("tj_SecurityResult show r2");
        clickRecommended(activity);

        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The web item's URL is the base address plus "/files/page.html".
        assertEquals(base + "/files/page.html", web.getStringExtra("URL"));
        assertEquals("今日热点", web.getStringExtra("title"));
        waitForReport("tj_SecurityResult click r2");
    }

    @Test
    public void adSwitchOffShowsNoAds() {
        // Turning the switch off again before start() overrides setUp. The 6 s wait covers more
        // than one float turn.
        CleanModule.applySwitch(false);
        SecurityResultActivity activity = start();
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);

        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_recommend)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_float).getVisibility());
        // With the switch off, not a single report may reach the server.
        assertTrue(newReports().isEmpty());
    }

    /**
     * Measures the list at 480 px wide and up to 800 px high and lays it out so its rows exist as
     * children. It then expects exactly one row and returns that row's name.
     */
    public static String recommendedName(SecurityResultActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_recommend);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        assertEquals(1, list.getChildCount());
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_recommend_name)).getText().toString();
    }

    public static void clickRecommended(SecurityResultActivity activity) {
        // Called for its layout step, so that child 0 exists to be clicked.
        recommendedName(activity);
        ((RecyclerView) activity.findViewById(R.id.rv_recommend)).getChildAt(0).performClick();
    }

    /**
     * The sublist is rebuilt on each call, so it always includes reports added since the last
     * check.
     */
    private List<String> newReports() {
        List<String> reports = StandIn.server().reports();
        return reports.subList(reportsBefore, reports.size());
    }

    /** Runs the main looper until the stand-in has recorded the report (at most 10 s). */
    private void waitForReport(String report) {
        // 200 rounds of idling, each followed by a 50 ms sleep, give the 10 s bound. The assert
        // message then lists this test's reports if the wanted one never came.
        for (int i = 0; i < 200 && !newReports().contains(report); i++) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
        assertTrue(report + " in " + newReports(), newReports().contains(report));
    }

    /**
     * Glide is a process-wide singleton: a load that an earlier test left unfinished (its answer
     * dropped with that test's main looper) would hold every later load of the same picture.
     */
    public static void resetGlide() {
        try {
            // Clearing Glide's static "glide" field by reflection makes the next use of Glide
            // build a new instance.
            Field glide = Glide.class.getDeclaredField("glide");
            glide.setAccessible(true);
            glide.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing field or denied access becomes an unchecked failure, so callers need no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The 50 ms pause between polling rounds is shared with DownloadApkServiceTest.
     */
    public static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
