/*
 * Opens SdkLoginActivity through CommunityCoreManager.startLoginActivity, as a caller would,
 * against ShopServer, with a listener that records every request to open the host's sign-in
 * instead of opening it. One test has no token and expects that request at once; the other holds a
 * token, has the forum switch refused and expects the screen to close with the token cleared.
 */
package com.android.realme2.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.realme.utils.helper.LanguageHelper;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.util.CommunityEnvHelper;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.rule.community.OnActivityStartListener;
import com.rm.store.env.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The community's own sign-in bridge, opened by CommunityCoreManager.startLoginActivity off the main channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkLoginActivityTest {
    private ShopServer server;
    private final List<Activity> hostLogins = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        server.reset();
        // Setting the static mHelper to null through reflection drops the helper an earlier test
        // built, so it is made again in this test.
        Field hosts = CommunityEnvHelper.class.getDeclaredField("mHelper");
        hosts.setAccessible(true);
        hosts.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        CommunityCoreManager.get().init(app);
        CommunityCoreManager.get().initNeedNetworkSdk(new ArrayList<>());
        // The listener receives the activity that asked for the host's sign-in; the list lets
        // tests count those requests.
        CommunityCoreManager.get().setActivityStartListener(new OnActivityStartListener() {
            @Override
            public void startLoginActivity(Activity activity) {
                hostLogins.add(activity);
            }
        });
    }

    private SdkLoginActivity open() {
        Activity poster = Robolectric.buildActivity(Activity.class).setup().get();
        CommunityCoreManager.get().startLoginActivity(poster);
        Intent intent = shadowOf(poster).getNextStartedActivity();
        return Robolectric.buildActivity(SdkLoginActivity.class, intent).setup().get();
    }

    @Test
    public void withoutATokenTheHostsSignInOpens() {
        CommunityCoreManager.get().logout();
        SdkLoginActivity activity = open();

        assertEquals(1, hostLogins.size());
        // The request comes from the SdkLoginActivity itself, not from the activity that started
        // it.
        assertEquals(activity, hostLogins.get(0));
    }

    @Test
    public void refusedForumSwitchEndsTheLoginAndDropsTheToken() throws Exception {
        // The switch path begins with the lower-cased country code, so it matches whatever locale
        // the helper reports.
        String path = "/" + LanguageHelper.get().getCountryCode().toLowerCase() + "/api/auth/switch-forum";
        server.answer(path, "{\"status\":\"fail\",\"code\":500,\"message\":\"no forum\"}");
        CommunityCoreManager.get().setOppoToken("sdk-token", true);
        SdkLoginActivity activity = open();
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each round so
        // callbacks posted by the network call run; it stops as soon as the screen is finishing.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(server.asked().contains(path));
        assertTrue(activity.isFinishing());
        assertEquals("", CommunityCoreManager.get().getToken());
        assertTrue(hostLogins.isEmpty());
    }
}
