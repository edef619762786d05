package com.rm.store.message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanmenix.base.util.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The message centre's own state: the unread count a mark-read reply carries lights the red dot,
 * which stays lit until the read state is fetched again, and the message switch outlives a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageManagerTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        MessageManager.getInstance().clearInstance();
    }

    @Test
    public void anUnreadCountLightsTheRedDotUntilTheStateIsFetchedAgain() {
        MessageCountManager.getInstance().setUnreadCount(3);
        assertTrue(MessageManager.getInstance().getReadState().getSecond());

        MessageCountManager.getInstance().setUnreadCount(0);
        assertTrue(MessageManager.getInstance().getReadState().getSecond());
    }

    @Test
    public void theMessageSwitchOutlivesARestart() {
        MessageManager.getInstance().setReceiveEnabled(false);
        MessageManager.getInstance().clearInstance();

        assertFalse(MessageManager.getInstance().isReceiveEnabled());
    }
}
