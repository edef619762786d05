/*
 * Keeps per-channel message history in the shared store, keyed by channel id and message id.
 * Saving looks up an existing row only for messages sent successfully, refreshes that row's
 * content fields in place or builds a new entity, and then writes it through BoxHelper. Removal
 * either stamps a stored message with a deletion time or deletes the row outright. The MsgStatus
 * string constants mark whether a saved message was sent or failed.
 */
package com.android.realme.database.helper;

import android.text.TextUtils;

import com.android.realme.entity.db.DBMessageHistoryEntity;
import com.android.realme.entity.db.DBMessageHistoryEntity_;
import com.android.realme2.mine.model.entity.MessageHistoryEntity;

import io.objectbox.query.QueryBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * <pre>
 *     desc   : 会话消息数据操作
 * </pre>
 */
public class BoxMessageHistoryHelper {

    /**
     * All of the channel's rows, matched ignoring case and sorted by createdAt ascending.
     */
    public static List<DBMessageHistoryEntity> getSavedMessageHistory(String channelId) {
        QueryBuilder<DBMessageHistoryEntity> queryBuilder = BoxHelper.createQueryBuilder(DBMessageHistoryEntity.class)
                .equal(DBMessageHistoryEntity_.channelId, channelId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .order(DBMessageHistoryEntity_.createdAt); //按时间升序

        return BoxHelper.get().queryAll(queryBuilder);
    }

    /**
     * Both ids must match, ignoring case; returns the first match or null.
     */
    public static DBMessageHistoryEntity getSavedMessageHistory(String channelId, String messageId) {
        QueryBuilder<DBMessageHistoryEntity> queryBuilder = BoxHelper.createQueryBuilder(DBMessageHistoryEntity.class)
                .equal(DBMessageHistoryEntity_.channelId, channelId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .equal(DBMessageHistoryEntity_.messageId, messageId, QueryBuilder.StringOrder.CASE_INSENSITIVE);

        return BoxHelper.get().queryFirst(queryBuilder);
    }

    /**
     * Every entry of a fetched list is saved as sent, so rows that already exist are refreshed
     * instead of duplicated; a null list throws here.
     */
    public static void saveMessageHistory(String channelId, List<MessageHistoryEntity> messageHistoryEntityList) {
        for (MessageHistoryEntity entity : messageHistoryEntityList) {
            saveMessageHistory(channelId, entity, MsgStatus.SEND_SUCCESS);
        }
    }

    public static DBMessageHistoryEntity saveMessageHistory(String channelId, MessageHistoryEntity entity, @MsgStatus String msgStatus) {
        DBMessageHistoryEntity dbEntity = null;
        // Only successful messages are looked up, so a failed message always gets a new row even
        // if a row with the same id exists.
        if (TextUtils.equals(msgStatus, MsgStatus.SEND_SUCCESS)) {
            dbEntity = getSavedMessageHistory(channelId, entity.id);
        }

        if (dbEntity == null) {
            dbEntity = DBMessageHistoryEntity.entityToDb(channelId, entity, msgStatus);
        } else {
            // The existing row keeps its ids and status; only these five fields are refreshed from
            // the incoming entity.
            dbEntity.setCreatedAt(entity.createdAt);
            dbEntity.setExtra(entity.extra);
            dbEntity.setDeletedAt(entity.deletedAt);
            dbEntity.setContent(entity.content);
            dbEntity.setContentType(entity.contentType);
        }

        BoxHelper.get().writeData(DBMessageHistoryEntity.class, dbEntity);
        return dbEntity;
    }

    public static void updateMessageRemoveStatus(String channelId, String messageId) {
        DBMessageHistoryEntity historyEntity = getSavedMessageHistory(channelId, messageId);
        if (historyEntity != null) {
            // Soft delete: the row stays and deletedAt is set to the current epoch milliseconds.
            historyEntity.setDeletedAt(System.currentTimeMillis());
            BoxHelper.get().writeData(DBMessageHistoryEntity.class, historyEntity);
        }
    }

    /**
     * Hard delete; deleteData skips a null entity.
     */
    public static void removeSavedMessage(DBMessageHistoryEntity historyEntity) {
        BoxHelper.get().deleteData(DBMessageHistoryEntity.class, historyEntity);
    }

    /**
     * Source-only retention: the constants are plain strings, and the annotation only marks which
     * values the status parameter expects.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MsgStatus {
        String SEND_SUCCESS = "send_success";
        String SEND_FAILURE = "send_failure";
    }

}
