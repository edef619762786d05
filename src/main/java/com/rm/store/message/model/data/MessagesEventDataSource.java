/*
 * Fetches system event messages and their read state from region-specific endpoints, and marks one
 * event message as read. Each method builds its request and subscribes to the network call. It
 * then hands the raw response string to ResponseDispatcher, which reports to the caller's
 * callback. Transport errors go straight to onFailure with the exception message. A null callback
 * makes every method return before any request is sent.
 */
package com.rm.store.message.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.message.contract.MessageEventContract;

import java.util.HashMap;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

/**
 * 消息 - 系统事件信息
 *
 */
public class MessagesEventDataSource implements MessageEventContract.DataSource {

    @Override
    public void getAllReadState(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("version", "1");
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/message/sys/state"), params)
                .subscribe(s -> ResponseDispatcher.handleResponse(s, callback), e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void getMessagesList(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("version", "1");
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/message/system"), params)
                .subscribe(s -> ResponseDispatcher.handleResponse(s, callback), e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void readMessage(String messageId, ResultCallback<Integer> callback) {
        if (callback == null) {
            return;
        }
        // An empty or null id fails at once with a generic message, so no post is made to a path
        // with an empty final segment.
        if (TextUtils.isEmpty(messageId)) {
            callback.onFailure("unknown error");
            return;
        }
        // The id fills the %1$s placeholder, so id 42 posts to .../v2/message/sys/read/42. This
        // only works while the placeholder survives buildRegionUrl. The reply's data is parsed as
        // an Integer.
        NetworkManagerHolder.getInstance()
                .post(String.format(NetworkConfig.getInstance().buildRegionUrl("v2/message/sys/read/%1$s"), messageId))
                .subscribe(s -> ResponseDispatcher.handleData(s, callback, Integer.class), e -> callback.onFailure(e.getMessage()));
    }
}
