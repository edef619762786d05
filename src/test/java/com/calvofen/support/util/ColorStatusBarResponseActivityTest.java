/*
 * Checks that a status-bar-tap broadcast reaches a resumed activity's onStatusBarClicked and is
 * ignored once it is paused, using a subclass whose only job is to count the calls.
 */
package com.calvofen.support.util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ColorStatusBarResponseActivityTest {

    /** Counts the status-bar taps it hears. */
    public static class CountingActivity extends ColorStatusBarResponseActivity {
        /**
         * This counter is package-private so the test reads it directly; it starts at 0.
         */
        int taps;

        @Override
        public void onStatusBarClicked() {
            taps++;
        }
    }

    @Test
    public void statusBarTapsReachTheActivityOnlyWhileResumed() {
        ActivityController<CountingActivity> controller = Robolectric.buildActivity(CountingActivity.class).setup();
        CountingActivity activity = controller.get();
        // This is the broadcast action the base activity listens for. Idling the main looper
        // delivers it, because Robolectric queues broadcast delivery there.
        activity.sendBroadcast(new Intent("com.calvofen.clicktop"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.taps);

        // After pause the count must stay at 1, so the second tap must not be delivered.
        controller.pause();
        activity.sendBroadcast(new Intent("com.calvofen.clicktop"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.taps);
    }
}
