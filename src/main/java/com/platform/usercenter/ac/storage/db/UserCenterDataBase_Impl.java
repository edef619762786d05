/*
 * Creates, validates and opens a Room SQLite database with two tables: user_tb, keyed by ssoid,
 * and secondary_token_tb, keyed by (pkg, pkgSign), whose userId references user_tb.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops, checks and opens that
 * schema, and passes it to the configured SupportSQLiteOpenHelper factory. The invalidation
 * tracker watches both tables. clearAllTables empties both tables in one transaction. The two DAO
 * accessors each lazily create one DAO bound to this database and reuse it afterwards.
 */
package com.platform.usercenter.ac.storage.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.platform.usercenter.ac.storage.dao.AccountDao;
import com.platform.usercenter.ac.storage.dao.AccountDao_Impl;
import com.platform.usercenter.ac.storage.dao.SecondaryTokenDao;
import com.platform.usercenter.ac.storage.dao.SecondaryTokenDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserCenterDataBase_Impl extends UserCenterDataBase {
  // Set lazily by accountDao(). It is volatile so that the unlocked fast-path read sees a fully
  // constructed DAO.
  private volatile AccountDao _accountDao;

  private volatile SecondaryTokenDao _secondaryTokenDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 114000 is the schema version given to Room. The two hash strings passed after the delegate
    // are checked against the hash stored in room_master_table, to tell whether an existing file
    // matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(114000) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_tb` (`ssoid` TEXT NOT NULL, `primaryToken` TEXT NOT NULL, `refreshTicket` TEXT, `userName` TEXT NOT NULL, `country` TEXT, `isNeed2Bind` INTEGER NOT NULL, `isNameModified` INTEGER NOT NULL, `autoTokenExpirationTime` INTEGER NOT NULL, `avatar` TEXT, `deviceId` TEXT, `accountName` TEXT NOT NULL, `alive` TEXT NOT NULL, `loginStatus` TEXT NOT NULL, `userTime` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`ssoid`))");
        // When foreign keys are enabled (onOpen turns them on), changing or deleting an ssoid in
        // user_tb cascades to every token row whose userId matches.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `secondary_token_tb` (`userId` TEXT NOT NULL, `pkg` TEXT NOT NULL, `pkgSign` TEXT NOT NULL, `secondaryToken` TEXT NOT NULL, `userTime` TEXT NOT NULL, `json` TEXT, PRIMARY KEY(`pkg`, `pkgSign`), FOREIGN KEY(`userId`) REFERENCES `user_tb`(`ssoid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Each (pkg, pkgSign) pair can hold at most one token row, so a token belongs to a package
        // and signature rather than to a user.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_secondary_token_tb_pkg_pkgSign` ON `secondary_token_tb` (`pkg`, `pkgSign`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_secondary_token_tb_userId` ON `secondary_token_tb` (`userId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the same hash that is passed as the identity hash below, so a later open can
        // confirm the file was created by this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a66af12a62983211d012845f684409bc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `user_tb`");
        _db.execSQL("DROP TABLE IF EXISTS `secondary_token_tb`");
        // mCallbacks is null when no callbacks were registered. Otherwise each callback is told
        // that the data was wiped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored in the base class first, so the tracker and the callbacks below can
        // use it.
        mDatabase = _db;
        // SQLite keeps foreign key enforcement off for each new connection, so without this the
        // CASCADE rules on secondary_token_tb would not fire.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection for the tables named in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text-search sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected description of each table and compares it with what TableInfo.read
      // finds on disk. The first table that differs returns a failed result holding both
      // descriptions; success is returned only when both tables match.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUserTb = new HashMap<String, TableInfo.Column>(15);
        // The boolean marks NOT NULL. The number is the column's position in the primary key, with
        // 0 meaning it is not part of the key, so ssoid is the only key column.
        _columnsUserTb.put("ssoid", new TableInfo.Column("ssoid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTb.put("primaryToken", new TableInfo.Column("primaryToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTb.put("refreshTicket", new TableInfo.Column("refreshTicket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTb.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTb.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTb.put("isNeed2Bind", new TableInfo.Column("isNeed2Bind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTb.put("isNameModified", new TableInfo.Column("isNameModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTb.put("autoTokenExpirationTime", new TableInfo.Column("autoTokenExpirationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTb.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTb.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTb.put("accountName", new TableInfo.Column("accountName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTb.put("alive", new TableInfo.Column("alive", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTb.put("loginStatus", new TableInfo.Column("loginStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTb.put("userTime", new TableInfo.Column("userTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserTb.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: user_tb is expected to have no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserTb = new TableInfo("user_tb", _columnsUserTb, _foreignKeysUserTb, _indicesUserTb);
        final TableInfo _existingUserTb = TableInfo.read(_db, "user_tb");
        if (!_infoUserTb.equals(_existingUserTb)) {
          return new RoomOpenHelper.ValidationResult(false, "user_tb(com.platform.usercenter.ac.storage.table.AccountInfo).\n"
                  + " Expected:\n" + _infoUserTb + "\n"
                  + " Found:\n" + _existingUserTb);
        }
        final HashMap<String, TableInfo.Column> _columnsSecondaryTokenTb = new HashMap<String, TableInfo.Column>(6);
        _columnsSecondaryTokenTb.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // pkg is key position 1 and pkgSign is position 2, matching the PRIMARY KEY(pkg, pkgSign)
        // order in createAllTables.
        _columnsSecondaryTokenTb.put("pkg", new TableInfo.Column("pkg", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecondaryTokenTb.put("pkgSign", new TableInfo.Column("pkgSign", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecondaryTokenTb.put("secondaryToken", new TableInfo.Column("secondaryToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecondaryTokenTb.put("userTime", new TableInfo.Column("userTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSecondaryTokenTb.put("json", new TableInfo.Column("json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSecondaryTokenTb = new HashSet<TableInfo.ForeignKey>(1);
        // Must mirror the SQL above: child column userId points to parent column ssoid, with
        // CASCADE on both update and delete.
        _foreignKeysSecondaryTokenTb.add(new TableInfo.ForeignKey("user_tb", "CASCADE", "CASCADE", Arrays.asList("userId"), Arrays.asList("ssoid")));
        final HashSet<TableInfo.Index> _indicesSecondaryTokenTb = new HashSet<TableInfo.Index>(2);
        _indicesSecondaryTokenTb.add(new TableInfo.Index("index_secondary_token_tb_pkg_pkgSign", true, Arrays.asList("pkg","pkgSign")));
        _indicesSecondaryTokenTb.add(new TableInfo.Index("index_secondary_token_tb_userId", false, Arrays.asList("userId")));
        final TableInfo _infoSecondaryTokenTb = new TableInfo("secondary_token_tb", _columnsSecondaryTokenTb, _foreignKeysSecondaryTokenTb, _indicesSecondaryTokenTb);
        final TableInfo _existingSecondaryTokenTb = TableInfo.read(_db, "secondary_token_tb");
        if (!_infoSecondaryTokenTb.equals(_existingSecondaryTokenTb)) {
          return new RoomOpenHelper.ValidationResult(false, "secondary_token_tb(com.platform.usercenter.ac.storage.table.SecondaryTokenInfo).\n"
                  + " Expected:\n" + _infoSecondaryTokenTb + "\n"
                  + " Found:\n" + _existingSecondaryTokenTb);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a66af12a62983211d012845f684409bc", "63a9a739aaa791fed2648f3bd5527bdf");
    // Passes the RoomOpenHelper as the callback, so create, upgrade and open events reach the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text-search shadow tables and no views, so only the two named tables are
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_tb","secondary_token_tb");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the deletes, checkpoint and VACUUM below are
    // blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // user_tb is emptied first. Any token rows left orphaned for a moment are deleted on the
      // next line, before the deferred check runs at commit.
      _db.execSQL("DELETE FROM `user_tb`");
      _db.execSQL("DELETE FROM `secondary_token_tb`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failure, so the transaction is always ended and, on older versions,
      // enforcement is switched back on.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // The checkpoint moves write-ahead-log content into the main file, and the cursor is closed
      // at once because only that side effect is needed. VACUUM is skipped while a transaction is
      // still open, since SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking. A non-null cached DAO is returned without locking; otherwise the null
  // check is repeated under the lock so two threads cannot each build a DAO.
  @Override
  public AccountDao accountDao() {
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }

  // Same lazy, locked creation as accountDao(), but for the secondary token DAO.
  @Override
  public SecondaryTokenDao secondaryTokenDao() {
    if (_secondaryTokenDao != null) {
      return _secondaryTokenDao;
    } else {
      synchronized(this) {
        if(_secondaryTokenDao == null) {
          _secondaryTokenDao = new SecondaryTokenDao_Impl(this);
        }
        return _secondaryTokenDao;
      }
    }
  }
}
