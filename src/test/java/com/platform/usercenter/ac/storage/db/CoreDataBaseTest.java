/*
 * Writes two profiles through CoreDataBase's UserProfileDao on a worker thread and reads them back
 * through LiveData queries kept active with observeForever. The second insertOrUpdate is expected
 * to replace the first. So the row for ssoid 7 must read as null, while the one for 1001 comes
 * back equal to the profile that was written.
 */
package com.platform.usercenter.ac.storage.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.storage.dao.UserProfileDao;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.ui.AccountScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The account's profile table (CoreDataBase, "Users.db"): a stored profile replaces the one
 * before it and is read back by its ssoid with its columns.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreDataBaseTest {

    @Test
    public void aStoredProfileReplacesTheOldOneAndIsReadBack() throws Exception {
        UserProfileDao dao = CoreDataBase.Companion.getDataBase(RuntimeEnvironment.getApplication()).userProfileDao();
        UserProfileInfo old = new UserProfileInfo("7");
        UserProfileInfo profile = new UserProfileInfo("1001");
        // Profiles carry a user name, as the server's do: settings pages that earlier tests left
        // open observe this table and read it.
        old.setUserName("old");
        profile.setUserName("user");
        profile.setAccountName("name@mail");
        profile.setNameHasModified(true);
        profile.setOmojiVideoSize(5L);
        // Room refuses this database's writes on the main thread.
        Thread worker = new Thread(() -> {
            dao.insertOrUpdate(old);
            dao.insertOrUpdate(profile);
        });
        worker.start();
        worker.join();

        AtomicReference<UserProfileInfo> found = new AtomicReference<>();
        // Seeded with the old profile, so null can only come from a query answer, never from the
        // observer not having run yet.
        AtomicReference<UserProfileInfo> replaced = new AtomicReference<>(old);
        LiveData<UserProfileInfo> byId = dao.queryBySsoid("1001");
        LiveData<UserProfileInfo> oldById = dao.queryBySsoid("7");
        byId.observeForever(found::set);
        oldById.observeForever(replaced::set);
        // Polls until both observers have delivered, since Room's LiveData answers come in
        // asynchronously.
        AccountScreens.waitUntil(150, Duration.ZERO, () -> found.get() != null && replaced.get() == null);
        // Compared with equals against the object written, so the stored columns have to
        // round-trip.
        assertEquals(profile, found.get());
        assertNull(replaced.get());
    }
}
