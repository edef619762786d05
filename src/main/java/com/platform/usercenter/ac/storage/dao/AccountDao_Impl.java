/*
 * Stores account rows in the SQLite table user_tb and reads them back as AccountInfo objects.
 * Inserts go through one insertion adapter, each partial update through its own update adapter
 * keyed on ssoid, and deletion and ssoid renaming through two reusable shared statements. Reads
 * build a bound RoomSQLiteQuery with query(), then either run it once through syncFirst or all, or
 * hand it to a LiveData that re-runs first or all whenever user_tb is invalidated. One-shot reads
 * release their statement after use, while LiveData reads keep it until the callable holding it is
 * finalized. Each write asserts it is not inside a suspending transaction, then commits or rolls
 * back as one unit.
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

import com.platform.usercenter.ac.storage.table.AccountInfo;
import com.platform.usercenter.ac.storage.table.UpdateAccountInfo;
import com.platform.usercenter.ac.storage.table.UpdateAccountName;
import com.platform.usercenter.ac.storage.table.UpdateAvatar;
import com.platform.usercenter.ac.storage.table.UpdateUserName;
import com.platform.usercenter.ac.storage.table.UpdateTokenTime;
import com.platform.usercenter.ac.storage.table.UpdatePrimaryTokenAndTicket;
import com.platform.usercenter.ac.storage.table.UpdateJson;
import com.platform.usercenter.ac.storage.table.UpdateLoginStatus;
import com.platform.usercenter.ac.storage.table.UpdateDeviceId;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over user_tb, written the way Room 2.4 writes one: every write runs in its own
 * transaction, LiveData queries re-run when user_tb changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDao_Impl implements AccountDao {
  // Owns every compiled statement below and the transactions each write opens; LiveData reads also
  // register with its invalidation tracker.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AccountInfo> __insertionAdapterOfAccountInfo;

  private final EntityDeletionOrUpdateAdapter<UpdateAccountInfo> __updateAdapterOfUpdateAccountInfo;

  private final EntityDeletionOrUpdateAdapter<UpdateAccountName> __updateAdapterOfUpdateAccountName;

  private final EntityDeletionOrUpdateAdapter<UpdateAvatar> __updateAdapterOfUpdateAvatar;

  private final EntityDeletionOrUpdateAdapter<UpdateUserName> __updateAdapterOfUpdateUserName;

  private final EntityDeletionOrUpdateAdapter<UpdateTokenTime> __updateAdapterOfUpdateTokenTime;

  private final EntityDeletionOrUpdateAdapter<UpdatePrimaryTokenAndTicket> __updateAdapterOfUpdatePrimaryTokenAndTicket;

  private final EntityDeletionOrUpdateAdapter<UpdateJson> __updateAdapterOfUpdateJson;

  private final EntityDeletionOrUpdateAdapter<UpdateLoginStatus> __updateAdapterOfUpdateLoginStatus;

  private final EntityDeletionOrUpdateAdapter<UpdateDeviceId> __updateAdapterOfUpdateDeviceId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAccountById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSsoid;

  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means that when a new row breaks a uniqueness constraint, SQLite deletes
    // the conflicting row and inserts this one instead of failing.
    this.__insertionAdapterOfAccountInfo = new EntityInsertionAdapter<AccountInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_tb` (`ssoid`,`primaryToken`,`refreshTicket`,`userName`,`country`,`isNeed2Bind`,`isNameModified`,`autoTokenExpirationTime`,`avatar`,`deviceId`,`accountName`,`alive`,`loginStatus`,`userTime`,`json`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountInfo value) {
        // Bind positions 1 to 15 follow the column order in createQuery exactly, so adding or
        // moving a column means changing both together; each string that is null is bound as SQL
        // NULL.
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getPrimaryToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPrimaryToken());
        }
        if (value.getRefreshTicket() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRefreshTicket());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCountry());
        }
        // These three values are bound as integers with no null branch, unlike the string columns
        // around them.
        stmt.bindLong(6, value.isNeed2Bind());
        stmt.bindLong(7, value.isNameModified());
        stmt.bindLong(8, value.getAutoTokenExpirationTime());
        if (value.getAvatar() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAvatar());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeviceId());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAccountName());
        }
        if (value.getAlive() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAlive());
        }
        if (value.getLoginStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLoginStatus());
        }
        if (value.getUserTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUserTime());
        }
        if (value.getJson() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getJson());
        }
      }
    };
    // SET rewrites ssoid with the same value it matches on, so ssoid is bound at both position 1
    // and position 7; if getSsoid() is null, WHERE ssoid = NULL matches no row and nothing
    // changes.
    this.__updateAdapterOfUpdateAccountInfo = new EntityDeletionOrUpdateAdapter<UpdateAccountInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`accountName` = ?,`isNeed2Bind` = ?,`userName` = ?,`isNameModified` = ?,`avatar` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateAccountInfo value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccountName());
        }
        stmt.bindLong(3, value.isNeed2Bind());
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        stmt.bindLong(5, value.isNameModified());
        if (value.getAvatar() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAvatar());
        }
        if (value.getSsoid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSsoid());
        }
      }
    };
    // Same ssoid-keyed pattern, touching only accountName and isNeed2Bind; positions 1 and 4 both
    // carry ssoid.
    this.__updateAdapterOfUpdateAccountName = new EntityDeletionOrUpdateAdapter<UpdateAccountName>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`accountName` = ?,`isNeed2Bind` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateAccountName value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getAccountName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccountName());
        }
        stmt.bindLong(3, value.isNeed2Bind());
        if (value.getSsoid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSsoid());
        }
      }
    };
    // Updates only avatar for the row whose ssoid matches position 3.
    this.__updateAdapterOfUpdateAvatar = new EntityDeletionOrUpdateAdapter<UpdateAvatar>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`avatar` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateAvatar value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAvatar());
        }
        if (value.getSsoid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSsoid());
        }
      }
    };
    // Updates userName together with isNameModified, so both change in one statement.
    this.__updateAdapterOfUpdateUserName = new EntityDeletionOrUpdateAdapter<UpdateUserName>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`userName` = ?,`isNameModified` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateUserName value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        stmt.bindLong(3, value.isNameModified());
        if (value.getSsoid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSsoid());
        }
      }
    };
    // Updates only the token expiry time, bound as a long at position 2.
    this.__updateAdapterOfUpdateTokenTime = new EntityDeletionOrUpdateAdapter<UpdateTokenTime>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`autoTokenExpirationTime` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateTokenTime value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        stmt.bindLong(2, value.getAutoTokenExpirationTime());
        if (value.getSsoid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSsoid());
        }
      }
    };
    // Writes primaryToken and refreshTicket in one statement, so a reader never sees one of them
    // changed without the other.
    this.__updateAdapterOfUpdatePrimaryTokenAndTicket = new EntityDeletionOrUpdateAdapter<UpdatePrimaryTokenAndTicket>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`primaryToken` = ?,`refreshTicket` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdatePrimaryTokenAndTicket value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getPrimaryToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPrimaryToken());
        }
        if (value.getRefreshTicket() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRefreshTicket());
        }
        if (value.getSsoid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSsoid());
        }
      }
    };
    // Replaces the whole json text of the matching row.
    this.__updateAdapterOfUpdateJson = new EntityDeletionOrUpdateAdapter<UpdateJson>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`json` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateJson value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJson());
        }
        if (value.getSsoid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSsoid());
        }
      }
    };
    // Updates only loginStatus, the column that queryCursorForAccountStatus later reads back.
    this.__updateAdapterOfUpdateLoginStatus = new EntityDeletionOrUpdateAdapter<UpdateLoginStatus>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`loginStatus` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateLoginStatus value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getLoginStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoginStatus());
        }
        if (value.getSsoid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSsoid());
        }
      }
    };
    // Updates only deviceId for the matching ssoid.
    this.__updateAdapterOfUpdateDeviceId = new EntityDeletionOrUpdateAdapter<UpdateDeviceId>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_tb` SET `ssoid` = ?,`deviceId` = ? WHERE `ssoid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpdateDeviceId value) {
        if (value.getSsoid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSsoid());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceId());
        }
        if (value.getSsoid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSsoid());
        }
      }
    };
    // A SharedSQLiteStatement compiles its SQL once and lends it to one caller at a time through
    // acquire and release.
    this.__preparedStmtOfDeleteAccountById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM user_tb WHERE ssoid = ?";
      }
    };
    // Changes a row's key: position 1 is the new ssoid, position 2 the userTime, and position 3
    // the old ssoid that selects the row.
    this.__preparedStmtOfUpdateSsoid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE user_tb SET ssoid=?, userTime=? WHERE ssoid = ?";
      }
    };
  }

  /** One user_tb row of the cursor as an AccountInfo. */
  private static AccountInfo readAccount(Cursor _cursor) {
    final AccountInfo _item;
    // Column indices are looked up by name for each row, so this works for any SELECT * order, but
    // it throws if any of the 15 columns is missing from the cursor.
    final int _issoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
    final int _iprimaryToken = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryToken");
    final int _irefreshTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshTicket");
    final int _iuserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
    final int _icountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
    final int _iisNeed2Bind = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeed2Bind");
    final int _iisNameModified = CursorUtil.getColumnIndexOrThrow(_cursor, "isNameModified");
    final int _iautoTokenExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "autoTokenExpirationTime");
    final int _iavatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
    final int _ideviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
    final int _iaccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
    final int _ialive = CursorUtil.getColumnIndexOrThrow(_cursor, "alive");
    final int _iloginStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "loginStatus");
    final int _iuserTime = CursorUtil.getColumnIndexOrThrow(_cursor, "userTime");
    final int _ijson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
    final String _tmpssoid = _cursor.isNull(_issoid) ? null : _cursor.getString(_issoid);
    final String _tmpprimaryToken = _cursor.isNull(_iprimaryToken) ? null : _cursor.getString(_iprimaryToken);
    final String _tmprefreshTicket = _cursor.isNull(_irefreshTicket) ? null : _cursor.getString(_irefreshTicket);
    final String _tmpuserName = _cursor.isNull(_iuserName) ? null : _cursor.getString(_iuserName);
    final String _tmpcountry = _cursor.isNull(_icountry) ? null : _cursor.getString(_icountry);
    // These three columns are read as primitives, so no null check is made before reading them.
    final int _tmpisNeed2Bind = _cursor.getInt(_iisNeed2Bind);
    final int _tmpisNameModified = _cursor.getInt(_iisNameModified);
    final long _tmpautoTokenExpirationTime = _cursor.getLong(_iautoTokenExpirationTime);
    final String _tmpavatar = _cursor.isNull(_iavatar) ? null : _cursor.getString(_iavatar);
    final String _tmpdeviceId = _cursor.isNull(_ideviceId) ? null : _cursor.getString(_ideviceId);
    final String _tmpaccountName = _cursor.isNull(_iaccountName) ? null : _cursor.getString(_iaccountName);
    final String _tmpalive = _cursor.isNull(_ialive) ? null : _cursor.getString(_ialive);
    final String _tmploginStatus = _cursor.isNull(_iloginStatus) ? null : _cursor.getString(_iloginStatus);
    final String _tmpuserTime = _cursor.isNull(_iuserTime) ? null : _cursor.getString(_iuserTime);
    final String _tmpjson = _cursor.isNull(_ijson) ? null : _cursor.getString(_ijson);
    // The argument order must match the AccountInfo constructor, which is the same order as the
    // insert column list.
    _item = new AccountInfo(_tmpssoid, _tmpprimaryToken, _tmprefreshTicket, _tmpuserName, _tmpcountry, _tmpisNeed2Bind, _tmpisNameModified, _tmpautoTokenExpirationTime, _tmpavatar, _tmpdeviceId, _tmpaccountName, _tmpalive, _tmploginStatus, _tmpuserTime, _tmpjson);
    return _item;
  }

  private static RoomSQLiteQuery query(String sql, String... args) {
    // The placeholder count equals args.length, and binding is 1-based: query(sql, "x") binds "x"
    // at position 1, and a call with no args binds nothing.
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

  private AccountInfo first(RoomSQLiteQuery _statement) {
    // Closes the cursor but not the statement, because the caller owns the statement and decides
    // when to release it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Returns null when nothing matches; when several rows match, only the first one the cursor
      // yields is read.
      return _cursor.moveToFirst() ? readAccount(_cursor) : null;
    } finally {
      _cursor.close();
    }
  }

  private List<AccountInfo> all(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count up front, and moveToNext starts from before the first
      // row, so an empty table yields an empty list rather than null.
      final List<AccountInfo> _result = new ArrayList<AccountInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readAccount(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private LiveData<AccountInfo> liveFirst(final RoomSQLiteQuery _statement) {
    // The callable runs again each time user_tb is invalidated, so the same statement is reused
    // across runs and is released only in finalize, once the LiveData and its callable are no
    // longer referenced.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_tb"}, false, new Callable<AccountInfo>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public AccountInfo call() throws Exception {
        return first(_statement);
      }
    });
  }

  private AccountInfo syncFirst(RoomSQLiteQuery _statement) {
    // Blocking reads refuse to run inside a suspending transaction, and the statement is released
    // right after its single use.
    __db.assertNotSuspendingTransaction();
    try {
      return first(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<AccountInfo> queryInfoAliveId(String alive) {
    // LiveData of the first row whose alive column equals the given value; a null argument binds
    // NULL, which SQL equality never matches, so the value stays null.
    return liveFirst(query("SELECT * FROM user_tb WHERE alive = ?", alive));
  }

  @Override
  public LiveData<AccountInfo> queryAccountById(String ssoid) {
    return liveFirst(query("SELECT * FROM user_tb WHERE ssoid = ?", ssoid));
  }

  @Override
  public AccountInfo syncQueryInfoById(String ssoid) {
    // One-shot lookup by ssoid on the calling thread; returns null when there is no such row.
    return syncFirst(query("SELECT * FROM user_tb WHERE ssoid = ?", ssoid));
  }

  @Override
  public LiveData<List<AccountInfo>> queryAllAccount() {
    final RoomSQLiteQuery _statement = query("SELECT * FROM user_tb");
    // Same re-run-on-invalidation pattern as liveFirst, but each run returns the whole table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_tb"}, false, new Callable<List<AccountInfo>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<AccountInfo> call() throws Exception {
        return all(_statement);
      }
    });
  }

  @Override
  public List<AccountInfo> syncQueryAll() {
    // One-shot read of the whole table; the statement is released in finally even if reading
    // throws.
    final RoomSQLiteQuery _statement = query("SELECT * FROM user_tb");
    __db.assertNotSuspendingTransaction();
    try {
      return all(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public void insertAllAccount(final List<AccountInfo> datas) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in inside one transaction, so if one row throws, endTransaction rolls
    // back every row of that call because the transaction was never marked successful.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccountInfo.insert(datas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAccount(final AccountInfo data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single row inserted under the same replace-on-conflict rule as the list insert.
      __insertionAdapterOfAccountInfo.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AccountInfo syncDefaultQueryInfo(String alive) {
    // Blocking counterpart of queryInfoAliveId, with the same null and first-row rules.
    return syncFirst(query("SELECT * FROM user_tb WHERE alive = ?", alive));
  }

  @Override
  public Cursor queryCursorForAccountStatus(String alive) {
    // The alias renames loginStatus to accountStatus, so callers must read the column by that
    // name.
    final RoomSQLiteQuery _statement = query("SELECT loginStatus as accountStatus FROM user_tb WHERE alive = ?", alive);
    // Returns the open cursor itself, so the caller must close it.
    return __db.query(_statement);
  }

  @Override
  public void deleteAccountById(String ssoid) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction opens and released in finally after it
    // ends, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccountById.acquire();
    if (ssoid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, ssoid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAccountById.release(_stmt);
    }
  }

  @Override
  public void updateSsoid(String ssoid, String userTime, String oldSsoid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSsoid.acquire();
    if (ssoid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, ssoid);
    }
    if (userTime == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, userTime);
    }
    if (oldSsoid == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, oldSsoid);
    }
    // Executed as its own transaction, matching every other write in this class.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the next caller gets the statement back once this
      // write is fully committed or rolled back.
      __preparedStmtOfUpdateSsoid.release(_stmt);
    }
  }

  @Override
  public void updateAccountInfo(final UpdateAccountInfo info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of changed rows, but it is dropped here, so an update that
      // matches no ssoid does nothing silently.
      __updateAdapterOfUpdateAccountInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAccountName(final UpdateAccountName info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction wrapper, with the row count dropped.
      __updateAdapterOfUpdateAccountName.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAvatar(final UpdateAvatar info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction wrapper, with the row count dropped.
      __updateAdapterOfUpdateAvatar.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUserName(final UpdateUserName info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction wrapper, with the row count dropped.
      __updateAdapterOfUpdateUserName.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTokenTime(final UpdateTokenTime info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction wrapper, with the row count dropped.
      __updateAdapterOfUpdateTokenTime.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePrimaryTokenAndTicket(final UpdatePrimaryTokenAndTicket info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Token and ticket are committed together in one transaction.
      __updateAdapterOfUpdatePrimaryTokenAndTicket.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateJson(final UpdateJson info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction wrapper, with the row count dropped.
      __updateAdapterOfUpdateJson.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLoginStatus(final UpdateLoginStatus info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction wrapper, with the row count dropped.
      __updateAdapterOfUpdateLoginStatus.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDeviceId(final UpdateDeviceId info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction wrapper, with the row count dropped.
      __updateAdapterOfUpdateDeviceId.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
