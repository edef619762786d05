/*
 * Room-backed ComponentConfigDao over the component_config table, looked up and deleted by its biz
 * column. It follows the same pattern: an INSERT OR REPLACE adapter, a shared delete statement
 * returned after each use, a LiveData query that re-runs when component_config changes, and an
 * insertOrUpdate that runs the interface default inside one transaction.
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

import com.platform.usercenter.ac.storage.table.ComponentConfig;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ComponentConfigDao_Impl implements ComponentConfigDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ComponentConfig> __insertionAdapterOfComponentConfig;

  private final SharedSQLiteStatement __preparedStmtOfDeleteComponentConfigByBiz;

  public ComponentConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfComponentConfig = new EntityInsertionAdapter<ComponentConfig>(__db) {
      @Override
      public String createQuery() {
        // biz, configMap and updateTime fill slots 1 to 3. The id is bound last through nullif(?,
        // 0), so an id of 0 is stored as NULL.
        return "INSERT OR REPLACE INTO `component_config` (`biz`,`configMap`,`updateTime`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ComponentConfig value) {
        if (value.getBiz() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBiz());
        }
        // configMap is a string column, and a null map text becomes SQL NULL.
        if (value.getConfigMap() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConfigMap());
        }
        // updateTime and id are primitives bound as longs, so they need no null check.
        stmt.bindLong(3, value.getUpdateTime());
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteComponentConfigByBiz = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM component_config WHERE biz = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertComponentConfig(final ComponentConfig config) {
    // Throws if called from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfComponentConfig.insert(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteComponentConfigByBiz(String biz) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and handed back in finally, whether the delete succeeds or
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteComponentConfigByBiz.acquire();
    int _argIndex = 1;
    // A null biz binds NULL and therefore matches no rows.
    if (biz == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, biz);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteComponentConfigByBiz.release(_stmt);
    }
  }

  @Override
  public LiveData<ComponentConfig> getComponentConfigByBiz(String biz) {
    final String _sql = "SELECT * FROM component_config WHERE biz = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (biz == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, biz);
    }
    // Re-queried whenever component_config is invalidated while the LiveData is active. The bound
    // statement is held by the Callable and released in its finalize.
    return __db.getInvalidationTracker().createLiveData(new String[]{"component_config"}, false, new Callable<ComponentConfig>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public ComponentConfig call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBiz = CursorUtil.getColumnIndexOrThrow(_cursor, "biz");
          final int _cursorIndexOfConfigMap = CursorUtil.getColumnIndexOrThrow(_cursor, "configMap");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final ComponentConfig _result;
          // Only the first matching row is read, and no row yields a null value.
          if (_cursor.moveToFirst()) {
            final String _tmpBiz;
            _tmpBiz = _cursor.getString(_cursorIndexOfBiz);
            final String _tmpConfigMap;
            _tmpConfigMap = _cursor.getString(_cursorIndexOfConfigMap);
            final long _tmpUpdateTime;
            _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _result = new ComponentConfig(_tmpBiz,_tmpConfigMap,_tmpUpdateTime);
            // The constructor takes only biz, configMap and updateTime, so id is set afterwards
            // from its column.
            _result.setId(_cursor.getInt(_cursorIndexOfId));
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
  public void insertOrUpdate(ComponentConfig config) {
    __db.beginTransaction();
    try {
      // Runs the interface's default insert-or-update steps on this instance inside one
      // transaction, so they commit or roll back together.
      ComponentConfigDao.DefaultImpls.insertOrUpdate(ComponentConfigDao_Impl.this, config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
