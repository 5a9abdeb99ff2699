/*
 * Tests the discovery page and AdManager's JSON parsing and block views. The page has four blocks
 * (banner, small tiles, middle groups, big items), filled from an ad list at an address built on
 * the base that StandIn.start() returns. Static state is shared across tests: AdManager,
 * ConfigService and the ChannelConfig.SPLASH switch are reset before and after each test, and the
 * "found.ad.url" system property is put back afterwards. Most page tests call switchOn() to fetch
 * the config that sets SPLASH, then start() to host the fragment and wait until every block has
 * views or is hidden, and only then inspect views, intents, notifications and logs.
 */
package com.belrerel.charge.found.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrerel.charge.R;
import com.belrerel.charge.StandIn;
import com.belrerel.charge.ad.ConfigService;
import com.belrerel.charge.config.ChannelConfig;
import com.belrerel.charge.web.WebActivity;
import com.mivinex.component.AdManager;
import com.mivinex.component.adapterview.BaseAdapterView;
import com.mivinex.component.adapterview.BigAdapterView;
import com.mivinex.component.adapterview.ScrollBannerAdatperView;
import com.mivinex.component.adview.BaseAd;
import com.mivinex.component.bean.FoundBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoundMainFragmentTest {

    /**
     * Address prefix from StandIn.start(); the ad list, pages and downloads used below are paths
     * under it.
     */
    private String base;
    private FragmentActivity activity;
    private FoundMainFragment fragment;

    @Before
    public void setUp() {
        base = StandIn.start();
        // AdManager and ConfigService are singletons whose cached data would otherwise carry over
        // from an earlier test, and SPLASH is a static flag that switchOn() sets to true.
        AdManager.onDestroy();
        ConfigService.getInstance().reset();
        ChannelConfig.SPLASH = false;
    }

    @After
    public void tearDown() {
        AdManager.onDestroy();
        ConfigService.getInstance().reset();
        ChannelConfig.SPLASH = false;
        // Restores the ad-list address, because serverDownFailsTheRequest points it at a missing
        // path and a system property outlives the test.
        System.setProperty("found.ad.url", base + "/adsw/jmad.html");
    }

    @Test
    public void blocksShowTheServersItemsWithTheLocalTileFirst() throws Exception {
        switchOn();
        start();
        // Two children in the dots indicator means the banner holds two pages.
        assertEquals(2, ((ViewGroup) fragment.rlBanner.findViewById(R.id.ll_dots_component)).getChildCount());
        RecyclerView small = fragment.rlSmall.findViewById(R.id.rec);
        // Three tiles is one more than the two smallAd entries the parse test reads from the same
        // JSON, and the first tile's icon comes from a packaged drawable resource.
        assertEquals(3, small.getAdapter().getItemCount());
        ImageView tile = small.getChildAt(0).findViewById(R.id.img_icon);
        assertEquals(2130903060, shadowOf(tile.getDrawable()).getCreatedFromResId());
        // texts() walks only visible groups, so these lists hold the labels of the middle and big
        // blocks in display order.
        assertEquals("[实用工具, 手电筒, 一键照明, 电池知识, 用好电池, 休闲娱乐, 今日笑话, 开心一刻, 小说阅读, 海量好书]",
                texts(fragment.rlMid).toString());
        assertEquals("[精品推荐, 精品应用, 大家都在用]", texts(fragment.rlBig).toString());
    }

    @Test
    public void switchOffShowsOnlyAdFreeItems() throws Exception {
        start();
        // With SPLASH left false, the banner has no children, the small block keeps two tiles, the
        // middle block keeps one group and the big block is hidden.
        assertEquals(0, fragment.rlBanner.getChildCount());
        assertEquals(2, ((RecyclerView) fragment.rlSmall.findViewById(R.id.rec)).getAdapter().getItemCount());
        assertEquals("[实用工具, 电池知识, 用好电池]", texts(fragment.rlMid).toString());
        assertEquals(View.GONE, fragment.rlBig.getVisibility());
    }

    @Test
    public void urlClickOpensItsPage() throws Exception {
        switchOn();
        start();
        ((RecyclerView) fragment.rlSmall.findViewById(R.id.rec)).getChildAt(1).performClick();
        // The click above on row 1 of the small block must open WebActivity with that item's page
        // address in the "URL" extra.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(base + "/files/page.html", next.getStringExtra("URL"));
    }

    @Test
    public void apkClickDownloadsOnlyAfterConfirm() throws Exception {
        switchOn();
        start();
        View dsc = fragment.rlBig.findViewById(R.id.tv_dsc);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // The first confirm dialog is closed with its negative button; after a short wait no
        // notification exists, so no download started.
        dsc.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf(manager).size());

        dsc.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The main looper runs one task at a time, with a 50 ms sleep when it is idle, so each
        // notification text can be captured between updates. Consecutive duplicates are dropped,
        // and the loop ends once the completion text appears or after 100 rounds.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100 && !shown.contains("下载完成"); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(50);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                String text = String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
                if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text)) {
                    shown.add(text);
                }
            }
        }
        // The first captured text is the start notice, and the last two are the 100% progress text
        // followed by the completion text.
        assertEquals("下载开始！", shown.get(0));
        assertEquals("[下载进度：100%, 下载完成]", shown.subList(shown.size() - 2, shown.size()).toString());
        // The file is named after the item's title plus ".apk", is saved under the app's external
        // "Download" files directory, and must not be empty.
        File apk = new File(activity.getExternalFilesDir("Download"), "精品应用.apk");
        assertTrue(Files.readAllBytes(apk.toPath()).length > 0);
    }

    @Test
    public void showsAndClicksReportTheBlock() throws Exception {
        switchOn();
        start();
        fragment.rlBig.findViewById(R.id.tv_dsc).performClick();
        List<String> reports = new ArrayList<>();
        // Reports are read back from log lines tagged "Stats", each made of the position, "Show"
        // or "Click", and the item id. Showing the page logs show reports from all four blocks,
        // and the description click logs big1.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Stats")) {
            reports.add(item.msg);
        }
        assertTrue(reports.contains("jumeiTop Show top1"));
        assertTrue(reports.contains("jumeiSmall Show picture"));
        assertTrue(reports.contains("jumeiMid Show mid3"));
        assertTrue(reports.contains("jumeiBottom Show big2"));
        assertTrue(reports.contains("jumeiBottom Click big1"));
    }

    @Test
    public void parseReadsEveryBlockAndSkipsInstalledApps() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        // Marks a package as installed, so the parse result can be checked for leaving out the
        // entry that points at it.
        installed.packageName = "com.example.found.game";
        shadowOf(context.getPackageManager()).installPackage(installed);
        // The path is relative, so the test must run with the project root as its working
        // directory.
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/found/jmad.json")), "UTF-8");

        List<String> items = new ArrayList<>();
        for (FoundBean bean : AdManager.getInstance(context).parseBean(json)) {
            // Each bean prints as "position id type tag". Middle groups come out as miAd0 and
            // miAd1 with their group name as tag, and a missing tag prints as null.
            items.add(bean.getPosition() + " " + bean.getId() + " " + bean.getType() + " " + bean.getTag());
        }
        assertEquals("[topAd top1 url null, smallAd small1 url 热门推荐, smallAd small2 url 热门推荐, "
                + "bigAd big1 apk null, bigAd big2 url null, miAd0 mid1 apk 实用工具, miAd0 mid2 url 实用工具, "
                + "miAd1 mid3 url 休闲娱乐, miAd1 mid4 url 休闲娱乐, apks wall1 apk 装机必备]", items.toString());
    }

    @Test
    public void parseSkipsSectionsTheResponseLacks() throws Exception {
        // This JSON has one bigAd item and a miAd group with a name but no items. Only the big
        // item becomes a bean, and the absent sections cause no error.
        List<FoundBean> beans = AdManager.getInstance(RuntimeEnvironment.getApplication())
                .parseBean("{\"bigAd\": [{\"id\": \"big1\", \"type\": \"url\"}], \"miAd\": [{\"name\": \"实用工具\"}]}");
        assertEquals(1, beans.size());
        assertEquals("big1", beans.get(0).getId());
    }

    @Test
    public void tapOnARowAwaitingItsNewPositionIsIgnored() throws Exception {
        switchOn();
        start();
        for (ViewGroup block : Arrays.asList(fragment.rlSmall, fragment.rlMid)) {
            RecyclerView rec = block.findViewById(R.id.rec);
            // notifyDataSetChanged with no layout pass after it leaves the shown rows waiting to
            // be rebound; a click on row 1 in either block must then start nothing.
            rec.getAdapter().notifyDataSetChanged();
            rec.getChildAt(1).performClick();
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void bigBlockWithNoItemsShowsWithoutDescription() {
        BigAdapterView big = new BigAdapterView(RuntimeEnvironment.getApplication(), null);
        // An empty list must still yield a view, with its description hidden.
        big.setData(new ArrayList<FoundBean>());
        assertEquals(View.GONE, big.show("bigAd").findViewById(R.id.tv_dsc).getVisibility());
    }

    @Test
    public void rotationRunsOnlyWhileAttachedAndOnceAfterAShowAgain() {
        // A bare FragmentActivity with a FrameLayout as its content gives the blocks a window to
        // attach to and detach from.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FrameLayout container = new FrameLayout(controller.get());
        controller.get().setContentView(container);
        FoundBean item = new FoundBean();
        item.setPic("");
        // The same steps run for the big block and for the scrolling banner, each holding two
        // items so the pager has a page to move to.
        for (BaseAdapterView block : Arrays.asList(new BigAdapterView(controller.get(), null),
                new ScrollBannerAdatperView(controller.get(), null))) {
            block.setData(Arrays.asList(item, item));
            View first = block.show("topAd");
            container.addView(first);
            ViewPager pager = first.findViewById(R.id.viewPager);
            // While attached for one interval, the pager moves from page 0 to 1. While detached it
            // stays at 1, and once attached again it moves on to 2.
            assertEquals(1, rotate(pager));
            container.removeView(first);
            assertEquals(1, rotate(pager));
            container.addView(first);
            assertEquals(2, rotate(pager));

            // A second show() of the same block yields a new view whose pager moves exactly one
            // page per interval, so rotation is not scheduled twice.
            View again = block.show("topAd");
            container.addView(again);
            assertEquals(1, rotate((ViewPager) again.findViewById(R.id.viewPager)));
            container.removeAllViews();
        }
        controller.pause().stop().destroy();
    }

    /** The pager's page after one rotation interval. */
    private static int rotate(ViewPager pager) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return pager.getCurrentItem();
    }

    @Test
    public void serverDownFailsTheRequest() throws Exception {
        // A path the server does not serve; tearDown puts the property back.
        System.setProperty("found.ad.url", base + "/adsw/missing.html");
        final List<String> answers = new ArrayList<>();
        AdManager.getInstance(RuntimeEnvironment.getApplication()).initData(new BaseAd.GetInfoListener<FoundBean>() {
            @Override
            public void getInfoSucceed(List<FoundBean> list) {
                answers.add("succeed");
            }

            @Override
            public void getInfoFailed() {
                answers.add("failed");
            }
        }, "bigAd");
        // Waits up to ten seconds, in 100 ms sleeps, for a callback; the result must be exactly
        // one failure and no success.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals("[failed]", answers.toString());
    }

    @Test
    public void failedBlocksHideUnlessTheyAlwaysShow() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and SPLASH on, the banner and the small block still show one
        // entry each, while the middle and big blocks hide.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ChannelConfig.SPLASH = true;
        start();
        assertEquals(1, fragment.rlBanner.getChildCount());
        assertEquals(1, ((RecyclerView) fragment.rlSmall.findViewById(R.id.rec)).getAdapter().getItemCount());
        assertEquals(View.GONE, fragment.rlMid.getVisibility());
        assertEquals(View.GONE, fragment.rlBig.getVisibility());
    }

    /** The app's ad switch on, from the stand-in's config (as the splash screen asks for it). */
    private static void switchOn() throws InterruptedException {
        // Starts the config request. SPLASH turning true is taken as the sign that it completed,
        // polled every 50 ms for at most five seconds.
        ConfigService.getInstance().getConfig();
        for (int i = 0; i < 100 && !ChannelConfig.SPLASH; i++) {
            Thread.sleep(50);
        }
        assertTrue(ChannelConfig.SPLASH);
    }

    /** Hosts the page and waits until every block has its answer (its view, or hidden). */
    private void start() throws InterruptedException {
        // Each call makes a fresh activity and fragment, stored in fields the tests read
        // afterwards.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new FoundMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Up to 200 rounds of 50 ms, about ten seconds, idling the main looper each round so
        // results posted from background work reach the views.
        for (int i = 0; i < 200 && !(done(fragment.rlBanner) && done(fragment.rlSmall)
                && done(fragment.rlMid) && done(fragment.rlBig)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Only the big block is asserted here; the final idle runs work posted during the last
        // round.
        assertTrue(done(fragment.rlBig));
        ShadowLooper.idleMainLooper();
    }

    private static boolean done(ViewGroup block) {
        // A block counts as answered once it has any child view or has been set to GONE.
        return block.getChildCount() > 0 || block.getVisibility() == View.GONE;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // TextViews are collected whatever their visibility, while groups that are not VISIBLE are
        // skipped with all their children; the order is depth first.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
