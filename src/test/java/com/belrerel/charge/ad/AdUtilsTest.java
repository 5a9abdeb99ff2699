/*
 * Each test first reads how often a report line has already reached the shared server, then
 * triggers AdUtils.adClicked or a page event, and polls until the count rises. Polling is needed
 * because reports are sent from background threads, and counts carry over from earlier tests.
 * setUp fetches the position's ads so that the first entry is the app ad and the second the web
 * ad. Download tests drive the main looper by hand until the install prompt is queued as a started
 * activity.
 */
package com.belrerel.charge.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.webkit.WebView;

import com.belrerel.appadvplatclient.AdvClient;
import com.belrerel.appadvplatclient.ad.AdInfo;
import com.belrerel.charge.R;
import com.belrerel.charge.StandIn;
import com.belrerel.charge.download.DownloadHelper;
import com.belrerel.charge.notification.DownloadNotification;
import com.belrerel.charge.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Ad clicks (AdUtils): a type-1 ad downloads its app, any other opens its page; the reports reach
 * the stand-in ad platform as "action advId channel ver".
 */
@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    private Application app;
    private AdInfo appAd;
    private AdInfo webAd;

    @Before
    public void setUp() {
        StandIn.start();
        app = RuntimeEnvironment.getApplication();
        // the notifier keeps the first context it is given and FileProvider the first storage
        // roots; each test has its own application and storage
        ReflectionHelpers.setStaticField(DownloadNotification.class, "mDownloadNotification", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Fetched synchronously with channel and version 45, matching the channel and version in
        // the expected report strings.
        List<AdInfo> ads = AdvClient.getInstance().getAdvs(AdPositionEnum.FLOAT_HOME_TOP.getPosId(), "lenovo", 45).getData();
        appAd = ads.get(0);
        webAd = ads.get(1);
    }

    @Test
    public void appAdClickDownloadsTheAppAndShowsProgress() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Counts are taken before the click because the server's report list keeps entries from
        // earlier tests.
        int clicks = count("click 101 lenovo 45");
        int downloads = count("download 101 lenovo 45");
        AdUtils.adClicked(app, appAd, AdPositionEnum.FLOAT_HOME_TOP);

        // run the main thread's tasks one at a time: the finish notice replaces the progress one
        boolean progressShown = false;
        // Stops once an activity start is queued, which is the install prompt, or after 500
        // rounds. Peeking leaves that intent in place for the checks below.
        for (int i = 0; i < 500 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            // An idle looper means the download thread is still working, so the loop sleeps rather
            // than spins.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(20);
                continue;
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
            // A notice counts only if its title is the ad's name and its text starts with the
            // progress prefix. The flag stays true once it has been seen.
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                progressShown |= appAd.getName().equals(n.extras.getString(Notification.EXTRA_TITLE))
                        && String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).startsWith("下载进度");
            }
        }
        assertTrue(progressShown);

        // The saved file must equal the served APK byte for byte. Its path comes from
        // DownloadHelper for the ad's URL.
        File apk = new File(DownloadHelper.getApkSavePath(appAd.getUrl()));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/app.apk")), Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI authority shows the APK is handed to the installer through the app's
        // FileProvider rather than as a plain file path.
        assertEquals("com.belrerel.charge.fileprovider", install.getData().getAuthority());
        awaitReport("download 101 lenovo 45", downloads + 1);
        awaitReport("click 101 lenovo 45", clicks + 1);
    }

    @Test
    public void installOfADownloadedAdAppIsReportedOnce() throws Exception {
        int before = count("install 101 lenovo 45");
        AdUtils.adClicked(app, appAd, AdPositionEnum.FLOAT_HOME_TOP);
        // Here the looper is drained fully each round, since only the final install prompt
        // matters.
        for (int i = 0; i < 500 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(shadowOf(app).getNextStartedActivity());
        // one install prompt for the finished download
        assertNull(shadowOf(app).getNextStartedActivity());

        // the system tells of the install; a second broadcast for the same package reports nothing
        for (int i = 0; i < 2; i++) {
            // Both broadcasts name the same package, so the second one checks that no duplicate
            // report is sent.
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.adapp")));
            ShadowLooper.idleMainLooper();
        }
        awaitReport("install 101 lenovo 45", before + 1);
        // Waiting past the first report lets a late second report arrive before the exact count is
        // checked.
        Thread.sleep(300);
        assertEquals(before + 1, count("install 101 lenovo 45"));
    }

    @Test
    public void webAdClickOpensThePageAndReportsShowOnceLoaded() throws Exception {
        int shows = count("show 102 lenovo 45");
        int clicks = count("click 102 lenovo 45");
        AdUtils.adClicked(app, webAd, AdPositionEnum.FLOAT_HOME_TOP);
        // The click report comes before the page opens; the show report has to wait for the page
        // to load.
        awaitReport("click 102 lenovo 45", clicks + 1);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(webAd.getUrl(), intent.getStringExtra("URL"));
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        Thread.sleep(300);
        // Building the activity alone must not report a show, and the 300 ms sleep gives a
        // premature report time to arrive.
        assertEquals(shows, count("show 102 lenovo 45"));

        // The load is simulated by calling the WebView client's onPageFinished directly, because
        // Robolectric's WebView loads no pages.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webAd.getUrl());
        awaitReport("show 102 lenovo 45", shows + 1);
    }

    private static int count(String report) {
        // Counts exact matches of the whole line among every report the server has received.
        return Collections.frequency(StandIn.server().reports(), report);
    }

    private static void awaitReport(String report, int times) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds, then asserts with the report text as
        // the failure message.
        for (int i = 0; i < 250 && count(report) < times; i++) {
            Thread.sleep(20);
        }
        assertTrue(report, count(report) >= times);
    }
}
