/*
 * Tests DownloadApkService end to end, plus its refusals. A click on the apk item in
 * SecurityResultActivity yields the service intent, which is then run by hand. The run must save
 * the file under external storage, cache its path keyed by URL, post a 100-of-100 progress
 * notification and start an install view intent. Each refusal must show a toast and leave no
 * notification and no cached path. setUp clears the recorded notifications, and tearDown empties
 * DOWNLOADING_URL_LIST, which is static.
 */
package com.velmemex.cleanmaster.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.belrerel.charge.StandIn;
import com.blankj.utilcode.util.CacheUtils;
import com.velmemex.cleanmaster.CleanModule;
import com.velmemex.cleanmaster.R;
import com.velmemex.cleanmaster.activity.SecurityResultActivity;
import com.velmemex.cleanmaster.activity.SecurityResultActivityTest;
import com.velmemex.cleanmaster.util.AdUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadApkServiceTest.RecordingNotificationManager.class)
public class DownloadApkServiceTest {

    private Application app;
    private String apkUrl;

    @Before
    public void setUp() {
        apkUrl = StandIn.start() + "/files/app.apk";
        // Reuses the Glide reset, because this test also opens SecurityResultActivity.
        SecurityResultActivityTest.resetGlide();
        app = RuntimeEnvironment.getApplication();
        RecordingNotificationManager.POSTED.clear();
        CleanModule.applySwitch(true);
    }

    @After
    public void tearDown() {
        CleanModule.applySwitch(false);
        DownloadApkService.DOWNLOADING_URL_LIST.clear();
    }

    @Test
    public void apkItemDownloadsWithProgressAndCachesThePath() {
        // Marking r2 as clicked leaves "垃圾清理大师" as the item shown.
        AdUtils.saveAdClick(app, "r2", true);
        SecurityResultActivity activity = Robolectric.buildActivity(SecurityResultActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_recommend);
        // Polls until the adapter has items, for at most 200 rounds with a 50 ms sleep each.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            SecurityResultActivityTest.sleep();
        }
        assertEquals("垃圾清理大师", SecurityResultActivityTest.recommendedName(activity));
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), intent.getComponent().getClassName());
        assertEquals(apkUrl, intent.getStringExtra("URL"));

        // handleIntent runs the intent on the test thread. The main looper is then idled before
        // the toast is read.
        Robolectric.buildIntentService(DownloadApkService.class, intent).create().handleIntent();
        ShadowLooper.idleMainLooper();
        assertEquals("准备下载\"垃圾清理大师\"", ShadowToast.getTextOfLatestToast());
        String path = null;
        // The path can appear after handleIntent returns, so the cache is polled for up to 200 ×
        // 50 ms, or 10 s.
        for (int i = 0; i < 200 && (path = apkPathCache().getString(apkUrl)) == null; i++) {
            SecurityResultActivityTest.sleep();
        }

        File apk = new File(Environment.getExternalStorageDirectory(), "velmemex/apk/app.apk");
        assertEquals(apk.getAbsolutePath(), path);
        // The saved file must match the length of the source file under stubs/server/data/files.
        assertEquals(new File("stubs/server/data/files/app.apk").length(), apk.length());
        assertTrue(DownloadApkService.DOWNLOADING_URL_LIST.isEmpty());
        boolean finished = false;
        // One notification at 100 of 100 is enough; the flag ORs the check over everything
        // recorded.
        for (Notification n : RecordingNotificationManager.POSTED) {
            finished |= n.extras.getInt(Notification.EXTRA_PROGRESS_MAX) == 100
                    && n.extras.getInt(Notification.EXTRA_PROGRESS) == 100;
        }
        assertTrue(finished);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // Install must go through a content URI from the FileProvider authority checked here.
        assertEquals("com.isyezon.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void refusesUrlAlreadyDownloadingInstalledAppAndNoNetwork() {
        Intent intent = new Intent(app, DownloadApkService.class).putExtra("URL", apkUrl)
                .putExtra("NAME", "垃圾清理大师").putExtra("PKG", "com.example.adapp");

        // A URL already in the list must be refused first; the list is then cleared so the next
        // case reaches its own check.
        DownloadApkService.DOWNLOADING_URL_LIST.add(apkUrl);
        assertRefused(intent, "正在下载中...");
        DownloadApkService.DOWNLOADING_URL_LIST.clear();

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertRefused(intent, "请检查网络连接");

        // The network stays off here too, so the installed-package refusal is expected to take
        // precedence over the network one.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.adapp";
        shadowOf(app.getPackageManager()).installPackage(installed);
        assertRefused(intent, "该应用已经存在");
    }

    /**
     * Runs the service once for the intent, then expects the given toast, no posted notification
     * and no cached path.
     */
    private void assertRefused(Intent intent, String toast) {
        Robolectric.buildIntentService(DownloadApkService.class, intent).create().handleIntent();
        ShadowLooper.idleMainLooper();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(RecordingNotificationManager.POSTED.isEmpty());
        assertNull(apkPathCache().getString(apkUrl));
    }

    /**
     * Opens the same cache the service writes, in apkPath under external storage. Long.MAX_VALUE
     * bytes and 100 entries are the limits passed to CacheUtils.
     */
    private static CacheUtils apkPathCache() {
        return CacheUtils.getInstance(new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/velmemex/apkPath"), Long.MAX_VALUE, 100);
    }

    /** Keeps every notification posted, so a progress notification that is already cancelled is seen. */
    @Implements(NotificationManager.class)
    public static class RecordingNotificationManager extends ShadowNotificationManager {
        /**
         * A CopyOnWriteArrayList lets the test thread iterate the list while another thread adds
         * to it.
         */
        static final List<Notification> POSTED = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void notify(String tag, int id, Notification notification) {
            POSTED.add(notification);
            // Calling super keeps the usual shadow behaviour after recording, so posted
            // notifications still reach the shadow manager.
            super.notify(tag, id, notification);
        }
    }
}
