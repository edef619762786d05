/*
 * Opens the SQLite file behind CoreDataBase, checks its shape, and hands out the three DAOs that
 * read and write it. createOpenHelper builds a RoomOpenHelper delegate that creates, drops,
 * validates and opens the user_profileinfo, account_config and component_config tables. Its onOpen
 * stores the database and starts the InvalidationTracker that createInvalidationTracker builds
 * over the same three tables. The table list is repeated in the CREATE statements, the DROPs, the
 * validation maps, the tracker and clearAllTables, so adding or renaming a table or column means
 * changing all of them together. The DAO getters share this object as their lock.
 */
package com.platform.usercenter.ac.storage.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.platform.usercenter.ac.storage.dao.AccountConfigDao;
import com.platform.usercenter.ac.storage.dao.AccountConfigDao_Impl;
import com.platform.usercenter.ac.storage.dao.ComponentConfigDao;
import com.platform.usercenter.ac.storage.dao.ComponentConfigDao_Impl;
import com.platform.usercenter.ac.storage.dao.UserProfileDao;
import com.platform.usercenter.ac.storage.dao.UserProfileDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database (version 6) for the account's profile, configuration and component tables, in the
 * form Room 2.4 generates it; Room finds it by name from CoreDataBase.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CoreDataBase_Impl extends CoreDataBase {
  // Volatile so that the unlocked first check in userProfileDao sees a DAO that another thread
  // published fully built; it stays null until the first call.
  private volatile UserProfileDao _userProfileDao;

  // Same lazy, volatile pattern as _userProfileDao, filled by accountConfigDao.
  private volatile AccountConfigDao _accountConfigDao;

  // Same lazy, volatile pattern, filled by componentConfigDao.
  private volatile ComponentConfigDao _componentConfigDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(6) carries schema version 6. When the file's stored version is lower, Room runs the
    // registered migrations, or, where that is allowed, dropAllTables followed by createAllTables,
    // and then calls onValidateSchema. Of the two trailing strings, the first must equal the hash
    // createAllTables writes; Room accepts either string when it checks the stored hash on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only for a file that lacks these tables, and IF NOT EXISTS makes a rerun harmless.
        // Rows are keyed by the AUTOINCREMENT id, while ssoid is nullable TEXT that is kept unique
        // by the index below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_profileinfo` (`ssoid` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountName` TEXT, `userName` TEXT, `avatarUrl` TEXT, `realName` TEXT, `lastName` TEXT, `firstName` TEXT, `birthday` TEXT, `sex` TEXT, `country` TEXT, `maskedMobile` TEXT, `maskedEmail` TEXT, `status` TEXT, `nameHasModified` INTEGER NOT NULL, `emergencyContactHasRebind` INTEGER NOT NULL, `rebindMobileAuditStatus` TEXT, `latestLoginRecordStamp` INTEGER NOT NULL, `deviceId` TEXT, `privacyAuthorizationStatus` INTEGER NOT NULL, `unbindContact` TEXT, `emailConflictResolvingUrl` TEXT, `mobileConflictResolvingUrl` TEXT, `childNum` TEXT, `classifyByAge` TEXT, `omojiVideoUrl` TEXT, `omojiVideoSize` INTEGER NOT NULL)");
        // A second row carrying an ssoid already present violates this index; SQLite treats NULLs
        // as distinct, so several rows may hold a NULL ssoid.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_profileinfo_ssoid` ON `user_profileinfo` (`ssoid`)");
        // Nothing makes config_key unique, so two rows may carry the same key, each with its own
        // _uid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `account_config` (`config_key` TEXT NOT NULL, `config_value` TEXT NOT NULL, `_uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // biz is not unique either; rows are told apart only by id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `component_config` (`biz` TEXT NOT NULL, `configMap` TEXT, `updateTime` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // RoomOpenHelper reads this hash back on every later open and compares it with the strings
        // passed below; a mismatch fails the open. OR REPLACE keeps the table at the one row with
        // this id.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3994ec81602ad09baa30bab8bb5952de')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped. room_master_table stays, and its hash is
        // rewritten when createAllTables runs after this.
        _db.execSQL("DROP TABLE IF EXISTS `user_profileinfo`");
        _db.execSQL("DROP TABLE IF EXISTS `account_config`");
        _db.execSQL("DROP TABLE IF EXISTS `component_config`");
        // Callbacks hear of the data loss only after all three drops have run; mCallbacks is null
        // when no callback was registered on the builder.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables has built a fresh file, so callbacks see the new, empty
        // tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Order matters: the database is recorded and the invalidation tracker is set up on it
        // before user callbacks run, so a callback that queries or observes the tables finds the
        // tracker ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears Room's FTS content-sync triggers before migrations run, so none of them fires
        // while a migration rewrites tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to restore after migrating, since the tracker below lists no FTS shadow tables and
      // no views.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file. The first table that differs returns false with both shapes in the message,
        // and Room then fails the open. Each Column gives the name, SQL type, NOT NULL flag,
        // primary key position (1 for id, 0 for the rest) and default (null means none). The
        // capacity of 27 matches the 27 columns of the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsUserProfileinfo = new HashMap<String, TableInfo.Column>(27);
        _columnsUserProfileinfo.put("ssoid", new TableInfo.Column("ssoid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("accountName", new TableInfo.Column("accountName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("realName", new TableInfo.Column("realName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("sex", new TableInfo.Column("sex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("maskedMobile", new TableInfo.Column("maskedMobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("maskedEmail", new TableInfo.Column("maskedEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // INTEGER columns created NOT NULL must be true here too; a migration that added
        // nameHasModified as a nullable column would fail this check.
        _columnsUserProfileinfo.put("nameHasModified", new TableInfo.Column("nameHasModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("emergencyContactHasRebind", new TableInfo.Column("emergencyContactHasRebind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("rebindMobileAuditStatus", new TableInfo.Column("rebindMobileAuditStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("latestLoginRecordStamp", new TableInfo.Column("latestLoginRecordStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("deviceId", new TableInfo.Column("deviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("privacyAuthorizationStatus", new TableInfo.Column("privacyAuthorizationStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("unbindContact", new TableInfo.Column("unbindContact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("emailConflictResolvingUrl", new TableInfo.Column("emailConflictResolvingUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("mobileConflictResolvingUrl", new TableInfo.Column("mobileConflictResolvingUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("childNum", new TableInfo.Column("childNum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("classifyByAge", new TableInfo.Column("classifyByAge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("omojiVideoUrl", new TableInfo.Column("omojiVideoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfileinfo.put("omojiVideoSize", new TableInfo.Column("omojiVideoSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfileinfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserProfileinfo = new HashSet<TableInfo.Index>(1);
        // The index must match by name, uniqueness and column; one created non-unique or under
        // another name fails validation.
        _indicesUserProfileinfo.add(new TableInfo.Index("index_user_profileinfo_ssoid", true, Arrays.asList("ssoid")));
        final TableInfo _infoUserProfileinfo = new TableInfo("user_profileinfo", _columnsUserProfileinfo, _foreignKeysUserProfileinfo, _indicesUserProfileinfo);
        // Read from the file's own schema, so what counts is what the migrations actually built.
        final TableInfo _existingUserProfileinfo = TableInfo.read(_db, "user_profileinfo");
        if (!_infoUserProfileinfo.equals(_existingUserProfileinfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_profileinfo(com.platform.usercenter.ac.storage.table.UserProfileInfo).\n"
                  + " Expected:\n" + _infoUserProfileinfo + "\n"
                  + " Found:\n" + _existingUserProfileinfo);
        }
        final HashMap<String, TableInfo.Column> _columnsAccountConfig = new HashMap<String, TableInfo.Column>(3);
        _columnsAccountConfig.put("config_key", new TableInfo.Column("config_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountConfig.put("config_value", new TableInfo.Column("config_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // _uid is the only primary key column, at position 1.
        _columnsAccountConfig.put("_uid", new TableInfo.Column("_uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Both config tables expect no foreign keys and no indices, so an index a migration adds
        // to either also fails validation.
        final TableInfo _infoAccountConfig = new TableInfo("account_config", _columnsAccountConfig, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingAccountConfig = TableInfo.read(_db, "account_config");
        if (!_infoAccountConfig.equals(_existingAccountConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "account_config(com.platform.usercenter.ac.storage.table.AccountConfig).\n"
                  + " Expected:\n" + _infoAccountConfig + "\n"
                  + " Found:\n" + _existingAccountConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsComponentConfig = new HashMap<String, TableInfo.Column>(4);
        _columnsComponentConfig.put("biz", new TableInfo.Column("biz", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComponentConfig.put("configMap", new TableInfo.Column("configMap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComponentConfig.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComponentConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoComponentConfig = new TableInfo("component_config", _columnsComponentConfig, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingComponentConfig = TableInfo.read(_db, "component_config");
        if (!_infoComponentConfig.equals(_existingComponentConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "component_config(com.platform.usercenter.ac.storage.table.ComponentConfig).\n"
                  + " Expected:\n" + _infoComponentConfig + "\n"
                  + " Found:\n" + _existingComponentConfig);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3994ec81602ad09baa30bab8bb5952de", "d30dd993d6afe68fae8343585c347260");
    // The open helper gets the file name and the callback above; the factory taken from the
    // configuration decides which SQLite implementation backs it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no FTS shadow tables and no views, so observers are notified
    // only of direct writes to the three tables named here, and a table left out of this list
    // never notifies.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_profileinfo","account_config","component_config");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed for this
    // database.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three DELETEs share one transaction. If any of them throws, setTransactionSuccessful
      // is skipped and endTransaction rolls all of them back. DELETE leaves sqlite_sequence alone,
      // so AUTOINCREMENT ids keep rising: after rows up to id 7 are cleared, the next insert gets
      // id 8.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_profileinfo`");
      _db.execSQL("DELETE FROM `account_config`");
      _db.execSQL("DELETE FROM `component_config`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserProfileDao userProfileDao() {
    // Double-checked: the unlocked read serves every call after the first, and the recheck under
    // the lock makes two racing first calls share one UserProfileDao_Impl.
    if (_userProfileDao != null) {
      return _userProfileDao;
    } else {
      synchronized(this) {
        if(_userProfileDao == null) {
          _userProfileDao = new UserProfileDao_Impl(this);
        }
        return _userProfileDao;
      }
    }
  }

  @Override
  public AccountConfigDao accountConfigDao() {
    // Same double-checked creation, under the same lock as the other getters.
    if (_accountConfigDao != null) {
      return _accountConfigDao;
    } else {
      synchronized(this) {
        if(_accountConfigDao == null) {
          _accountConfigDao = new AccountConfigDao_Impl(this);
        }
        return _accountConfigDao;
      }
    }
  }

  @Override
  public ComponentConfigDao componentConfigDao() {
    // Same double-checked creation, under the same lock as the other getters.
    if (_componentConfigDao != null) {
      return _componentConfigDao;
    } else {
      synchronized(this) {
        if(_componentConfigDao == null) {
          _componentConfigDao = new ComponentConfigDao_Impl(this);
        }
        return _componentConfigDao;
      }
    }
  }
}
