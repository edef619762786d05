/*
 * Room-backed AccountConfigDao over the account_config table, looked up and deleted by config_key.
 * It keeps one RoomDatabase and two reusable statements: an insert adapter that replaces a row on
 * key conflict, and a delete-by-key statement. Writes run inside a transaction. getConfigByKey
 * returns LiveData that re-runs its query whenever account_config is invalidated, while syncQuery
 * reads once on the calling thread.
 */
package com.platform.usercenter.ac.storage.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.platform.usercenter.ac.storage.table.AccountConfig;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountConfigDao_Impl implements AccountConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AccountConfig> __insertionAdapterOfAccountConfig;

  private final SharedSQLiteStatement __preparedStmtOfDeleteConfigByKey;

  public AccountConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountConfig = new EntityInsertionAdapter<AccountConfig>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL when the bound uid is 0 and the uid itself otherwise; for
        // example, 0 becomes NULL and 7 stays 7.
        return "INSERT OR REPLACE INTO `account_config` (`config_key`,`config_value`,`_uid`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountConfig value) {
        // A null key or value is bound as SQL NULL, because bindString does not accept null.
        if (value.getConfigKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConfigKey());
        }
        if (value.getConfigValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConfigValue());
        }
        // uid is a primitive, so it is always bound as a long, and the nullif above reads it.
        stmt.bindLong(3, value.getUid());
      }
    };
    this.__preparedStmtOfDeleteConfigByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM account_config WHERE config_key = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertConfig(final AccountConfig config) {
    // Throws if the thread is inside a suspending transaction, which blocking DAO calls must not
    // join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccountConfig.insert(config);
      // The transaction is marked successful only after the insert returns; if the insert throws,
      // endTransaction in finally rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteConfigByKey(String configKey) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement, which must go back in finally so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConfigByKey.acquire();
    int _argIndex = 1;
    // A null key binds NULL, and since NULL = NULL is not true in SQL, nothing is deleted.
    if (configKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, configKey);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteConfigByKey.release(_stmt);
    }
  }

  @Override
  public LiveData<AccountConfig> getConfigByKey(String configKey) {
    final String _sql = "SELECT * FROM account_config WHERE config_key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (configKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, configKey);
    }
    // The Callable runs each time account_config is invalidated while the LiveData is observed,
    // and false means it runs outside a transaction. The bound statement is released only in
    // finalize, so it lives as long as the Callable.
    return __db.getInvalidationTracker().createLiveData(new String[]{"account_config"}, false, new Callable<AccountConfig>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public AccountConfig call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfConfigKey = CursorUtil.getColumnIndexOrThrow(_cursor, "config_key");
          final int _cursorIndexOfConfigValue = CursorUtil.getColumnIndexOrThrow(_cursor, "config_value");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "_uid");
          final AccountConfig _result;
          // Only the first matching row is mapped, and no match yields null as the LiveData value.
          if (_cursor.moveToFirst()) {
            final String _tmpConfigKey;
            _tmpConfigKey = _cursor.getString(_cursorIndexOfConfigKey);
            final String _tmpConfigValue;
            _tmpConfigValue = _cursor.getString(_cursorIndexOfConfigValue);
            // The constructor does not take the uid, so it is set afterwards from the _uid column.
            _result = new AccountConfig(_tmpConfigKey,_tmpConfigValue);
            _result.setUid(_cursor.getInt(_cursorIndexOfUid));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public void insertOrUpdate(String key, AccountConfig config) {
    __db.beginTransaction();
    try {
      // Runs the interface's default body on this instance, so its calls to the methods above join
      // this outer transaction and commit or roll back together.
      AccountConfigDao.DefaultImpls.insertOrUpdate(AccountConfigDao_Impl.this, key, config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AccountConfig syncQuery(String key) {
    final String _sql = "SELECT * FROM account_config WHERE config_key = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConfigKey = CursorUtil.getColumnIndexOrThrow(_cursor, "config_key");
      final int _cursorIndexOfConfigValue = CursorUtil.getColumnIndexOrThrow(_cursor, "config_value");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "_uid");
      final AccountConfig _result;
      if (_cursor.moveToFirst()) {
        final String _tmpConfigKey;
        _tmpConfigKey = _cursor.getString(_cursorIndexOfConfigKey);
        final String _tmpConfigValue;
        _tmpConfigValue = _cursor.getString(_cursorIndexOfConfigValue);
        _result = new AccountConfig(_tmpConfigKey,_tmpConfigValue);
        _result.setUid(_cursor.getInt(_cursorIndexOfUid));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
