/*
 * Implements each private-messaging operation as one HTTP request through NetworkManager. Ids are
 * put into the path by replacing "{id}", and extra values travel as form parameters or a JSON
 * body. A successful response string goes to DataDealUtil, which parses it into the target type
 * and drives the callback. A stream error goes to callback.onError with NetworkHelper's message
 * and CODE_NETWORK_ERROR. The class holds no state, and each method returns without sending
 * anything when the callback is null.
 */
package com.android.realme2.mine.model.data;

import com.android.realme.utils.PostUtils;
import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.app.data.DataDealUtil;
import com.android.realme2.common.network.NetworkManager;
import com.android.realme2.mine.contract.CommonIMContract;
import com.android.realme2.mine.model.entity.ChatListEntity;
import com.android.realme2.mine.model.entity.IMConfigEntity;
import com.android.realme2.mine.model.entity.MessageHistoryEntity;
import com.android.realme2.mine.model.entity.SendMessageParamEntity;
import com.android.realme2.mine.model.entity.UrlEntity;
import com.android.realme2.post.model.entity.AttachmentsEntity;
import com.android.realme2.utils.json.Gsons;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: CommonIMFunctionDataSource</p>
 * <p>
 * Description: 私信功能通用DataSource
 * </p>
 */
public class CommonIMFunctionDataSource implements CommonIMContract.DataSource {

    @Override
    public void checkIMSwitch(CommonCallback<Boolean> callback) {
        // With no callback there is nowhere to deliver a result, so no request is made.
        if (callback == null) {
            return;
        }

        // The response data is parsed as Boolean.class, so the callback receives the switch as a
        // Boolean.
        NetworkManager.get().get2("api/private-letter/switch")
                .subscribe(res -> DataDealUtil.dealData(res, callback, Boolean.class),
                        e -> callback.onError(NetworkHelper.getNetworkErrorMsg(e), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void enterIMCheck(String otherUserId, CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }
        // otherUserId must be non-null because String.replace throws NullPointerException on a
        // null replacement; for "42" the path becomes "api/private-letter/chat-check/42".
        String api = "api/private-letter/chat-check/{id}".replace("{id}", otherUserId);
        NetworkManager.get().get2(api)
                .subscribe(res -> DataDealUtil.dealData(res, callback),
                        e -> callback.onError(NetworkHelper.getNetworkErrorMsg(e), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void getChatList(CommonListCallback<ChatListEntity> callback) {
        if (callback == null) {
            return;
        }
        NetworkManager.get().get2("api/private-letter/chats")
                .subscribe(res -> DataDealUtil.dealListData(res, callback, ChatListEntity.class),
                        e -> callback.onError(NetworkHelper.getNetworkErrorMsg(e), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void getIMConfig(CommonCallback<IMConfigEntity> callback) {
        if (callback == null) {
            return;
        }
        NetworkManager.get().get2("api/private-letter/tencent-cloud-im-encrypt")
                .subscribe(res -> DataDealUtil.dealData(res, callback, IMConfigEntity.class),
                        e -> callback.onError(NetworkHelper.getNetworkErrorMsg(e), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void getMessageHistory(String chatId, String messageId, int size, CommonListCallback<MessageHistoryEntity> callback) {
        if (callback == null) {
            return;
        }
        // Both values travel as strings in the form map; for example, size 20 becomes "20" next to
        // the given messageId.
        Map<String, String> param = new HashMap<>();
        param.put("messageId", messageId);
        param.put("size", String.valueOf(size));
        // chatId goes into the path and messageId and size into the parameters, so one chat's
        // history is paged by message id.
        String api = "api/private-letter/message-history/{id}".replace("{id}", chatId);
        NetworkManager.get().getForm(api, param)
                .subscribe(res -> DataDealUtil.dealListData(res, callback, MessageHistoryEntity.class),
                        e -> callback.onError(NetworkHelper.getNetworkErrorMsg(e), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void getNewMessage(String chatId, String messageId, CommonListCallback<MessageHistoryEntity> callback) {
        if (callback == null) {
            return;
        }
        // Only messageId is sent, so the amount returned is decided by the server.
        Map<String, String> param = new HashMap<>();
        param.put("messageId", messageId);
        String api = "api/private-letter/message-new/{id}".replace("{id}", chatId);
        NetworkManager.get().getForm(api, param)
                .subscribe(res -> DataDealUtil.dealListData(res, callback, MessageHistoryEntity.class),
                        e -> callback.onError(NetworkHelper.getNetworkErrorMsg(e), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void readAllChatMsg(CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }
        // A PUT with no id and no body, so it targets every chat at once rather than a single one.
        NetworkManager.get().put("api/private-letter/chats/read")
                .subscribe(res -> DataDealUtil.dealData(res, callback),
                        e -> callback.onError(NetworkHelper.getNetworkErrorMsg(e), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void removeChatMsg(String chatId, CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }
        String api = "api/private-letter/chat/{id}".replace("{id}", chatId);
        // Removal uses an HTTP DELETE on the chat's own path.
        NetworkManager.get().delete(api)
                .subscribe(res -> DataDealUtil.dealData(res, callback),
                        e -> callback.onError(NetworkHelper.getNetworkErrorMsg(e), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void revokeMessage(String messageId, CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }
        String api = "api/private-letter/message/{id}".replace("{id}", messageId);
        // Revoking is a PUT on the message path, not a DELETE, so the message is updated rather
        // than removed by this call.
        NetworkManager.get().put(api)
                .subscribe(res -> DataDealUtil.dealData(res, callback),
                        e -> callback.onError(NetworkHelper.getNetworkErrorMsg(e), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void sendMessage(String otherUserId, String content, int width, int height,
                            int contentType, String poster, CommonCallback<MessageHistoryEntity> callback) {
        if (callback == null) {
            return;
        }
        // Every argument is copied into the parameter entity before serialization, so all six
        // fields are present in the posted JSON.
        SendMessageParamEntity paramEntity = new SendMessageParamEntity();
        paramEntity.content = content;
        paramEntity.contentType = contentType;
        paramEntity.otherUserId = otherUserId;
        paramEntity.width = width;
        paramEntity.height = height;
        paramEntity.poster = poster;
        // Gsons converts the entity to the JSON string that postBody sends as the request body.
        String bodyString = Gsons.toJson(paramEntity);
        NetworkManager.get()
                .postBody("api/private-letter/message", bodyString)
                .subscribe(res -> DataDealUtil.dealData(res, callback, MessageHistoryEntity.class),
                        e -> callback.onError(NetworkHelper.getNetworkErrorMsg(e), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void uploadMessageImg(File img, CommonCallback<UrlEntity> callback) {
        if (callback == null) {
            return;
        }
        // PostUtils.getFileBody wraps the file for the upload request, and the reply is parsed
        // into a UrlEntity.
        NetworkManager.get().uploadFile("api/upload/private-letter-img", PostUtils.getFileBody(img))
                .subscribe(res -> DataDealUtil.dealData(res, callback, UrlEntity.class),
                        e -> callback.onError(NetworkHelper.getNetworkErrorMsg(e), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void uploadMessageVideo(File video, CommonCallback<AttachmentsEntity> callback) {
        if (callback == null) {
            return;
        }
        // Same upload path as images, but on the video endpoint, and the reply is parsed into
        // AttachmentsEntity.
        NetworkManager.get().uploadFile("api/upload/private-letter-video", PostUtils.getFileBody(video))
                .subscribe(res -> DataDealUtil.dealData(res, callback, AttachmentsEntity.class),
                        e -> callback.onError(NetworkHelper.getNetworkErrorMsg(e), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

}
