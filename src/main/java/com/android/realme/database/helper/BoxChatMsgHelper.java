/*
 * Saves, reads and edits chat-list rows in the current store through the BoxHelper singleton.
 * Lookups by the other user's id go through getSavedChatMsg(String). Clearing the unread count and
 * deleting a single row both reuse that lookup before writing or removing. Saving converts each
 * incoming chat-list entry to a database entity and writes the whole batch in one call.
 */
package com.android.realme.database.helper;

import com.android.realme.entity.db.DBChatMsgEntity;
import com.android.realme.entity.db.DBChatMsgEntity_;
import com.android.realme2.mine.model.entity.ChatListEntity;
import com.lanmenix.base.util.CollectionUtils;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : ChatList消息数据操作
 * </pre>
 */
public class BoxChatMsgHelper {

    //清除未读数
    public static void clearChatMsgUnread(String otherUserId) {
        DBChatMsgEntity dbChatMsgEntity = getSavedChatMsg(otherUserId);
        if (dbChatMsgEntity != null) {
            dbChatMsgEntity.setUnread(0);
        }
        // Runs even when no row matched; writeData skips a null object, so an unknown id writes
        // nothing.
        BoxHelper.get().writeData(DBChatMsgEntity.class, dbChatMsgEntity);
    }

    //删除所有已保存的ChatList消息
    public static void deleteAllSavedChatMsg() {
        BoxHelper.get().deleteAllModel(DBChatMsgEntity.class);
    }

    //删除某条ChatList消息
    public static void deleteSavedChatMsg(String otherUserId) {
        DBChatMsgEntity dbChatMsgEntity = getSavedChatMsg(otherUserId);
        if (dbChatMsgEntity != null) {
            BoxHelper.get().deleteData(DBChatMsgEntity.class, dbChatMsgEntity);
        }
    }

    //获取已保存的ChatList消息
    public static List<DBChatMsgEntity> getSavedChatMsg() {
        // Returns every saved row, or an empty list when none are stored.
        return BoxHelper.get().queryAll(BoxHelper.createQueryBuilder(DBChatMsgEntity.class));
    }

    //保存ChatList消息
    public static void onSaveChatMsg(List<ChatListEntity> chatListMsgEntityList) {
        // A null or empty input leaves this list empty, and the empty list still goes to the batch
        // write.
        List<DBChatMsgEntity> dbChatMsgEntityList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(chatListMsgEntityList)) {
            for (ChatListEntity chatListEntity : chatListMsgEntityList) {
                dbChatMsgEntityList.add(DBChatMsgEntity.entityToDb(chatListEntity));
            }
        }
        BoxHelper.get().writeData(DBChatMsgEntity.class, dbChatMsgEntityList);
    }

    //根据otherUserId查询已保存的ChatList消息
    public static DBChatMsgEntity getSavedChatMsg(String otherUserId) {
        // The match ignores case, so ids that differ only in letter case find the same row;
        // queryFirst returns null when nothing matches.
        QueryBuilder<DBChatMsgEntity> queryBuilder = BoxHelper.createQueryBuilder(DBChatMsgEntity.class)
                .equal(DBChatMsgEntity_.otherUserId, otherUserId, QueryBuilder.StringOrder.CASE_INSENSITIVE);

        return BoxHelper.get().queryFirst(queryBuilder);
    }

}
