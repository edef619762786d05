package com.platform.usercenter.ac.storage.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.platform.usercenter.ac.storage.dao.AccountDao;
import com.platform.usercenter.ac.storage.dao.SecondaryTokenDao;
import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.ac.storage.table.AccountInfo;
import com.platform.usercenter.ac.storage.table.SecondaryTokenInfo;
import com.platform.usercenter.ac.storage.table.UpdateUserName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UserCenterDataBaseTest {

    private static AccountInfo account(String ssoid, String alive) {
        return new AccountInfo(ssoid, "primary-" + ssoid, "ticket", "user", "IN", 0, 0, 100L,
                null, "device", "account", alive, "1", "v1", null);
    }

    @Test
    public void accountAndItsSecondaryTokensAreStoredReadAndRemovedTogether() {
        UserCenterDataBase db = UserCenterDataBase.Companion.getDataBase(RuntimeEnvironment.getApplication());
        // The database is process-wide: rows another test stored stay in it.
        db.clearAllTables();
        AccountDao accounts = db.accountDao();
        SecondaryTokenDao tokens = db.secondaryTokenDao();

        accounts.insertAccount(account("42", "1"));
        accounts.insertAccount(account("7", "0"));
        tokens.insertAll(Collections.singletonList(new SecondaryTokenInfo("42", "com.app", "sign", "token-42", "v1", null)));

        // The alive row is the account in use; a partial update changes only its own columns.
        assertEquals("42", accounts.syncDefaultQueryInfo("1").getSsoid());
        accounts.updateUserName(new UpdateUserName("42", "renamed", 1));
        AccountInfo updated = accounts.syncQueryInfoById("42");
        assertEquals("renamed", updated.getUserName());
        assertEquals(1, updated.isNameModified());
        assertEquals("primary-42", updated.getPrimaryToken());

        // A package's token is found only with its own signature, and comes with its account.
        assertNull(tokens.syncQueryInfoByPkg("com.app", "other-sign"));
        AccountAndSecondaryToken both = tokens.syncQueryInfoByPkg("com.app", "sign");
        assertNotNull(both);
        assertEquals("token-42", both.getSecondaryTokenInfo().getSecondaryToken());
        assertEquals("42", both.getAccountInfo().getSsoid());

        // Removing the account removes its tokens (foreign key, on delete cascade).
        accounts.deleteAccountById("42");
        assertTrue(tokens.syncQueryAll().isEmpty());
        assertEquals(1, accounts.syncQueryAll().size());
    }

    @Test
    public void aNewSsoidRenamesOnlyTheAccountStoredUnderTheOldOne() {
        UserCenterDataBase db = UserCenterDataBase.Companion.getDataBase(RuntimeEnvironment.getApplication());
        db.clearAllTables();
        AccountDao accounts = db.accountDao();
        accounts.insertAccount(account("42", "1"));
        accounts.insertAccount(account("7", "0"));

        // The account in use (42) gets its new ssoid; the other account (7) keeps its row.
        accounts.updateSsoid("99", "v2", "42");

        assertNull(accounts.syncQueryInfoById("42"));
        assertEquals("v2", accounts.syncQueryInfoById("99").getUserTime());
        assertEquals("v1", accounts.syncQueryInfoById("7").getUserTime());
        assertEquals(2, accounts.syncQueryAll().size());
    }
}
