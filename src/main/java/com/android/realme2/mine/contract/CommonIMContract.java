/*
 * Declares the asynchronous data operations for private messaging: checking the feature switch,
 * checking whether a chat with a user may be entered, loading the chat list and configuration,
 * paging older messages and fetching newer ones, marking chats read, removing chats, revoking and
 * sending messages, and uploading image and video files; every operation returns void and hands
 * its result or error to a callback.
 */
package com.android.realme2.mine.contract;

import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.mine.model.entity.ChatListEntity;
import com.android.realme2.mine.model.entity.IMConfigEntity;
import com.android.realme2.mine.model.entity.MessageHistoryEntity;
import com.android.realme2.mine.model.entity.UrlEntity;
import com.android.realme2.post.model.entity.AttachmentsEntity;

import java.io.File;

/**
 * <p>Title: CommonIMContract</p>
 * <p>
 * Description: 私信功能通用Contract
 * </p>
 */
public interface CommonIMContract {
    /**
     * Callers get results only through the callback argument; nothing is returned.
     */
    interface DataSource {

        void checkIMSwitch(CommonCallback<Boolean> callback);

        void enterIMCheck(String otherUserId, CommonCallback<String> callback);

        void getChatList(CommonListCallback<ChatListEntity> callback);

        void getIMConfig(CommonCallback<IMConfigEntity> callback);

        /**
         * messageId and size are sent as request parameters, so size is the number of history
         * items asked for in one page.
         */
        void getMessageHistory(String chatId, String messageId, int size,
                CommonListCallback<MessageHistoryEntity> callback);

        void getNewMessage(String chatId, String messageId,
                CommonListCallback<MessageHistoryEntity> callback);

        void readAllChatMsg(CommonCallback<String> callback);

        void removeChatMsg(String chatId, CommonCallback<String> callback);

        void revokeMessage(String messageId, CommonCallback<String> callback);

        /**
         * All six values go into one JSON request body, and the callback gets the resulting
         * message parsed as a MessageHistoryEntity.
         */
        void sendMessage(String otherUserId, String content, int width, int height, int contentType,
                String poster, CommonCallback<MessageHistoryEntity> callback);

        void uploadMessageImg(File img, CommonCallback<UrlEntity> callback);

        void uploadMessageVideo(File video, CommonCallback<AttachmentsEntity> callback);
    }
}
