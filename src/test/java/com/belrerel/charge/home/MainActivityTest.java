/*
 * Drives MainActivity's four tabs, the recover tab's BatteryRecoveryBar animation, the drawer with
 * its menu ad, and the settings row under Robolectric. setUp builds a fresh activity after
 * resetting the shared config, so every test starts on the charge tab. Time moves forward in two
 * ways: idleMainLooper runs only what is due now, while idleFor advances the main looper's clock
 * so that delayed callbacks and animator frames run. The bar's status, test fraction and recovery
 * animator are private, so they are read by reflection by field name; renaming them breaks these
 * tests.
 */
package com.belrerel.charge.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.belrerel.charge.R;
import com.belrerel.charge.StandIn;
import com.belrerel.charge.ad.ConfigService;
import com.belrerel.charge.business.activity.SettingActivity;
import com.belrerel.charge.event.SlideMenuClickEvent;
import com.belrerel.charge.view.BatteryRecoveryBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The main screen: one page at a time for the four tabs, and the drawer with the menu ad.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * assertShown checks every tag in this list, so all four tab fragments are covered whatever
     * their order.
     */
    private static final String[] TABS = {MainActivity.TAB_CHARGE, MainActivity.TAB_RECOVER,
            MainActivity.TAB_DISCOVERY, MainActivity.TAB_HOT};

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        StandIn.start();
        ConfigService.getInstance().reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private void assertShown(String tab) {
        for (String t : TABS) {
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag(t);
            if (t.equals(tab)) {
                // The shown tab's fragment must exist, be added and not be hidden.
                assertTrue(t, page != null && page.isAdded() && !page.isHidden());
            } else {
                // A tab never opened has no fragment under its tag, which counts as not shown.
                assertTrue(t, page == null || page.isHidden());
            }
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the callbacks the click posted, such as fragment transactions, before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The recovery bar's drawn state, which it keeps private. */
    private static Object field(Object bar, String name) throws Exception {
        // getDeclaredField finds only fields declared on BatteryRecoveryBar itself, not inherited
        // ones.
        Field field = BatteryRecoveryBar.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(bar);
    }

    @Test
    public void tabsShowOnePageAtATime() throws Exception {
        assertShown(MainActivity.TAB_CHARGE);
        click(R.id.ll_tab_recover);
        assertShown(MainActivity.TAB_RECOVER);
        assertTrue(activity.findViewById(R.id.tv_tab_recover).isSelected());
        BatteryRecoveryBar bar = activity.findViewById(R.id.battery_recovery_bar);
        Object tested = null;
        // Steps 100 ms at a time for at most 100 steps, 10 s of looper time, while the status is
        // TEST, and records the fraction seen on each step; the loop ends once the status leaves
        // TEST.
        for (int i = 0; i < 100 && field(bar, "mRecoveryStatus") == BatteryRecoveryBar.RecoveryStatus.TEST; i++) {
            tested = field(bar, "mBatteryTestFraction");
            idleFor(100);
        }
        // tested holds the last fraction read while still in TEST, so 1f means the test animation
        // reached its end before recovery began; it stays null if the status was never TEST.
        assertEquals("the test ran to its end before the recovery", 1f, tested);
        // A further RECOVERY_DURATION of looper time must carry the bar through recovery to
        // RECOVERYED.
        idleFor(BatteryRecoveryBar.RECOVERY_DURATION);
        assertEquals(BatteryRecoveryBar.RecoveryStatus.RECOVERYED, field(bar, "mRecoveryStatus"));
        click(R.id.rl_tab_hot);
        assertShown(MainActivity.TAB_HOT);
        click(R.id.ll_tab_discovery);
        assertShown(MainActivity.TAB_DISCOVERY);
        click(R.id.ll_tab_charge);
        assertShown(MainActivity.TAB_CHARGE);
        assertTrue(activity.findViewById(R.id.tv_tab_charge).isSelected());
    }

    /** The recover tab's bar, with the given score, once its recovery has started and been drawn. */
    private BatteryRecoveryBar recovering(int score) throws Exception {
        click(R.id.ll_tab_recover);
        BatteryRecoveryBar bar = activity.findViewById(R.id.battery_recovery_bar);
        bar.setRecoveryedScore(score);
        // TEST_DURATION plus 1500 ms lies past the test phase and inside recovery, which the next
        // line asserts.
        idleFor(BatteryRecoveryBar.TEST_DURATION + 1500);
        assertEquals(BatteryRecoveryBar.RecoveryStatus.RECOVERYING, field(bar, "mRecoveryStatus"));
        draw(bar);
        return bar;
    }

    private static void draw(View bar) {
        // The bitmap is sized to the laid-out bar; createBitmap throws if the width or height is
        // zero, so the bar must have been laid out.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static boolean recoveryRunning(BatteryRecoveryBar bar) throws Exception {
        return ((ValueAnimator) field(bar, "mBatteryRecoveryAnim")).isRunning();
    }

    @Test
    public void recoveryStartsAgainWhenTheWindowRegainsFocus() throws Exception {
        BatteryRecoveryBar bar = recovering(90);
        assertTrue(recoveryRunning(bar));
        // Losing and then regaining focus, followed by another draw, must leave the recovery
        // animator running.
        bar.onWindowFocusChanged(false);
        bar.onWindowFocusChanged(true);
        draw(bar);
        assertTrue(recoveryRunning(bar));
    }

    @Test
    public void lowScoreNarrowerThanOneItemStillRecovers() throws Exception {
        // A score of 5 is the low case; recovery must still start and run for it.
        BatteryRecoveryBar bar = recovering(5);
        assertTrue(recoveryRunning(bar));
    }

    @Test
    public void slideMenuEventOpensDrawerWithMenuAd() throws Exception {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        EventBus.getDefault().post(new SlideMenuClickEvent());
        // Robolectric draws nothing, so the drawer's slide is stepped as drawing would step it
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        View menuAd = activity.findViewById(R.id.rl_menu_ad);
        // The menu ad starts out gone and becomes visible only after the config request; the loop
        // polls up to 200 rounds of 50 ms.
        assertEquals(View.GONE, menuAd.getVisibility());
        ConfigService.getInstance().getConfig();
        for (int i = 0; i < 200 && menuAd.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, menuAd.getVisibility());
        assertEquals("菜单推荐应用", ((TextView) activity.findViewById(R.id.tv_menu_ad)).getText().toString());
    }

    @Test
    public void settingRowOpensSettings() {
        click(R.id.rl_setting);
        // The shadow records the started intent instead of launching it, so the target class is
        // read from that intent.
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
