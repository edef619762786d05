/*
 * Implements RmStoreDatabase for Room by describing three tables, creating, dropping and
 * validating them through an open-helper callback, and building each DAO lazily. Room calls
 * createOpenHelper during setup. The returned helper runs createAllTables on a fresh file, runs
 * the steps from getAutoMigrations on an older one, and calls onValidateSchema to check the
 * result. onOpen stores the opened connection and starts the invalidation tracker, which watches
 * the table names given in createInvalidationTracker. The three DAO fields are shared state, each
 * filled at most once under the lock on this object.
 */
package com.rm.store.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.rm.store.db.dao.HomeReserveStateDaoImpl;
import com.rm.store.db.dao.RedEnvelopeProductBrowseDao;
import com.rm.store.db.dao.RedEnvelopeProductBrowseDaoImpl;
import com.rm.store.db.dao.SkuBottomInletShowStateDao;
import com.rm.store.db.dao.SkuBottomInletShowStateDaoImpl;
import com.rm.store.db.dao.HomeReserveStateDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RmStoreDatabase_Impl extends RmStoreDatabase {
  // Cached DAO instances. They are volatile so that a thread reading them outside the lock in the
  // getters sees a fully built object.
  private volatile SkuBottomInletShowStateDao exchangeSkuBottomInletShowStateDao;

  private volatile HomeReserveStateDao homeReserveStateDao;

  private volatile RedEnvelopeProductBrowseDao redEnvelopeBrowseDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 given to the delegate is the schema version the helper expects, matching the version
    // on RmStoreDatabase. The two strings after the delegate are the identity hashes the helper
    // compares with the value stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Creates every table of the current schema directly, so a fresh install needs no
        // migration step. Each key column here must match the one marked as primary key in
        // onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `red_envelope_browse_history` (`browse_time_millis` INTEGER NOT NULL, `spu_id` TEXT, `act_code` TEXT, PRIMARY KEY(`browse_time_millis`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exchange_sku_bottom_inlet_show_state` (`sku_id` TEXT NOT NULL, `close_state` INTEGER NOT NULL, PRIMARY KEY(`sku_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_reserve_state` (`sku_id` TEXT NOT NULL, PRIMARY KEY(`sku_id`))");
        // room_master_table keeps a single row with id 42 that holds the identity hash. INSERT OR
        // REPLACE keeps it to one row if this runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fe8601e16ed739d3d200209716d07e58')");
      }

      // Drops the three tables, then tells each registered callback that a destructive migration
      // happened. This method does not recreate the tables itself.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `red_envelope_browse_history`");
        _db.execSQL("DROP TABLE IF EXISTS `exchange_sku_bottom_inlet_show_state`");
        _db.execSQL("DROP TABLE IF EXISTS `home_reserve_state`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Only forwards the creation event to callbacks from the configuration. The tables already
      // exist at this point.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Stores the connection first, so it is in place before the invalidation tracker is
      // initialised on it and before the callbacks run.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes the triggers that keep full-text-search tables in sync before a migration runs. No
      // table here is a full-text one, which matches the empty shadow-table map in
      // createInvalidationTracker.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds in
      // the file. It returns a failed result with expected and found dumps for the first table
      // that differs, and tables after that one are not checked.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsRedEnvelopeBrowseHistory = new HashMap<String, TableInfo.Column>(3);
        // The Column arguments are name, SQL type, not-null flag and position in the primary key,
        // where 0 means the column is not part of the key. browse_time_millis is the only key
        // column, so it gets 1.
        _columnsRedEnvelopeBrowseHistory.put("browse_time_millis", new TableInfo.Column("browse_time_millis", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRedEnvelopeBrowseHistory.put("spu_id", new TableInfo.Column("spu_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRedEnvelopeBrowseHistory.put("act_code", new TableInfo.Column("act_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRedEnvelopeBrowseHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRedEnvelopeBrowseHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRedEnvelopeBrowseHistory = new TableInfo("red_envelope_browse_history", _columnsRedEnvelopeBrowseHistory, _foreignKeysRedEnvelopeBrowseHistory, _indicesRedEnvelopeBrowseHistory);
        final TableInfo _existingRedEnvelopeBrowseHistory = TableInfo.read(_db, "red_envelope_browse_history");
        // Equality covers columns, foreign keys and indices. A different type, nullability or key
        // position in the file therefore fails validation here.
        if (!_infoRedEnvelopeBrowseHistory.equals(_existingRedEnvelopeBrowseHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "red_envelope_browse_history(com.rm.store.db.entity.RedEnvelopeProductBrowseEntity).\n"
                  + " Expected:\n" + _infoRedEnvelopeBrowseHistory + "\n"
                  + " Found:\n" + _existingRedEnvelopeBrowseHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsExchangeSkuBottomInletShowState = new HashMap<String, TableInfo.Column>(2);
        _columnsExchangeSkuBottomInletShowState.put("sku_id", new TableInfo.Column("sku_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExchangeSkuBottomInletShowState.put("close_state", new TableInfo.Column("close_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExchangeSkuBottomInletShowState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExchangeSkuBottomInletShowState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExchangeSkuBottomInletShowState = new TableInfo("exchange_sku_bottom_inlet_show_state", _columnsExchangeSkuBottomInletShowState, _foreignKeysExchangeSkuBottomInletShowState, _indicesExchangeSkuBottomInletShowState);
        final TableInfo _existingExchangeSkuBottomInletShowState = TableInfo.read(_db, "exchange_sku_bottom_inlet_show_state");
        if (!_infoExchangeSkuBottomInletShowState.equals(_existingExchangeSkuBottomInletShowState)) {
          return new RoomOpenHelper.ValidationResult(false, "exchange_sku_bottom_inlet_show_state(com.rm.store.db.entity.ExchangeSkuBottomInletShowStateEntity).\n"
                  + " Expected:\n" + _infoExchangeSkuBottomInletShowState + "\n"
                  + " Found:\n" + _existingExchangeSkuBottomInletShowState);
        }
        final HashMap<String, TableInfo.Column> _columnsHomeReserveState = new HashMap<String, TableInfo.Column>(1);
        _columnsHomeReserveState.put("sku_id", new TableInfo.Column("sku_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeReserveState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeReserveState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeReserveState = new TableInfo("home_reserve_state", _columnsHomeReserveState, _foreignKeysHomeReserveState, _indicesHomeReserveState);
        final TableInfo _existingHomeReserveState = TableInfo.read(_db, "home_reserve_state");
        if (!_infoHomeReserveState.equals(_existingHomeReserveState)) {
          return new RoomOpenHelper.ValidationResult(false, "home_reserve_state(com.rm.store.db.entity.HomeReserveStateEntity).\n"
                  + " Expected:\n" + _infoHomeReserveState + "\n"
                  + " Found:\n" + _existingHomeReserveState);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fe8601e16ed739d3d200209716d07e58", "d23b53e08f95a1be5b9c304b0ee641f9");
    // Wraps the callback in an open-helper configuration under the database name given to Room,
    // then lets the configured factory build the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table has a shadow table and no view is declared. Only the
    // three listed names are tracked for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "red_envelope_browse_history","exchange_sku_bottom_inlet_show_state","home_reserve_state");
  }

  // Deletes every row from the three tables while leaving the tables themselves in place.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If any delete throws, setTransactionSuccessful is never reached and endTransaction rolls
      // back all three deletes.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `red_envelope_browse_history`");
      _db.execSQL("DELETE FROM `exchange_sku_bottom_inlet_show_state`");
      _db.execSQL("DELETE FROM `home_reserve_state`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the changes into the main
      // database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM shrinks the file, but SQLite refuses to run it inside a transaction. It is skipped
      // when a caller's own transaction is still open around this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converters its implementation reports needing, so Room can
  // check that the builder supplies them.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RedEnvelopeProductBrowseDao.class, RedEnvelopeProductBrowseDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SkuBottomInletShowStateDao.class, SkuBottomInletShowStateDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HomeReserveStateDao.class, HomeReserveStateDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because neither migration step needs a spec class.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The steps are listed in version order, 1 to 2 and then 2 to 3, so a version 1 file passes
    // through both to reach version 3.
    List<Migration> _autoMigrations = Arrays.asList(new ExchangeSkuBottomInletShowStateMigration(), new Migration2To3());
    return _autoMigrations;
  }

  // Returns the cached DAO without locking once it exists. Otherwise the second check inside
  // synchronized(this) stops two threads from each creating one, so every caller gets the same
  // instance.
  @Override
  public SkuBottomInletShowStateDao getSkuBottomInletShowStateDao() {
    if (exchangeSkuBottomInletShowStateDao != null) {
      return exchangeSkuBottomInletShowStateDao;
    } else {
      synchronized(this) {
        if(exchangeSkuBottomInletShowStateDao == null) {
          exchangeSkuBottomInletShowStateDao = new SkuBottomInletShowStateDaoImpl(this);
        }
        return exchangeSkuBottomInletShowStateDao;
      }
    }
  }

  // Uses the same lazy, lock-guarded creation as getSkuBottomInletShowStateDao.
  @Override
  public HomeReserveStateDao getHomeReserveStateDao() {
    if (homeReserveStateDao != null) {
      return homeReserveStateDao;
    } else {
      synchronized(this) {
        if(homeReserveStateDao == null) {
          homeReserveStateDao = new HomeReserveStateDaoImpl(this);
        }
        return homeReserveStateDao;
      }
    }
  }

  // Uses the same lazy, lock-guarded creation for the browse history DAO.
  @Override
  public RedEnvelopeProductBrowseDao getRedEnvelopeProductBrowseDao() {
    if (redEnvelopeBrowseDao != null) {
      return redEnvelopeBrowseDao;
    } else {
      synchronized(this) {
        if(redEnvelopeBrowseDao == null) {
          redEnvelopeBrowseDao = new RedEnvelopeProductBrowseDaoImpl(this);
        }
        return redEnvelopeBrowseDao;
      }
    }
  }
}
