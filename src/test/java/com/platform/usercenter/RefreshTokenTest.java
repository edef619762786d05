/*
 * Drives RefreshToken.refresh against a stored account and reads the shared-preference time under
 * KEY to tell whether a refresh ran. The account goes in through a StorageRepository on a worker
 * thread, then three refreshes follow in a fixed order. A disallowed refresh must leave the key at
 * zero, an allowed one must set it, and a second allowed one must leave it unchanged.
 */
package com.platform.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.platform.usercenter.ac.storage.datasource.LocalAccountDataSource;
import com.platform.usercenter.ac.storage.datasource.LocalSecondaryTokenDataSource;
import com.platform.usercenter.ac.storage.db.UserCenterDataBase;
import com.platform.usercenter.ac.storage.repository.StorageRepository;
import com.platform.usercenter.ac.storage.table.AccountInfo;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.ui.AccountScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The background token refresh, injected through CoreInject's graph: with an account stored it
 * records the next trigger time (now plus up to three hours) and asks for the upgrade; a refresh
 * before that time, or one that isn't allowed, does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshTokenTest {
    /**
     * Preference holding the next trigger time in milliseconds; it reads as zero while no refresh
     * has recorded one.
     */
    private static final String KEY = "key_alarm_refresh_token_service";

    @Before
    public void startEngine() throws Exception {
        AccountScreens.start();
    }

    @After
    public void stopEngine() {
        AccountScreens.stop();
    }

    @Test
    public void refreshRecordsTheNextTriggerAndIsSpreadOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserCenterDataBase db = UserCenterDataBase.Companion.getDataBase(app);
        StorageRepository storage = new StorageRepository(
                new LocalAccountDataSource(app, AppExecutors.getInstance(), db.accountDao()),
                new LocalSecondaryTokenDataSource(AppExecutors.getInstance(), db.secondaryTokenDao()));
        String ssoid = "5150";
        // The key argument is the ssoid's String.hashCode in decimal; the insert runs off the main
        // thread, and join waits for it before any refresh starts.
        Thread worker = new Thread(() -> storage.insert(new AccountInfo(ssoid, "primary", "ticket", "user",
                "IN", 0, 0, 100L, null, null, "account", "1", "1", String.valueOf(ssoid.hashCode()), null)));
        worker.start();
        worker.join();

        // First flag false: this refresh must not run, so after idling the key still reads zero.
        RefreshToken.refresh(false, false);
        AccountScreens.idle();
        assertEquals(0L, SPreferenceCommonHelper.getLong(app, KEY));

        long before = System.currentTimeMillis();
        RefreshToken.refresh(true, false);
        // The allowed refresh writes the time asynchronously, so the test polls for it instead of
        // idling once.
        AccountScreens.waitUntil(() -> SPreferenceCommonHelper.getLong(app, KEY) != 0L);
        long next = SPreferenceCommonHelper.getLong(app, KEY);
        // Bounds: next is at least the time taken before the call and at most now plus 3 × 60 × 60
        // × 1000 = 10,800,000 ms.
        assertTrue(next >= before && next <= System.currentTimeMillis() + 3 * 60 * 60 * 1000L);

        // Within the interval the refresh is skipped: the recorded time stays.
        RefreshToken.refresh(true, false);
        // The sleep and the idle give any late write time to land before the value is compared.
        Thread.sleep(200);
        AccountScreens.idle();
        assertEquals(next, SPreferenceCommonHelper.getLong(app, KEY));
    }
}
