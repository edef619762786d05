/*
 * Drives a push through the messaging service under Robolectric and checks what the notification
 * manager ends up holding. Setup puts the app in an Indian English region, turns networking and
 * message receiving on, and opens a screen. Each test then hands one RemoteMessage to a freshly
 * created service and reads every notification posted. The data map carries exactly one key, so
 * the two tests differ only in whether that key is "message".
 */
package com.lanmenix.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.store.app.base.RmSdkInitializer;
import com.lanmenix.store.common.push.PushHelper;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.env.ShopServer;
import com.rm.store.message.MessageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/**
 * Outside China the shop's push helper listens to Google's push: a message the messaging service
 * receives, its "message" field holding the push, becomes a notification; one without it is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePushServiceTest {

    /**
     * Order matters here. The server starts and the first-open flag is cleared before the region
     * switch and the SDKs. PushHelper.destroy() comes before get().init(), so the helper is set up
     * again after the region switch instead of keeping state from an earlier test in the same
     * process.
     */
    @Before
    public void startedInIndia() throws Exception {
        ShopServer.start();
        PreferenceHelper.getInstance().putBoolean("app_first_open", false);
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        PushHelper.destroy();
        RmSdkInitializer.getInstance().initNetworkSdks();
        MessageManager.getInstance().setReceiveEnabled(true);
        PushHelper.get().init();
        // An activity is set up so the app has a screen open while the message arrives.
        Robolectric.buildActivity(Activity.class).setup();
    }

    /**
     * Builds a new service on each call and delivers one message whose data map holds only key
     * mapped to push. It then idles the main looper so posted work finishes before the shadow's
     * list of all notifications is read.
     */
    private static List<Notification> receive(String key, String push) {
        GooglePushService service = Robolectric.buildService(GooglePushService.class).create().get();
        service.onMessageReceived(new RemoteMessage("sender", "app", Collections.singletonMap(key, push)));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aGooglePushBecomesANotification() {
        // The JSON carries title, desc, redirectType 2 and resource 5; only the title is compared,
        // against the notification's EXTRA_TITLE.
        List<Notification> shown = receive("message",
                "{\"title\":\"Sale starts\",\"desc\":\"Today at noon\",\"redirectType\":\"2\",\"resource\":\"5\"}");

        assertEquals(1, shown.size());
        assertEquals("Sale starts", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void aPushWithoutItsMessageFieldIsDropped() {
        // The same kind of JSON body under "body" instead of "message" makes the service post
        // nothing.
        assertTrue(receive("body", "{\"title\":\"Sale starts\"}").isEmpty());
    }
}
