/*
 * Checks that an account stored in the old SQLite layout of usercenter.db reaches the Room storage
 * once the account engine starts, and that an empty external storage reports no backup. Before
 * each test, setUp writes a fresh file at version 26 and clears the storage singletons and the
 * migration flag, so the storage opens that file anew instead of reusing an instance this process
 * already built. tearDown stops the engine and then puts every saved value back for later tests.
 */
package com.platform.usercenter.ac.storage.datahandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.storage.CoreInject;
import com.platform.usercenter.ac.storage.db.UserCenterDataBase;
import com.platform.usercenter.ac.storage.db.UserCenterDataBaseKt;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.ui.AccountScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * An account kept by the old SQLite tables of "usercenter.db": when the storage starts, Room
 * migrates the file (AbstractTokenMigrateRoom), and the storage provider restores the old rows
 * into Room through SQLiteToRoomDataSource.
 */
@RunWith(RobolectricTestRunner.class)
public class SQLiteToRoomMigrationTest {

    /**
     * Values of the three static fields that setUp swaps out, in the order
     * UserCenterDataBase.instance, CoreInject.INSTANCE, AccountInject.sClientComponent; tearDown
     * restores each one by the same index.
     */
    private final Object[] kept = new Object[3];
    /**
     * The process's migration flag as it was before the test, restored in tearDown.
     */
    private boolean migrated;

    /** The storage singletons of this process are set aside, so the storage starts as in a new one. */
    private static Object swap(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        // getDeclaredField looks only at fields declared on owner itself, and the null receiver
        // passed to get and set works only for static fields.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // The previous value is returned so that a second swap can restore it.
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }

    @Before
    public void oldDatabase() throws Exception {
        // With these three fields cleared, the next storage access must build new objects over the
        // file written below, rather than reuse a database that another test opened.
        kept[0] = swap(UserCenterDataBase.class, "instance", null);
        kept[1] = swap(CoreInject.class, "INSTANCE", null);
        kept[2] = swap(AccountInject.class, "sClientComponent", null);
        // The old flag is saved for tearDown before it is set to false, so the storage treats the
        // file as not yet migrated.
        migrated = UserCenterDataBaseKt.getMIsMigrated();
        UserCenterDataBaseKt.setMIsMigrated(false);

        Application app = RuntimeEnvironment.getApplication();
        // A fresh sandbox may have no databases directory yet, and SQLite cannot create a file in
        // a directory that does not exist.
        app.getDatabasePath("usercenter.db").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("usercenter.db"), null);
        // One row in the old table layout: ssoid 2001, account name old@mail, default flag 1. The
        // tests expect this ssoid and name back from the provider.
        old.execSQL("CREATE TABLE NewDBAccountEntity (ssoid TEXT, authToken TEXT, accountName TEXT, showUserName TEXT, isDefault INTEGER)");
        old.execSQL("INSERT INTO NewDBAccountEntity VALUES (?, ?, ?, ?, ?)", new Object[]{"2001", "TOKEN_old", "old@mail", "old", 1});
        // Setting user_version to 26 makes the file open as an existing database at that version
        // instead of a new one at version 0.
        old.setVersion(26);
        // Closing the connection releases the file before the storage opens it.
        old.close();
    }

    @After
    public void restoreProcess() throws Exception {
        // The engine is stopped before the fields are put back, so nothing the test started is
        // still using them while they are reset.
        AccountScreens.stop();
        swap(UserCenterDataBase.class, "instance", kept[0]);
        swap(CoreInject.class, "INSTANCE", kept[1]);
        swap(AccountInject.class, "sClientComponent", kept[2]);
        UserCenterDataBaseKt.setMIsMigrated(migrated);
        AccountScreens.freshRouter();
    }

    @Test
    public void theOldAccountArrivesInRoom() throws Exception {
        AccountScreens.start();
        IAccountCoreProvider core = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        // The provider is polled until it reports the ssoid 2001 from the old row, because the
        // restore may not have finished when start returns.
        AccountScreens.waitUntil(() -> "2001".equals(core.getSSOID()));
        // The default account's text must contain the old accountName, which shows that the row's
        // other columns came across as well.
        assertTrue(core.getDefaultAccount().contains("old@mail"));
    }

    @Test
    public void anOldAccountWithABase64TokenKeepsItsSsoid() throws Exception {
        // The row is changed before the engine starts, because after that point the old value
        // would already have been read.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("usercenter.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // "TOKEN_old" kept Base64-encoded, the plain digits ssoid beside it
        old.execSQL("UPDATE NewDBAccountEntity SET authToken = ?", new Object[]{"VE9LRU5fb2xk"});
        old.close();
        AccountScreens.start();
        IAccountCoreProvider core = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        // The test waits for any non-empty ssoid and then asserts its value separately, so a wrong
        // ssoid fails the assertion instead of timing out.
        AccountScreens.waitUntil(() -> core.getSSOID() != null && !core.getSSOID().isEmpty());
        assertEquals("2001", core.getSSOID());
    }

    @Test
    public void noBackupOnExternalStorageIsReportedAsNone() {
        Application app = RuntimeEnvironment.getApplication();
        // BaseApp.init gives the data source the application it works with. Granting
        // READ_EXTERNAL_STORAGE means the false result reflects an external storage that holds no
        // backup.
        BaseApp.init(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        assertFalse(new ExternalDataSource().hasBackUpData());
    }
}
