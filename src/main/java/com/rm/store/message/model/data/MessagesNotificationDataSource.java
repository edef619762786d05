/*
 * Serves the push-notification category (messageType 2): its read state, paged list entries, and
 * marking one notification read. Each method builds form parameters or a path and issues the
 * request through NetworkManagerHolder. ResponseDispatcher then translates the raw response into
 * callback calls, and transport errors become onFailure with the exception message. A null
 * callback makes every method return before any request is made.
 */
package com.rm.store.message.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.message.contract.MessagesNotificationContract;
import com.rm.store.message.model.entity.MessageNotificationEntity;

import java.util.HashMap;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import app.api.StoreListCallback;

/**
 * 消息 - 推送消息
 *
 */
public class MessagesNotificationDataSource implements MessagesNotificationContract.DataSource {

    @Override
    public void getAllReadState(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("version", "1");
        // The push-record state endpoint is shared with interaction messages; messageType 2 is
        // what limits the answer to notifications.
        params.put("messageType", "2");
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/notification/push/record/state"), params)
                .subscribe(s -> ResponseDispatcher.handleResponse(s, callback), e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void getMessageList(int pageNum, StoreListCallback<MessageNotificationEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        // Pages are fixed at 20 items and pageNum goes out unchanged.
        // ResponseDispatcher.handleList maps the entries to MessageNotificationEntity.
        param.put("pageNum", String.valueOf(pageNum));
        param.put("pageSize", "20");
        param.put("version", "1");
        param.put("messageType", "2");
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/message/v2"), param)
                .subscribe(s -> ResponseDispatcher.handleList(s, callback, MessageNotificationEntity.class), e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void readMessage(String messageId, ResultCallback<Integer> callback) {
        if (callback == null) {
            return;
        }
        // An empty id fails at once with a generic message, and no request is sent.
        if (TextUtils.isEmpty(messageId)) {
            callback.onFailure("unknown error");
            return;
        }
        // Posts without a body to v2/read/one/<id>, e.g. id 7 targets .../v2/read/one/7. The
        // reply's data is parsed as an Integer for the callback.
        NetworkManagerHolder.getInstance()
                .post(String.format(NetworkConfig.getInstance().buildRegionUrl("v2/read/one/%1$s"), messageId))
                .subscribe(s -> ResponseDispatcher.handleData(s, callback, Integer.class), e -> callback.onFailure(e.getMessage()));
    }
}
