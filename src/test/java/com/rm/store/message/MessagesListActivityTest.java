/*
 * Exercises the message centre's tab dots without any server. The activity is built, and the tab
 * states are pushed in directly through its refresh methods, as if the state requests had
 * answered. dot reads the iv_dot view inside a tab's custom view, so every tab checked must have a
 * custom view holding one.
 */
package com.rm.store.message;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;
import com.rm.store.message.model.entity.MessageEventStateEntity;
import com.rm.store.message.model.entity.MessageInteractionStateEntity;
import com.rm.store.message.view.MessagesListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The message centre shows a red dot on each tab that has unread messages and clears them all
 * after "read all".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessagesListActivityTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // No server here: the tab states this screen asks for fail, as they would offline.
        NetworkManagerHolder.getInstance().initService("http://127.0.0.1:9/");
    }

    private static View dot(MessagesListActivity activity, int tab) {
        TabLayout tabs = activity.findViewById(R.id.tl_tab);
        // getTabAt gives null for an index past the last tab, so the tab constants must stay
        // within the tab count checked below.
        return tabs.getTabAt(tab).getCustomView().findViewById(R.id.iv_dot);
    }

    @Test
    public void unreadTabsShowADotUntilAllAreRead() {
        MessagesListActivity activity = Robolectric.buildActivity(MessagesListActivity.class).setup().get();
        // Three tabs are expected, and the TAB_INTERACTION and TAB_EVENT constants index into
        // them.
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tl_tab)).getTabCount());

        MessageInteractionStateEntity interaction = new MessageInteractionStateEntity();
        interaction.hasUnRead = true;
        activity.refreshInteractionStateView(interaction);
        MessageEventStateEntity event = new MessageEventStateEntity();
        event.hasUnRead = false;
        // Each refresh call sets only its own tab's dot: unread shows it, read hides it.
        activity.refreshEventStateView(event);

        assertEquals(View.VISIBLE, dot(activity, MessagesListActivity.TAB_INTERACTION).getVisibility());
        assertEquals(View.GONE, dot(activity, MessagesListActivity.TAB_EVENT).getVisibility());

        // Read all hides the interaction dot even though its last pushed state said unread.
        activity.refreshMessageAllStateViewWithClearAll();
        assertEquals(View.GONE, dot(activity, MessagesListActivity.TAB_INTERACTION).getVisibility());
    }

    @Test
    public void aStateThatFailedToLoadShowsNoDot() {
        MessagesListActivity activity = Robolectric.buildActivity(MessagesListActivity.class).setup().get();
        MessageInteractionStateEntity interaction = new MessageInteractionStateEntity();
        interaction.hasUnRead = true;
        activity.refreshInteractionStateView(interaction);
        // A null state, as after a failed request, hides a dot that the previous state had shown.
        activity.refreshInteractionStateView(null);
        assertEquals(View.GONE, dot(activity, MessagesListActivity.TAB_INTERACTION).getVisibility());
    }
}
