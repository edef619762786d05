/*
 * Writes an account and its secondary token through a StorageRepository built on the shared
 * UserCenterDataBase. It then compares what the raw AccountDao returns with what the repository
 * returns. The helper onWorker runs each write on a worker thread and joins it, and plain finds
 * the row by ssoid in the repository's decoded list. A rename made through the repository is
 * checked the same two ways.
 */
package com.platform.usercenter.ac.storage.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.platform.usercenter.ac.storage.datasource.LocalAccountDataSource;
import com.platform.usercenter.ac.storage.datasource.LocalSecondaryTokenDataSource;
import com.platform.usercenter.ac.storage.db.UserCenterDataBase;
import com.platform.usercenter.ac.storage.table.AccountInfo;
import com.platform.usercenter.ac.storage.table.SecondaryTokenInfo;
import com.platform.usercenter.ac.storage.table.UpdateUserName;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The account rows kept by the storage repository: the user and account names are stored
 * encrypted under the row's key (the ssoid's hash, its userTime) and read back plain, also after
 * a rename; the secondary tokens are kept as given.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageRepositoryTest {

    /**
     * join makes the write finish before the caller's next line reads the table.
     */
    private static void onWorker(Runnable work) throws InterruptedException {
        // Off the main thread the data sources write at once instead of queueing the write.
        Thread worker = new Thread(work);
        worker.start();
        worker.join();
    }

    /**
     * Linear scan of syncQueryAll; returns null when no row has the ssoid, and the callers'
     * assertions would then fail with a NullPointerException.
     */
    private static AccountInfo plain(StorageRepository repository, String ssoid) {
        for (AccountInfo info : repository.syncQueryAll()) {
            if (ssoid.equals(info.getSsoid())) {
                return info;
            }
        }
        return null;
    }

    @Test
    public void namesAreStoredEncryptedAndReadBackPlain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserCenterDataBase db = UserCenterDataBase.Companion.getDataBase(app);
        // The database is process-wide: rows another test stored, not encrypted, stay in it.
        db.clearAllTables();
        StorageRepository repository = new StorageRepository(
                new LocalAccountDataSource(app, AppExecutors.getInstance(), db.accountDao()),
                new LocalSecondaryTokenDataSource(AppExecutors.getInstance(), db.secondaryTokenDao()));
        String ssoid = "5150";
        // The row's key is the ssoid's String.hashCode in decimal, passed as the key argument of
        // both the account and the token.
        String key = String.valueOf(ssoid.hashCode());

        onWorker(() -> {
            repository.insert(new AccountInfo(ssoid, "primary", "ticket", "user", "IN", 0, 0, 100L,
                    null, null, "account", "1", "1", key, null));
            repository.insertAllSecondary(Collections.singletonList(
                    new SecondaryTokenInfo(ssoid, "com.app", "sign", "token", key, null)));
        });

        // The DAO reads past the repository, so it returns the stored form; stored names that
        // differ from the input show they were not kept plain.
        AccountInfo raw = db.accountDao().syncQueryInfoById(ssoid);
        assertNotEquals("user", raw.getUserName());
        assertNotEquals("account", raw.getAccountName());
        AccountInfo plain = plain(repository, ssoid);
        assertEquals("user", plain.getUserName());
        assertEquals("account", plain.getAccountName());
        boolean tokenKept = false;
        for (SecondaryTokenInfo token : repository.syncQueryAllSecondary()) {
            // OR-accumulates over all rows, so the token only needs to be present, at any
            // position.
            tokenKept |= ssoid.equals(token.getUserId()) && "token".equals(token.getSecondaryToken());
        }
        assertTrue(tokenKept);

        onWorker(() -> repository.updateUserName(new UpdateUserName(ssoid, "renamed", 1)));
        // Both checks are repeated after the rename, so the update path must encode the name just
        // as insert does.
        assertNotEquals("renamed", db.accountDao().syncQueryInfoById(ssoid).getUserName());
        assertEquals("renamed", plain(repository, ssoid).getUserName());
    }
}
