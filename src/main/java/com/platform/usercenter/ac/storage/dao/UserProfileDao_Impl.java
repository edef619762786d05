/*
 * Stores user profile rows in user_profileinfo and reads them back as LiveData. Inserts, updates
 * and the whole-table delete each run in their own transaction through prebuilt statements, and
 * insertOrUpdate wraps the interface's default body the same way. Reads build a statement with
 * bound() or a no-argument acquire. observe() turns that statement into LiveData whose callable
 * maps the first row with __entityFromCursor. The bind order in both adapters must match the
 * column lists in their SQL text, and __entityFromCursor must name every column it reads, so
 * adding a field means changing all three places in step.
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

import com.platform.usercenter.ac.storage.table.UserProfileInfo;

import java.util.concurrent.Callable;

/**
 * Room DAO over user_profileinfo, in the form Room 2.4 generates it (laid out as
 * ComponentConfigDao_Impl).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserProfileDao_Impl implements UserProfileDao {
  private final RoomDatabase __db;

  // Inserts with INSERT OR REPLACE, so a row that conflicts with an existing one on a unique
  // constraint replaces it instead of failing.
  private final EntityInsertionAdapter<UserProfileInfo> __insertionAdapterOfUserProfileInfo;

  // Updates the row whose id matches. UPDATE OR REPLACE deletes any other row the new values would
  // clash with on a unique constraint, instead of failing.
  private final EntityDeletionOrUpdateAdapter<UserProfileInfo> __updateAdapterOfUserProfileInfo;

  // Clears the whole table, since the DELETE has no WHERE clause.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public UserProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserProfileInfo = new EntityInsertionAdapter<UserProfileInfo>(__db) {
      @Override
      public String createQuery() {
        // The last placeholder is wrapped in nullif(?, 0), so an entity with id 0 writes NULL to
        // id rather than 0, while any other id, say 5, is written as 5.
        return "INSERT OR REPLACE INTO `user_profileinfo` (`ssoid`,`accountName`,`userName`,`avatarUrl`,`realName`,`lastName`,`firstName`,`birthday`,`sex`,`country`,`maskedMobile`,`maskedEmail`,`status`,`nameHasModified`,`emergencyContactHasRebind`,`rebindMobileAuditStatus`,`latestLoginRecordStamp`,`deviceId`,`privacyAuthorizationStatus`,`unbindContact`,`emailConflictResolvingUrl`,`mobileConflictResolvingUrl`,`childNum`,`classifyByAge`,`omojiVideoUrl`,`omojiVideoSize`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfileInfo value) {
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
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatarUrl());
        }
        if (value.getRealName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRealName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastName());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFirstName());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBirthday());
        }
        if (value.getSex() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSex());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountry());
        }
        if (value.getMaskedMobile() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMaskedMobile());
        }
        if (value.getMaskedEmail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMaskedEmail());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStatus());
        }
        // Booleans are stored as 1 for true and 0 for false; __entityFromCursor turns them back
        // with a != 0 test.
        stmt.bindLong(14, value.getNameHasModified() ? 1 : 0);
        stmt.bindLong(15, value.getEmergencyContactHasRebind() ? 1 : 0);
        if (value.getRebindMobileAuditStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRebindMobileAuditStatus());
        }
        // The numeric fields at 17, 19, 26 and 27 are bound with no null branch, so these columns
        // always receive a number from this adapter.
        stmt.bindLong(17, value.getLatestLoginRecordStamp());
        if (value.getDeviceId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDeviceId());
        }
        stmt.bindLong(19, value.getPrivacyAuthorizationStatus());
        if (value.getUnbindContact() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUnbindContact());
        }
        if (value.getEmailConflictResolvingUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getEmailConflictResolvingUrl());
        }
        if (value.getMobileConflictResolvingUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getMobileConflictResolvingUrl());
        }
        if (value.getChildNum() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getChildNum());
        }
        if (value.getClassifyByAge() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getClassifyByAge());
        }
        if (value.getOmojiVideoUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getOmojiVideoUrl());
        }
        stmt.bindLong(26, value.getOmojiVideoSize());
        // The id goes to the nullif placeholder, which is where an id of 0 becomes NULL.
        stmt.bindLong(27, value.getId());
      }
    };
    this.__updateAdapterOfUserProfileInfo = new EntityDeletionOrUpdateAdapter<UserProfileInfo>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is set from the entity, and the WHERE clause matches that
        // same id, so the row keeps its id. An entity whose id matches no stored row changes
        // nothing.
        return "UPDATE OR REPLACE `user_profileinfo` SET `ssoid` = ?,`accountName` = ?,`userName` = ?,`avatarUrl` = ?,`realName` = ?,`lastName` = ?,`firstName` = ?,`birthday` = ?,`sex` = ?,`country` = ?,`maskedMobile` = ?,`maskedEmail` = ?,`status` = ?,`nameHasModified` = ?,`emergencyContactHasRebind` = ?,`rebindMobileAuditStatus` = ?,`latestLoginRecordStamp` = ?,`deviceId` = ?,`privacyAuthorizationStatus` = ?,`unbindContact` = ?,`emailConflictResolvingUrl` = ?,`mobileConflictResolvingUrl` = ?,`childNum` = ?,`classifyByAge` = ?,`omojiVideoUrl` = ?,`omojiVideoSize` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfileInfo value) {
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
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatarUrl());
        }
        if (value.getRealName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRealName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastName());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFirstName());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBirthday());
        }
        if (value.getSex() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSex());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountry());
        }
        if (value.getMaskedMobile() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMaskedMobile());
        }
        if (value.getMaskedEmail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMaskedEmail());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getStatus());
        }
        stmt.bindLong(14, value.getNameHasModified() ? 1 : 0);
        stmt.bindLong(15, value.getEmergencyContactHasRebind() ? 1 : 0);
        if (value.getRebindMobileAuditStatus() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRebindMobileAuditStatus());
        }
        stmt.bindLong(17, value.getLatestLoginRecordStamp());
        if (value.getDeviceId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDeviceId());
        }
        stmt.bindLong(19, value.getPrivacyAuthorizationStatus());
        if (value.getUnbindContact() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUnbindContact());
        }
        if (value.getEmailConflictResolvingUrl() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getEmailConflictResolvingUrl());
        }
        if (value.getMobileConflictResolvingUrl() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getMobileConflictResolvingUrl());
        }
        if (value.getChildNum() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getChildNum());
        }
        if (value.getClassifyByAge() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getClassifyByAge());
        }
        if (value.getOmojiVideoUrl() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getOmojiVideoUrl());
        }
        stmt.bindLong(26, value.getOmojiVideoSize());
        // Position 27 sets id and 28 selects the row, and both carry getId(). Here id 0 only
        // matches a stored row whose id is 0, unlike the insert, which turns 0 into NULL.
        stmt.bindLong(27, value.getId());
        stmt.bindLong(28, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM user_profileinfo";
      }
    };
  }

  @Override
  public void insert(final UserProfileInfo entity) {
    // Refuses to run from inside a suspending transaction before opening this blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserProfileInfo.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserProfileInfo entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle applies the update to this one entity. If it throws, setTransactionSuccessful is
      // skipped and endTransaction rolls the change back.
      __updateAdapterOfUserProfileInfo.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdate(final UserProfileInfo entity) {
    // The interface's default body runs inside this transaction, so all reads and writes it makes
    // commit together or are rolled back together.
    __db.beginTransaction();
    try {
      UserProfileDao.DefaultImpls.insertOrUpdate(UserProfileDao_Impl.this, entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and handed back in finally after it
    // ends, so the next call can reuse it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<UserProfileInfo> query() {
    // No arguments, no filter and no ORDER BY, so the LiveData carries whichever row SQLite
    // returns first.
    return observe(RoomSQLiteQuery.acquire("SELECT * FROM user_profileinfo", 0));
  }

  @Override
  public LiveData<UserProfileInfo> queryByAccountName(final String accountName) {
    // A null accountName binds NULL, and accountName = NULL matches no row, so the LiveData then
    // emits null.
    return observe(bound("SELECT * FROM user_profileinfo where accountName = ?", accountName));
  }

  @Override
  public LiveData<UserProfileInfo> queryBySsoid(final String ssoid) {
    // The lookup by ssoid behaves the same way: a null ssoid finds nothing, and several matching
    // rows yield only the first one returned.
    return observe(bound("SELECT * FROM user_profileinfo where ssoid = ?", ssoid));
  }

  // Acquires a one-argument pooled statement and binds arg at index 1, or NULL when arg is null.
  // Releasing it falls to the callable built in observe().
  private static RoomSQLiteQuery bound(String sql, String arg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    if (arg == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, arg);
    }
    return _statement;
  }

  /** The first matching row, read again whenever user_profileinfo changes; null when none. */
  private LiveData<UserProfileInfo> observe(final RoomSQLiteQuery _statement) {
    // Watches only user_profileinfo, and the false flag reads without a wrapping transaction
    // because each run is a single SELECT.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_profileinfo"}, false, new Callable<UserProfileInfo>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public UserProfileInfo call() throws Exception {
        // The cursor is closed in finally on every run, whether a row was found, none was, or the
        // mapping threw.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityFromCursor(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Looks up each column by name, so column order in the result does not matter, but it throws if
  // any of these columns is absent. ssoid goes through the constructor and every other field
  // through its setter.
  private static UserProfileInfo __entityFromCursor(Cursor _cursor) {
    final int _iSsoid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoid");
    final int _iId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _iAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
    final int _iUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
    final int _iAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
    final int _iRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "realName");
    final int _iLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
    final int _iFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
    final int _iBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
    final int _iSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
    final int _iCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
    final int _iMaskedMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "maskedMobile");
    final int _iMaskedEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "maskedEmail");
    final int _iStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
    final int _iNameHasModified = CursorUtil.getColumnIndexOrThrow(_cursor, "nameHasModified");
    final int _iEmergencyContactHasRebind = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyContactHasRebind");
    final int _iRebindMobileAuditStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rebindMobileAuditStatus");
    final int _iLatestLoginRecordStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "latestLoginRecordStamp");
    final int _iDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
    final int _iPrivacyAuthorizationStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyAuthorizationStatus");
    final int _iUnbindContact = CursorUtil.getColumnIndexOrThrow(_cursor, "unbindContact");
    final int _iEmailConflictResolvingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "emailConflictResolvingUrl");
    final int _iMobileConflictResolvingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileConflictResolvingUrl");
    final int _iChildNum = CursorUtil.getColumnIndexOrThrow(_cursor, "childNum");
    final int _iClassifyByAge = CursorUtil.getColumnIndexOrThrow(_cursor, "classifyByAge");
    final int _iOmojiVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "omojiVideoUrl");
    final int _iOmojiVideoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "omojiVideoSize");
    // The entity is built from ssoid alone; each remaining field is then overwritten from its
    // column below.
    final UserProfileInfo _entity = new UserProfileInfo(_cursor.isNull(_iSsoid) ? null : _cursor.getString(_iSsoid));
    _entity.setId(_cursor.getInt(_iId));
    _entity.setAccountName(_cursor.isNull(_iAccountName) ? null : _cursor.getString(_iAccountName));
    _entity.setUserName(_cursor.isNull(_iUserName) ? null : _cursor.getString(_iUserName));
    _entity.setAvatarUrl(_cursor.isNull(_iAvatarUrl) ? null : _cursor.getString(_iAvatarUrl));
    _entity.setRealName(_cursor.isNull(_iRealName) ? null : _cursor.getString(_iRealName));
    _entity.setLastName(_cursor.isNull(_iLastName) ? null : _cursor.getString(_iLastName));
    _entity.setFirstName(_cursor.isNull(_iFirstName) ? null : _cursor.getString(_iFirstName));
    _entity.setBirthday(_cursor.isNull(_iBirthday) ? null : _cursor.getString(_iBirthday));
    _entity.setSex(_cursor.isNull(_iSex) ? null : _cursor.getString(_iSex));
    _entity.setCountry(_cursor.isNull(_iCountry) ? null : _cursor.getString(_iCountry));
    _entity.setMaskedMobile(_cursor.isNull(_iMaskedMobile) ? null : _cursor.getString(_iMaskedMobile));
    _entity.setMaskedEmail(_cursor.isNull(_iMaskedEmail) ? null : _cursor.getString(_iMaskedEmail));
    _entity.setStatus(_cursor.isNull(_iStatus) ? null : _cursor.getString(_iStatus));
    // A stored 1 reads as true and 0 as false; any other non-zero number would also read as true.
    _entity.setNameHasModified(_cursor.getInt(_iNameHasModified) != 0);
    _entity.setEmergencyContactHasRebind(_cursor.getInt(_iEmergencyContactHasRebind) != 0);
    _entity.setRebindMobileAuditStatus(_cursor.isNull(_iRebindMobileAuditStatus) ? null : _cursor.getString(_iRebindMobileAuditStatus));
    // These numeric columns are read straight from the cursor with no isNull branch, matching the
    // binding side, which always writes a number to them.
    _entity.setLatestLoginRecordStamp(_cursor.getLong(_iLatestLoginRecordStamp));
    _entity.setDeviceId(_cursor.isNull(_iDeviceId) ? null : _cursor.getString(_iDeviceId));
    _entity.setPrivacyAuthorizationStatus(_cursor.getInt(_iPrivacyAuthorizationStatus));
    _entity.setUnbindContact(_cursor.isNull(_iUnbindContact) ? null : _cursor.getString(_iUnbindContact));
    _entity.setEmailConflictResolvingUrl(_cursor.isNull(_iEmailConflictResolvingUrl) ? null : _cursor.getString(_iEmailConflictResolvingUrl));
    _entity.setMobileConflictResolvingUrl(_cursor.isNull(_iMobileConflictResolvingUrl) ? null : _cursor.getString(_iMobileConflictResolvingUrl));
    _entity.setChildNum(_cursor.isNull(_iChildNum) ? null : _cursor.getString(_iChildNum));
    _entity.setClassifyByAge(_cursor.isNull(_iClassifyByAge) ? null : _cursor.getString(_iClassifyByAge));
    _entity.setOmojiVideoUrl(_cursor.isNull(_iOmojiVideoUrl) ? null : _cursor.getString(_iOmojiVideoUrl));
    _entity.setOmojiVideoSize(_cursor.getLong(_iOmojiVideoSize));
    return _entity;
  }
}
