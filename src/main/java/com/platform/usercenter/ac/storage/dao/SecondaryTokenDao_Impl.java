/*
 * Stores per-package secondary token rows in secondary_token_tb through a RoomDatabase and pairs a
 * token row with its account row. Writes go through prebuilt insert, update and delete statements,
 * each inside its own transaction. Reads build a bound statement with query(). They then either
 * map every row with readToken through all(), or take the first row through firstWithAccount. The
 * one-shot sync methods and the LiveData methods share firstWithAccount, and the LiveData ones
 * re-run it when user_tb or secondary_token_tb change. The queryCursor methods instead hand the
 * raw joined cursor to the caller, who owns it and must close it.
 */
package com.platform.usercenter.ac.storage.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.ac.storage.table.AccountInfo;
import com.platform.usercenter.ac.storage.table.SecondaryTokenInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over secondary_token_tb, written the way Room 2.4 writes one. The account of each
 * AccountAndSecondaryToken is read from user_tb in the same transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SecondaryTokenDao_Impl implements SecondaryTokenDao {
  // Joins each token row to its user_tb row on userId = ssoid and renames the result columns to
  // ssoid, accountName, loginPackageName and loginAppCode, which are the names a cursor reader
  // must use. The pkgSign variants append an AND clause, so pkg stays at index 1 and pkgSign takes
  // index 2.
  private static final String JOIN_LOGIN = "SELECT userId as ssoid, userName as accountName, pkg as loginPackageName, alive as loginAppCode FROM secondary_token_tb INNER JOIN user_tb ON secondary_token_tb.userId = user_tb.ssoid WHERE pkg = ?";
  // The join has a wider column list: the userName column comes out as accountName, while the
  // accountName column comes out as showUserName. A reader of the cursor must not mix up the two.
  private static final String JOIN_PKG = "SELECT userName as accountName, userId as ssoid, isNeed2Bind, isNameModified, avatar, country, secondaryToken as authToken, deviceId, accountName as showUserName FROM secondary_token_tb INNER JOIN user_tb ON secondary_token_tb.userId = user_tb.ssoid WHERE pkg = ?";

  private final RoomDatabase __db;

  // Writes whole rows with INSERT OR REPLACE, so a new row that clashes with an existing one on a
  // unique constraint replaces it instead of failing.
  private final EntityInsertionAdapter<SecondaryTokenInfo> __insertionAdapterOfSecondaryTokenInfo;

  // Finds the row to change by pkg and pkgSign, not by userId, so its bind fills positions 7 and 8
  // with that match key after the six new values.
  private final EntityDeletionOrUpdateAdapter<SecondaryTokenInfo> __updateAdapterOfSecondaryTokenInfo;

  // One compiled DELETE reused across calls; each use must pair acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SecondaryTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSecondaryTokenInfo = new EntityInsertionAdapter<SecondaryTokenInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `secondary_token_tb` (`userId`,`pkg`,`pkgSign`,`secondaryToken`,`userTime`,`json`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SecondaryTokenInfo value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getPkg() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPkg());
        }
        if (value.getPkgSign() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPkgSign());
        }
        if (value.getSecondaryToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSecondaryToken());
        }
        if (value.getUserTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserTime());
        }
        if (value.getJson() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getJson());
        }
      }
    };
    this.__updateAdapterOfSecondaryTokenInfo = new EntityDeletionOrUpdateAdapter<SecondaryTokenInfo>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT undoes this statement's change and raises an error when the new values
        // break a constraint; an entity whose pkg and pkgSign match no row changes nothing.
        return "UPDATE OR ABORT `secondary_token_tb` SET `userId` = ?,`pkg` = ?,`pkgSign` = ?,`secondaryToken` = ?,`userTime` = ?,`json` = ? WHERE `pkg` = ? AND `pkgSign` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SecondaryTokenInfo value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getPkg() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPkg());
        }
        if (value.getPkgSign() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPkgSign());
        }
        if (value.getSecondaryToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSecondaryToken());
        }
        if (value.getUserTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserTime());
        }
        if (value.getJson() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getJson());
        }
        // Positions 7 and 8 repeat pkg and pkgSign for the WHERE clause, so if a caller changed
        // either on the object, the update looks for the row under the new pair, not the old one.
        stmt.bindString(7, value.getPkg());
        stmt.bindString(8, value.getPkgSign());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM secondary_token_tb";
      }
    };
  }

  // Reads the current row by column name, so it works for any SELECT * on secondary_token_tb
  // whatever the column order. It throws when one of the six columns is missing, as it would be in
  // the aliased join results.
  private static SecondaryTokenInfo readToken(Cursor _cursor) {
    final SecondaryTokenInfo _item;
    final int _iuserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
    final int _ipkg = CursorUtil.getColumnIndexOrThrow(_cursor, "pkg");
    final int _ipkgSign = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgSign");
    final int _isecondaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryToken");
    final int _iuserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
    final int _ijson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
    final String _tmpuserId = _cursor.isNull(_iuserId) ? null : _cursor.getString(_iuserId);
    final String _tmppkg = _cursor.isNull(_ipkg) ? null : _cursor.getString(_ipkg);
    final String _tmppkgSign = _cursor.isNull(_ipkgSign) ? null : _cursor.getString(_ipkgSign);
    final String _tmpsecondaryToken = _cursor.isNull(_isecondaryToken) ? null : _cursor.getString(_isecondaryToken);
    final String _tmpuserTime = _cursor.isNull(_iuserTime) ? null : _cursor.getString(_iuserTime);
    final String _tmpjson = _cursor.isNull(_ijson) ? null : _cursor.getString(_ijson);
    _item = new SecondaryTokenInfo(_tmpuserId, _tmppkg, _tmppkgSign, _tmpsecondaryToken, _tmpuserTime, _tmpjson);
    return _item;
  }

  // Acquires a pooled statement sized to the argument count and binds each argument at its 1-based
  // index; for example query(sql, "a", null) binds "a" at 1 and NULL at 2. A NULL in an =
  // comparison matches no row, so a null pkg yields no result, and the caller must release the
  // statement.
  private static RoomSQLiteQuery query(String sql, String... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      if (args[i] == null) {
        _statement.bindNull(i + 1);
      } else {
        _statement.bindString(i + 1, args[i]);
      }
    }
    return _statement;
  }

  // Maps every row to a SecondaryTokenInfo in a list presized to the row count, which is empty
  // rather than null when nothing matches. It closes the cursor but leaves the statement to the
  // caller, since LiveData callers reuse it on each re-run.
  private List<SecondaryTokenInfo> all(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SecondaryTokenInfo> _result = new ArrayList<SecondaryTokenInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readToken(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /** The first token row of the query with its account (the relation on userId = ssoid). */
  private AccountAndSecondaryToken firstWithAccount(RoomSQLiteQuery _statement) {
    // The token read and the account read share one transaction, so a write cannot land between
    // them and pair a token with an account from a different state.
    __db.beginTransaction();
    try {
      final SecondaryTokenInfo token;
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Only the first row is used and further matches are ignored; no match leaves the result
        // null and skips the account lookup.
        token = _cursor.moveToFirst() ? readToken(_cursor) : null;
      } finally {
        _cursor.close();
      }
      AccountAndSecondaryToken _result = null;
      if (token != null) {
        // A fresh AccountDao_Impl on the same database does the lookup, so it runs inside the
        // transaction opened above.
        final AccountInfo account = new AccountDao_Impl(__db).syncQueryInfoById(token.getUserId());
        _result = new AccountAndSecondaryToken(token, account);
      }
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  private LiveData<AccountAndSecondaryToken> liveWithAccount(final RoomSQLiteQuery _statement) {
    // Watches both tables, so a change to either the token row or the account row re-runs the
    // query; the true flag runs each re-run in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_tb", "secondary_token_tb"}, true, new Callable<AccountAndSecondaryToken>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public AccountAndSecondaryToken call() throws Exception {
        return firstWithAccount(_statement);
      }
    });
  }

  private AccountAndSecondaryToken syncWithAccount(RoomSQLiteQuery _statement) {
    // The statement runs once here and is released in finally, even when the read throws.
    __db.assertNotSuspendingTransaction();
    try {
      return firstWithAccount(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public void update(final SecondaryTokenInfo... data) {
    // handleMultiple updates each element inside this one transaction, so on an exception none of
    // the updates commit.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSecondaryTokenInfo.handleMultiple(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<SecondaryTokenInfo>> queryAll() {
    final RoomSQLiteQuery _statement = query("SELECT * FROM secondary_token_tb");
    // Watches only secondary_token_tb, and the false flag reads without a wrapping transaction
    // because each run is a single SELECT.
    return __db.getInvalidationTracker().createLiveData(new String[]{"secondary_token_tb"}, false, new Callable<List<SecondaryTokenInfo>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<SecondaryTokenInfo> call() throws Exception {
        return all(_statement);
      }
    });
  }

  @Override
  public LiveData<AccountAndSecondaryToken> queryInfoByPkg(String pkg) {
    return liveWithAccount(query("SELECT * FROM secondary_token_tb WHERE pkg = ?", pkg));
  }

  @Override
  public LiveData<AccountAndSecondaryToken> queryInfoByPkg(String pkg, String pkgSign) {
    return liveWithAccount(query("SELECT * FROM secondary_token_tb WHERE pkg = ? AND pkgSign = ?", pkg, pkgSign));
  }

  @Override
  public List<SecondaryTokenInfo> syncQueryAll() {
    final RoomSQLiteQuery _statement = query("SELECT * FROM secondary_token_tb");
    __db.assertNotSuspendingTransaction();
    try {
      return all(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public AccountAndSecondaryToken syncQueryInfoByPkg(String pkg) {
    return syncWithAccount(query("SELECT * FROM secondary_token_tb WHERE pkg = ?", pkg));
  }

  @Override
  public AccountAndSecondaryToken syncQueryInfoByPkg(String pkg, String pkgSign) {
    return syncWithAccount(query("SELECT * FROM secondary_token_tb WHERE pkg = ? AND pkgSign = ?", pkg, pkgSign));
  }

  @Override
  public void insert(final SecondaryTokenInfo data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSecondaryTokenInfo.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<SecondaryTokenInfo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSecondaryTokenInfo.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cursor queryCursorForDbLogin(String pkg) {
    // Returns the open cursor with the JOIN_LOGIN aliases as column names; closing it is the
    // caller's job.
    return __db.query(query(JOIN_LOGIN, pkg));
  }

  @Override
  public Cursor queryCursorForDbLogin(String pkg, String pkgSign) {
    return __db.query(query(JOIN_LOGIN + " AND pkgSign = ?", pkg, pkgSign));
  }

  @Override
  public Cursor queryCursorByPkg(String pkg) {
    return __db.query(query(JOIN_PKG, pkg));
  }

  @Override
  public Cursor queryCursorByPkg(String pkg, String pkgSign) {
    return __db.query(query(JOIN_PKG + " AND pkgSign = ?", pkg, pkgSign));
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insertAndDeleteInTransaction(List<SecondaryTokenInfo> list) {
    // Runs the interface's default body inside one transaction, so its inserts and deletes commit
    // together or not at all.
    __db.beginTransaction();
    try {
      SecondaryTokenDao.DefaultImpls.insertAndDeleteInTransaction(SecondaryTokenDao_Impl.this, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
