/*
 * Implements the home_reserve_state contract over a RoomDatabase with Room's insertion adapter,
 * pooled queries and RxJava wrappers. Inserts run in a transaction only when the returned Single
 * is subscribed. Lookups expand the IN clause to one placeholder per id, bind the ids at call time
 * and give RxRoom a callable it re-runs when the table changes.
 */
package com.rm.store.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rm.store.db.entity.HomeReserveStateEntity;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeReserveStateDaoImpl implements HomeReserveStateDao {
  private final RoomDatabase __db;

  // Built once per DAO; bind() fills the single sku_id placeholder from each entity, using SQL
  // NULL for a null id.
  private final EntityInsertionAdapter<HomeReserveStateEntity> __insertionAdapterOfHomeReserveStateEntity;

  public HomeReserveStateDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeReserveStateEntity = new EntityInsertionAdapter<HomeReserveStateEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `home_reserve_state` (`sku_id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeReserveStateEntity value) {
        if (value.skuId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.skuId);
        }
      }
    };
  }

  @Override
  public Single<Long> insertIgnoreSingle(final HomeReserveStateEntity homeReserveStateEntity) {
    // Nothing touches the database until subscription, and each subscription performs its own
    // insert.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // With INSERT OR IGNORE, an ignored row yields -1 here instead of a new row id.
          long _result = __insertionAdapterOfHomeReserveStateEntity.insertAndReturnId(homeReserveStateEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs even on failure; without setTransactionSuccessful the insert is rolled back.
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Observable<List<HomeReserveStateEntity>> getBySkuIds(final Set<String> skuIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM home_reserve_state WHERE sku_id IN (");
    final int _inputSize = skuIds.size();
    // One placeholder per id: a set of three ids produces "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Arguments are bound once here, in the set's iteration order, so every re-run of the
    // observable uses the same ids.
    for (String _item : skuIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // false means no transaction around the read; the table name lets RxRoom re-query whenever
    // home_reserve_state changes.
    return RxRoom.createObservable(__db, false, new String[]{"home_reserve_state"}, new Callable<List<HomeReserveStateEntity>>() {
      @Override
      public List<HomeReserveStateEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSkuId = CursorUtil.getColumnIndexOrThrow(_cursor, "sku_id");
          final List<HomeReserveStateEntity> _result = new ArrayList<HomeReserveStateEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HomeReserveStateEntity _item_1;
            _item_1 = new HomeReserveStateEntity();
            if (_cursor.isNull(_cursorIndexOfSkuId)) {
              _item_1.skuId = null;
            } else {
              _item_1.skuId = _cursor.getString(_cursorIndexOfSkuId);
            }
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this callable is garbage-collected, because every
        // re-run of the observable reuses it.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
