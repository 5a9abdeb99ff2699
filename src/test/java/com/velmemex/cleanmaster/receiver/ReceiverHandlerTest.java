/*
 * Registers an observer with ReceiverHandler, sends three broadcasts and expects onPresent twice:
 * once for ACTION_USER_PRESENT and once for the handler's custom action, but not for
 * ACTION_SCREEN_ON. Registration goes through static methods, so tearDown removes the observer to
 * keep it from counting in later tests.
 */
package com.velmemex.cleanmaster.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReceiverHandlerTest {

    private int presents;
    private final UserPresentObserver observer = new UserPresentObserver() {
        @Override
        public void onPresent() {
            presents++;
        }
    };

    @After
    public void tearDown() {
        ReceiverHandler.removeRegisterObserver(observer);
    }

    @Test
    public void userPresentBroadcastsReachObservers() {
        Context context = RuntimeEnvironment.getApplication();
        ReceiverHandler.registerObserver(observer);

        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        context.sendBroadcast(new Intent(ReceiverHandler.CUSTOM_ANDROID_USER_PRESENT_ACTION));
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Idling the main looper lets the receivers run before the count is read.
        ShadowLooper.idleMainLooper();

        assertEquals(2, presents);
    }
}
