/*
 * Starts SplashActivity with each stored splash source and checks when and how it hands over to
 * MainActivity. start() stores the source before building the activity, so the splash reads it at
 * creation. Time moves on by advancing the main looper's clock, and started activities are read
 * from the application's shadow, where launches are recorded. Each test must call start(), since
 * tearDown destroys the controller that start() sets.
 */
package com.belrerel.charge.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrerel.charge.R;
import com.belrerel.charge.StandIn;
import com.belrerel.charge.ad.ConfigService;
import com.belrerel.charge.home.MainActivity;
import com.belrerel.charge.splash.config.SplashConfig;
import com.belrerel.charge.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The app start: the splash, by the stored splash source, leads to MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Application app;
    private ActivityController<SplashActivity> controller;

    @Before
    public void setUp() {
        StandIn.start();
        ConfigService.getInstance().reset();
        app = RuntimeEnvironment.getApplication();
    }

    private SplashActivity start(int source) {
        // Must be stored before setup() creates the activity.
        SplashConfig.setSplashAdSource(source);
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private void assertMainAfter(long millis) {
        // Advancing looper time runs any delayed hand-over that falls due within millis.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        
        // getNextStartedActivity consumes the recorded launch, so a later call sees only later
        // launches.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noAdWaitsTwoSecondsThenMain() {
        SplashActivity splash = start(SplashConfig.SPLASH_AD_SOURCE_NONE);
        // Nothing is started at 1900 ms, and 100 ms more must start MainActivity, so the hand-over
        // falls between 1900 and 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertMainAfter(100);
        assertTrue(splash.isFinishing());
    }

    /** Starts the splash with the own platform's ad and waits until the ad shows. */
    private SplashActivity startWithSelfAd() throws InterruptedException {
        SplashActivity splash = start(SplashConfig.SPLASH_AD_SOURCE_SELF);
        TextView skip = splash.findViewById(R.id.tv_skip);
        // The ad loads off the main thread, so the loop sleeps as well as idling, for up to 200
        // rounds of 50 ms.
        for (int i = 0; i < 200 && skip.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The skip label must carry the starting count of 3.
        assertEquals("跳过 3", skip.getText().toString());
        return splash;
    }

    @Test
    public void selfSourceShowsTheSplashAdThenMain() throws Exception {
        startWithSelfAd();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Within 3500 ms after the ad appears, MainActivity must have started.
        assertMainAfter(3500);
    }

    @Test
    public void splashAdClickOpensItsPageThenMain() throws Exception {
        startWithSelfAd().findViewById(R.id.iv_splash_ad).performClick();
        // The click starts WebActivity first; that launch is consumed here, so assertMainAfter
        // checks the next one.
        assertEquals(WebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming, as when coming back from the ad page, must start MainActivity with
        // no further wait.
        controller.pause().resume();
        assertMainAfter(0);
    }

    @Test
    public void gdtNoAdStillLeadsToMain() {
        start(SplashConfig.SPLASH_AD_SOURCE_GDT);
        // With this source and no ad, MainActivity must still start within 2000 ms.
        assertMainAfter(2000);
    }
}
