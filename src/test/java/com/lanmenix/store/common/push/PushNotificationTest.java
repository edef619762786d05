/*
 * Delivers a push to the push services as a start intent with the extras messageID and content,
 * then reads the posted notifications from the notification manager's shadow. Setup turns
 * networking and message receiving on and opens a screen. Each test starts one service once and
 * checks the notification's title, text and the activity its content intent targets. It covers
 * both service classes, plus the case where receiving is switched off.
 */
package com.lanmenix.store.common.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.store.app.base.RmSdkInitializer;
import com.lanmenix.store.common.push.oppo.OppoQBelowPushService;
import com.lanmenix.store.common.push.oppo.OppoQPushService;
import com.rm.store.env.ShopServer;
import com.rm.store.message.MessageManager;
import com.rm.store.web.H5Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A push message handed to the push service (the push SDK's stand-in starts it): with a title and
 * text it shows a notification that opens the pushed page; with messages switched off in the
 * settings it shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * The JSON both services parse. Title and desc become the notification's title and text, and
     * redirectType 2 with resource 5 makes its content intent open H5Activity.
     */
    private static final String SUPPORT_PUSH =
            "{\"title\":\"We are here\",\"desc\":\"Ask us anything\",\"redirectType\":\"2\",\"resource\":\"5\"}";

    @Before
    public void agreedBefore() throws Exception {
        ShopServer.start();
        // app_first_open is set to false before the SDKs start, the state the app is in once the
        // first start is behind it.
        PreferenceHelper.getInstance().putBoolean("app_first_open", false);
        RmSdkInitializer.getInstance().initNetworkSdks();
        // The message manager is process-wide: another test may have left messages switched off.
        MessageManager.getInstance().setReceiveEnabled(true);
        // A screen is open, so the service keeps the process after the message.
        Robolectric.buildActivity(Activity.class).setup();
    }

    /**
     * Defaults to the first of the two service classes; the last test passes the other one.
     */
    private static List<Notification> receive(String content) {
        return receive(OppoQPushService.class, content);
    }

    private static List<Notification> receive(Class<? extends Service> service, String content) {
        // The service reads the push from these two extras; messageID is fixed at "m1" and no test
        // checks it.
        Intent message = new Intent().putExtra("messageID", "m1").putExtra("content", content);
        // create() then startCommand(0, 1) runs onCreate and a single onStartCommand with flags 0
        // and start id 1.
        Robolectric.buildService(service, message).create().startCommand(0, 1);
        // Idled because the notification may be posted from work queued on the main looper;
        // without this the list could still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aPushShowsANotificationThatOpensThePushedPage() {
        List<Notification> shown = receive(SUPPORT_PUSH);

        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("We are here", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ask us anything", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // contentIntent is a PendingIntent, and its shadow gives back the Intent it wraps, whose
        // component is checked.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(H5Activity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void noNotificationWhileMessagesAreSwitchedOff() {
        // Turned off after setup turned it on; the next setup turns it back on, so the change does
        // not reach later tests.
        MessageManager.getInstance().setReceiveEnabled(false);

        assertTrue(receive(SUPPORT_PUSH).isEmpty());
    }

    @Test
    public void theOlderSystemsServiceShowsTheNotificationToo() {
        // The same content through the other service class must give the same title and the same
        // target activity.
        List<Notification> shown = receive(OppoQBelowPushService.class, SUPPORT_PUSH);

        assertEquals(1, shown.size());
        assertEquals("We are here", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(H5Activity.class.getName(), opens.getComponent().getClassName());
    }
}
