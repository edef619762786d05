/*
 * Writes DBReportBugEntity objects into an ObjectBox store. Property ids are copied once from
 * DBReportBugEntity_. put sends strings in three batches of four and numbers in one final batch.
 * It then writes the returned id back to the entity, attaches the store, and applies the three
 * to-many relations. Factory lets the store create this cursor for each transaction.
 */
package com.android.realme.entity.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "DBReportBugEntity".
 */
public final class DBReportBugEntityCursor extends Cursor<DBReportBugEntity> {
    /**
     * Resolves ids through DBReportBugEntity_, which reads them from the entity's getId.
     */
    private static final DBReportBugEntity_.DBReportBugEntityIdGetter ID_GETTER = DBReportBugEntity_.__ID_GETTER;

    /**
     * Property ids are copied to static ints, so put does not read the Property objects on every
     * call.
     */
    private final static int __ID_contact = DBReportBugEntity_.contact.id;
    private final static int __ID_serialNumber = DBReportBugEntity_.serialNumber.id;
    private final static int __ID_category = DBReportBugEntity_.category.id;
    private final static int __ID_forumId = DBReportBugEntity_.forumId.id;
    private final static int __ID_phoneModel = DBReportBugEntity_.phoneModel.id;
    private final static int __ID_problemDescription = DBReportBugEntity_.problemDescription.id;
    private final static int __ID_recurrenceRate = DBReportBugEntity_.recurrenceRate.id;
    private final static int __ID_systemVersion = DBReportBugEntity_.systemVersion.id;
    private final static int __ID_occurredAt = DBReportBugEntity_.occurredAt.id;
    private final static int __ID_time = DBReportBugEntity_.time.id;
    private final static int __ID_type = DBReportBugEntity_.type.id;
    private final static int __ID_typeId = DBReportBugEntity_.typeId.id;
    private final static int __ID_logFilePath = DBReportBugEntity_.logFilePath.id;
    private final static int __ID_logFileUrl = DBReportBugEntity_.logFileUrl.id;
    private final static int __ID_createDate = DBReportBugEntity_.createDate.id;
    private final static int __ID_status = DBReportBugEntity_.status.id;

    /**
     * The cursor handle and transaction come from the store through Factory. The entity
     * description passed up is DBReportBugEntity_.__INSTANCE.
     */
    public DBReportBugEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DBReportBugEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DBReportBugEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(DBReportBugEntity entity) {
        String contact = entity.getContact();
        // A property id of 0 tells the collect call to skip that slot, so a null string is left
        // unset rather than written. For example, a null contact gives __id1 = 0.
        int __id1 = contact != null ? __ID_contact : 0;
        String serialNumber = entity.getSerialNumber();
        int __id2 = serialNumber != null ? __ID_serialNumber : 0;
        String category = entity.getCategory();
        int __id3 = category != null ? __ID_category : 0;
        String phoneModel = entity.getPhoneModel();
        int __id4 = phoneModel != null ? __ID_phoneModel : 0;
        // PUT_FLAG_FIRST opens a put that spans several calls. The middle calls pass 0, and the
        // last passes PUT_FLAG_COMPLETE. A new field has to go into one of these calls without
        // changing that first-to-complete order.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, contact, __id2, serialNumber, __id3, category, __id4, phoneModel);
        String problemDescription = entity.getProblemDescription();
        int __id6 = problemDescription != null ? __ID_problemDescription : 0;
        String recurrenceRate = entity.getRecurrenceRate();
        int __id7 = recurrenceRate != null ? __ID_recurrenceRate : 0;
        String systemVersion = entity.getSystemVersion();
        int __id8 = systemVersion != null ? __ID_systemVersion : 0;
        String time = entity.getTime();
        int __id10 = time != null ? __ID_time : 0;
        collect400000(cursor, 0, 0, __id6, problemDescription, __id7, recurrenceRate, __id8, systemVersion, __id10, time);
        String type = entity.getType();
        int __id11 = type != null ? __ID_type : 0;
        String logFilePath = entity.getLogFilePath();
        int __id14 = logFilePath != null ? __ID_logFilePath : 0;
        String logFileUrl = entity.getLogFileUrl();
        int __id15 = logFileUrl != null ? __ID_logFileUrl : 0;
        String status = entity.getStatus();
        int __id16 = status != null ? __ID_status : 0;
        collect400000(cursor, 0, 0, __id11, type, __id14, logFilePath, __id15, logFileUrl, __id16, status);
        Long forumId = entity.getForumId();
        int __id5 = forumId != null ? __ID_forumId : 0;
        // The final call carries the entity's current id, 0 for a new entity, plus the numeric
        // values, and returns the id actually used. A null forumId sends 0 as both the property id
        // and the value, so nothing is written for it.
        long id = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id5, __id5 != 0 ? forumId : 0, __ID_occurredAt, entity.getOccurredAt(), __ID_createDate, entity.getCreateDate(), __ID_typeId, entity.getTypeId());
        // The id is written back before the relations are applied, so the caller's object and the
        // relation updates below see the stored id.
        entity.id = id;

        // The relations are applied only after the id is set and the store is attached, so each
        // ToMany works against a stored owner.
        attachEntity(entity);
        checkApplyToManyToDb(entity.getImages(), DBImageEntity.class);
        checkApplyToManyToDb(entity.getVideos(), DBVideoEntity.class);
        checkApplyToManyToDb(entity.getSubForumIds(), DBSubForumIdEntity.class);
        return id;
    }

    /**
     * Gives the entity the cursor's store so its ToMany relations can load and save through it.
     */
    private void attachEntity(DBReportBugEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Internal
    static final class Factory implements CursorFactory<DBReportBugEntity> {
        @Override
        public Cursor<DBReportBugEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DBReportBugEntityCursor(tx, cursor, boxStore);
        }
    }
}
