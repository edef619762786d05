/*
 * Loads interaction messages (messageType 4): their overall read state, pages of list entries, and
 * marking a single message read. Requests go out as form GETs or a JSON POST through
 * NetworkManagerHolder. ResponseDispatcher turns each raw response into a call on the supplied
 * callback, and network errors reach onFailure with the exception message. The methods keep no
 * state between calls, and a null callback makes them return before any request.
 */
package com.rm.store.message.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.message.contract.MessagesInteractionContract;
import com.rm.store.message.model.entity.MessageInteractionEntity;

import java.util.HashMap;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import app.api.StoreListCallback;

/**
 * 消息 - 互动信息
 *
 */
public class MessagesInteractionDataSource implements MessagesInteractionContract.DataSource {

    @Override
    public void getAllReadState(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("version", "1");
        // messageType 4 selects interaction records on the shared push-record state endpoint; the
        // notification category queries the same path with 2.
        params.put("messageType", "4");
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/notification/push/record/state"), (java.util.Map<String, String>) (java.util.Map) params)
                .subscribe(s -> ResponseDispatcher.handleResponse(s, callback), e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void getMessageList(int pageNum, StoreListCallback<MessageInteractionEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Pages are fixed at 20 items. pageNum is sent exactly as given, with no range check, so
        // the caller decides where page counting starts. handleList maps the entries to
        // MessageInteractionEntity.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", "20");
        params.put("version", "1");
        params.put("messageType", "4");
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/message/v2"), (java.util.Map<String, String>) (java.util.Map) params)
                .subscribe(s -> ResponseDispatcher.handleList(s, callback, MessageInteractionEntity.class), e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void readMessage(String messageId, boolean customerService, ResultCallback<Integer> callback) {
        if (callback == null) {
            return;
        }
        // An empty id fails immediately with a generic message and sends nothing.
        if (TextUtils.isEmpty(messageId)) {
            callback.onFailure("unknown error");
            return;
        }
        // The body is a one-key map holding the customer-service flag, serialized to JSON by
        // JsonUtil2. The id goes into the path, e.g. id 42 targets .../v2/read/one/42, and the
        // reply's data is parsed as an Integer.
        Map<String, Object> params = new HashMap<>();
        params.put("isCustomerServiceMsg", customerService);
        String json = JsonUtil2.toJson(params);
        NetworkManagerHolder.getInstance()
                .postBody(String.format(NetworkConfig.getInstance().buildRegionUrl("v2/read/one/%1$s"), messageId), json)
                .subscribe(s -> ResponseDispatcher.handleData(s, callback, Integer.class), e -> callback.onFailure(e.getMessage()));
    }
}
