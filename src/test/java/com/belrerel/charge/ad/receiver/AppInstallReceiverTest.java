/*
 * Registers one observer twice, then sends added, removed and replaced broadcasts plus one with an
 * empty package name. It expects exactly one call for each named package, in order. tearDown
 * unregisters the observer and the receiver so static registrations do not leak into other tests.
 */
package com.belrerel.charge.ad.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppInstallReceiverTest {

    /**
     * Each call is recorded as the action word plus the package, so both duplicates and order show
     * up in a single list comparison.
     */
    private final List<String> calls = new ArrayList<>();
    private final AppInstallObserver observer = new AppInstallObserver() {
        @Override
        public void added(String pkg) {
            calls.add("added " + pkg);
        }

        @Override
        public void removed(String pkg) {
            calls.add("removed " + pkg);
        }

        @Override
        public void replaced(String pkg) {
            calls.add("replaced " + pkg);
        }
    };

    @After
    public void tearDown() {
        AppInstallReceiver.unRegisterObserver(observer);
        AppInstallReceiver.unRegisterAppInstallReceiver(RuntimeEnvironment.getApplication());
    }

    @Test
    public void packageBroadcastsReachObserversOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // the app registers the receiver at start (ChargeApp)
        AppInstallReceiver.registerObserver(observer);
        // The second registration must not add a second delivery; each broadcast below appears
        // only once in calls.
        AppInstallReceiver.registerObserver(observer);

        send(context, Intent.ACTION_PACKAGE_ADDED, "package:com.example.a");
        send(context, Intent.ACTION_PACKAGE_REMOVED, "package:com.example.b");
        send(context, Intent.ACTION_PACKAGE_REPLACED, "package:com.example.c");
        // A package URI with no name must reach no observer method at all.
        send(context, Intent.ACTION_PACKAGE_ADDED, "package:");

        List<String> expected = new ArrayList<>();
        expected.add("added com.example.a");
        expected.add("removed com.example.b");
        expected.add("replaced com.example.c");
        assertEquals(expected, calls);
    }

    private static void send(Context context, String action, String data) {
        context.sendBroadcast(new Intent(action, Uri.parse(data)));
        // Idling after each send delivers the broadcast before the next one goes out, which keeps
        // the recorded order.
        ShadowLooper.idleMainLooper();
    }
}
