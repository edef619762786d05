/*
 * Implements the browse-history contract on a RoomDatabase, building one insertion adapter and one
 * shared DELETE statement in the constructor for the blocking and RxJava variants alike. Blocking
 * methods check for a suspending transaction and run at once; Single and Completable variants
 * defer the same work to subscription. Every write runs in a transaction that commits only if its
 * statement completes, and counts bind spu_id, act_code and startTime into a pooled query before
 * reading the single count column.
 */
package com.rm.store.db.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rm.store.db.entity.RedEnvelopeProductBrowseEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RedEnvelopeProductBrowseDaoImpl implements RedEnvelopeProductBrowseDao {
  private final RoomDatabase __db;

  // Binds browse_time_millis, spu_id and act_code in that order; INSERT OR ABORT makes a
  // constraint conflict throw.
  private final EntityInsertionAdapter<RedEnvelopeProductBrowseEntity> __insertionAdapterOfRedEnvelopeProductBrowseEntity;

  // One compiled DELETE reused by both delete methods; every acquire must be paired with a
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

  public RedEnvelopeProductBrowseDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRedEnvelopeProductBrowseEntity = new EntityInsertionAdapter<RedEnvelopeProductBrowseEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `red_envelope_browse_history` (`browse_time_millis`,`spu_id`,`act_code`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          RedEnvelopeProductBrowseEntity value) {
        stmt.bindLong(1, value.browseTimeMillis);
        if (value.spuId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.spuId);
        }
        if (value.actCode == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.actCode);
        }
      }
    };
    this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM red_envelope_browse_history WHERE browse_time_millis < ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final RedEnvelopeProductBrowseEntity browseEntity) {
    // Checks that no suspending transaction is in progress before this blocking call touches the
    // database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; if the insert throws, success is never marked and endTransaction
      // rolls it back.
      long _result = __insertionAdapterOfRedEnvelopeProductBrowseEntity.insertAndReturnId(browseEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBefore(final long startTime) {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed and bound before the transaction begins; the finally block hands
    // it back after endTransaction so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
    int _argIndex = 1;
    // Strictly older rows go: with startTime 1000, a row at 999 is deleted and one at 1000 stays.
    _stmt.bindLong(_argIndex, startTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBefore.release(_stmt);
    }
  }

  @Override
  public Single<Long> insertSingle(final RedEnvelopeProductBrowseEntity browseEntity) {
    // Deferred: the insert runs on the subscribing thread, once per subscription.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfRedEnvelopeProductBrowseEntity.insertAndReturnId(browseEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteBeforeCompletable(final long startTime) {
    // Same delete as deleteBefore but deferred to subscription and without the
    // suspending-transaction check; the callable returns null because a Completable only signals
    // completion.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, startTime);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteBefore.release(_stmt);
        }
      }
    });
  }

  @Override
  public int countBySpuIdAndActCode(final String spuId, final String actCode,
      final long startTime) {
    // Rows at or after startTime count: with startTime 1000, a row at 1000 is included, one at 999
    // is not.
    final String _sql = "SELECT count(*) FROM red_envelope_browse_history WHERE spu_id = ? AND act_code = ? AND browse_time_millis >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null spuId or actCode binds SQL NULL, and a comparison with NULL is never true, so the
    // count comes out 0.
    if (spuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, spuId);
    }
    _argIndex = 2;
    if (actCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actCode);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) yields exactly one row, so the 0 fallback only covers a cursor with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<Integer> countBySpuIdAndActCodeSingle(final String spuId, final String actCode,
      final long startTime) {
    final String _sql = "SELECT count(*) FROM red_envelope_browse_history WHERE spu_id = ? AND act_code = ? AND browse_time_millis >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (spuId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, spuId);
    }
    _argIndex = 2;
    if (actCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, actCode);
    }
    _argIndex = 3;
    // Arguments are bound now, at call time, so every subscription to the Single reads with these
    // same values.
    _statement.bindLong(_argIndex, startTime);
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
          // A missing or null count becomes EmptyResultSetException, delivered as the Single's
          // error; count(*) always returns one non-null row, so a count of 0 still succeeds.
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
        // Releases the pooled query only when the callable is collected, because each subscription
        // reuses it.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
