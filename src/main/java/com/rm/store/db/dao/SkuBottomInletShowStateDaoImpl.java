/*
 * Implements the inlet show-state contract on a RoomDatabase through one insertion adapter built
 * in the constructor. Blocking methods check for a suspending transaction and run at once; the
 * Single variants defer the same work to subscription. Both inserts run in a transaction that
 * commits only on success, and both counts bind sku_id into a pooled query and read the single
 * count(*) column.
 */
package com.rm.store.db.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rm.store.db.entity.ExchangeSkuBottomInletShowStateEntity;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SkuBottomInletShowStateDaoImpl implements SkuBottomInletShowStateDao {
  private final RoomDatabase __db;

  // Binds sku_id, then close_state as a long; INSERT OR ABORT makes a conflicting row throw.
  private final EntityInsertionAdapter<ExchangeSkuBottomInletShowStateEntity> __insertionAdapterOfExchangeSkuBottomInletShowStateEntity;

  public SkuBottomInletShowStateDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExchangeSkuBottomInletShowStateEntity = new EntityInsertionAdapter<ExchangeSkuBottomInletShowStateEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `exchange_sku_bottom_inlet_show_state` (`sku_id`,`close_state`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          ExchangeSkuBottomInletShowStateEntity value) {
        if (value.skuId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.skuId);
        }
        stmt.bindLong(2, value.closeState);
      }
    };
  }

  @Override
  public long insert(final ExchangeSkuBottomInletShowStateEntity bottomInletShowState) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; a thrown insert leaves the transaction unmarked, so endTransaction
      // rolls it back.
      long _result = __insertionAdapterOfExchangeSkuBottomInletShowStateEntity.insertAndReturnId(bottomInletShowState);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs even on exception, so the transaction is never left open.
      __db.endTransaction();
    }
  }

  @Override
  public Single<Long> insertSingle(
      final ExchangeSkuBottomInletShowStateEntity bottomInletShowStateEntity) {
    // Nothing runs until subscription, and each subscription inserts again.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfExchangeSkuBottomInletShowStateEntity.insertAndReturnId(bottomInletShowStateEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public int countBySkuId(final String skuId) {
    final String _sql = "SELECT count(*) FROM exchange_sku_bottom_inlet_show_state WHERE sku_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null skuId binds SQL NULL; sku_id = NULL never matches, so the count is 0.
    if (skuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, skuId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row; the 0 branch only guards a cursor with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released at once because this blocking query runs only one time.
      _statement.release();
    }
  }

  @Override
  public Single<Integer> countBySkuIdSingle(final String skuId) {
    final String _sql = "SELECT count(*) FROM exchange_sku_bottom_inlet_show_state WHERE sku_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound at call time, so every subscription counts the same skuId.
    if (skuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, skuId);
    }
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // A missing or null count surfaces as EmptyResultSetException through the Single's error
          // channel; a count of 0 is still delivered normally.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Release waits for garbage collection of the callable, since each subscription re-runs
        // this query.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed: the columns map straight to strings and longs.
    return Collections.emptyList();
  }
}
