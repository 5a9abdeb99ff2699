/*
 * Each test serves a config document through the server, registers an observer that queues every
 * value it is told, and fetches the config. The value told after the fetch is the resulting ad
 * switch. The assertions then read the splash source, the ChannelConfig flags and the clean
 * module's switch that the fetch set. setUp and tearDown reset the singleton and clear the served
 * config, so no test sees another test's state.
 */
package com.belrerel.charge.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belrerel.charge.StandIn;
import com.belrerel.charge.ad.config.ConfigObserver;
import com.belrerel.charge.config.ChannelConfig;
import com.belrerel.charge.home.MainActivity;
import com.belrerel.charge.splash.config.SplashConfig;
import com.velmemex.cleanmaster.CleanModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * ConfigService turns the server's configs (installed version code 45, channel lenovo) into the ad
 * switch, the splash source and the clean module's switch, and tells its observers.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigServiceTest {

    /**
     * An unbounded queue, so observer calls from any thread are kept in order until they are
     * polled.
     */
    private final BlockingQueue<Boolean> told = new LinkedBlockingQueue<>();
    private final ConfigObserver observer = new ConfigObserver() {
        @Override
        public void onChange(boolean showAd) {
            told.add(showAd);
        }
    };

    @Before
    public void setUp() {
        StandIn.start();
        ConfigService.getInstance().reset();
    }

    @After
    public void tearDown() {
        StandIn.server().setConfig(null);
        ConfigService.getInstance().reset();
    }

    /** Serves the config entries, fetches them and returns what the observer is told after the fetch. */
    private boolean fetch(String entries) throws InterruptedException {
        StandIn.server().setConfig("{\"code\":0,\"msg\":\"ok\",\"data\":[" + entries + "]}");
        ConfigService.getInstance().registerObserver(observer);
        // Registering tells the observer the current value synchronously, which is false after
        // reset. The plain poll takes it without waiting.
        assertEquals(Boolean.FALSE, told.poll());
        ConfigService.getInstance().getConfig();
        // Waits up to ten seconds because the fetch completes off the test thread; null means the
        // observer was never told.
        Boolean showAd = told.poll(10, TimeUnit.SECONDS);
        assertTrue("observer not told after the fetch", showAd != null);
        return showAd;
    }

    private static String entry(String channel, int ver, String swt, String thirdAd) {
        // For example, entry("x", 40, "1", "0") gives
        // {"channel":"x","ver":40,"properties":{"SWITCH":"1","THIRDAD":"0"}}.
        return "{\"channel\":\"" + channel + "\",\"ver\":" + ver + ",\"properties\":{\"SWITCH\":\""
                + swt + "\",\"THIRDAD\":\"" + thirdAd + "\"}}";
    }

    @Test
    public void switchOnOwnChannelSelectsSelfSplash() throws Exception {
        // Only the entry for the app's own channel counts. The other channel's switch 0 and
        // third-ad 1 are ignored, giving ads on with the self splash.
        assertTrue(fetch(entry("huawei", 40, "0", "1") + "," + entry("lenovo", 40, "1", "0")));
        assertEquals(SplashConfig.SPLASH_AD_SOURCE_SELF, SplashConfig.getSplashAdSource());
        assertTrue(ChannelConfig.SPLASH);
        assertFalse(ChannelConfig.IS_SHOW_GDT);
        assertTrue(CleanModule.isShowAd());
    }

    @Test
    public void thirdAdOneSelectsGdtSplash() throws Exception {
        // THIRDAD "1" selects the other splash source and sets the third-party flag.
        assertTrue(fetch(entry("lenovo", 40, "1", "1")));
        assertEquals(SplashConfig.SPLASH_AD_SOURCE_GDT, SplashConfig.getSplashAdSource());
        assertTrue(ChannelConfig.IS_SHOW_GDT);
    }

    @Test
    public void versionAboveInstalledForcesAdsOn() throws Exception {
        // Version 46 is above the installed 45, so the result is true even though the switch is 0.
        assertTrue(fetch(entry("lenovo", 46, "0", "0")));
    }

    @Test
    public void switchOffAtOrBelowInstalledTurnsAdsOff() throws Exception {
        // Set beforehand so the test shows the fetch changes it to none, rather than finding none
        // already there.
        SplashConfig.setSplashAdSource(SplashConfig.SPLASH_AD_SOURCE_SELF);
        // Version 45 equals the installed code, so switch 0 applies and ads go off.
        assertFalse(fetch(entry("lenovo", 45, "0", "1")));
        assertEquals(SplashConfig.SPLASH_AD_SOURCE_NONE, SplashConfig.getSplashAdSource());
        assertFalse(ChannelConfig.SPLASH);
        assertFalse(ChannelConfig.IS_SHOW_GDT);
        assertFalse(CleanModule.isShowAd());
    }

    @Test
    public void wifiConnectionRefetchesOnceSplashIsGone() throws Exception {
        StandIn.server().setConfig("{\"code\":0,\"msg\":\"ok\",\"data\":[" + entry("lenovo", 40, "1", "0") + "]}");
        // MainActivity is built so its connectivity handling is in place. The served config would
        // turn ads on, but only the Wi-Fi broadcast below triggers the fetch.
        Robolectric.buildActivity(MainActivity.class).setup();
        ConfigService.getInstance().registerObserver(observer);
        assertEquals(Boolean.FALSE, told.poll());
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to connected Wi-Fi before the broadcast, so whatever handles
        // CONNECTIVITY_ACTION sees Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.TRUE, told.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void otherChannelsOnlyLeaveAdsOff() throws Exception {
        // An entry for another channel, even with a higher version and switch 1, leaves ads off
        // and the splash source at none.
        assertFalse(fetch(entry("huawei", 46, "1", "0")));
        assertEquals(SplashConfig.SPLASH_AD_SOURCE_NONE, SplashConfig.getSplashAdSource());
    }
}
