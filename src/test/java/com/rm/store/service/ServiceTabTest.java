/*
 * Hosts the service fragment in a bare AppCompatActivity with no server behind the network and
 * checks the tab's header. The search box's tint must be mostly transparent. The search text,
 * message icon and cart icon must each start their activity. AppContextHolder and the network
 * service are set up before the activity is built. The main looper is idled before any view is
 * read.
 */
package com.rm.store.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;
import com.rm.store.cart.view.CartActivity;
import com.rm.store.common.StoreScreens;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.message.view.MessagesListActivity;
import com.rm.store.service.view.ServiceSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The service tab as the main screen gets it: its search hint, on a light tint, opens the service
 * search and its message and cart icons, shown with their images, open the message centre and the
 * cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceTabTest {

    @Test
    public void searchAndMessagesOpenFromTheTab() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // No server here: the tab's own loads fail, as they would offline.
        NetworkManagerHolder.getInstance().initService("http://127.0.0.1:9/");
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment tab = RmStoreCommonHelper.get().getServiceFragment(main.getSupportFragmentManager());
        // Unlike ServiceScreensTest, the tab is added visible in a single step; only its header
        // views are checked, not loaded content.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Runs the tasks queued on the main looper, so the fragment's posted work is done before
        // its views are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The search box is a light tint behind its hint, not a dark bar.
        GradientDrawable searchBox = (GradientDrawable) tab.getView().findViewById(R.id.view_search_bg).getBackground();
        // 0x40 is 64 of 255, about a quarter opacity. The alpha of the default colour in the
        // drawable's ColorStateList must stay below it, so an opaque bar fails.
        assertTrue(Color.alpha(searchBox.getColor().getDefaultColor()) < 0x40);

        tab.getView().findViewById(R.id.tv_search).performClick();
        assertEquals(ServiceSearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Each assertion pops the intent it checks, so it sees only the start caused by the tap
        // just before it.
        StoreScreens.tap(tab.getView().findViewById(R.id.iv_message_hint));
        assertEquals(MessagesListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        StoreScreens.tap(tab.getView().findViewById(R.id.iv_cart_hint_white));
        assertEquals(CartActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
