/*
 * Makes the two network calls of the system message screen through NetworkManagerHolder.
 * fetchMessages sends a GET with fixed query values and hands the reply, or the error text, to the
 * caller's callback. markAsRead posts one id and, when the reply carries an Integer, stores it as
 * the new unread count in MessageCountManager, which updates the badge. The two calls share no
 * state and need no particular order.
 */
package com.rm.store.message.model.data;

import android.text.TextUtils;

import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.message.MessageCountManager;
import com.rm.store.message.contract.MessageSystemContract;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.common.network.NetworkConfig;

import java.util.HashMap;

/**
 * Model of the system message screen: loads the system message list in one request and marks one
 * message read, updating the shared unread count from the reply.
 */
public class MessageSystemModel implements MessageSystemContract.MessageSystemModel {

    @Override
    public void fetchMessages(ResultCallback<StoreResponseEntity> dataCallback) {
        HashMap<String, String> params = new HashMap<>();
        // Both query values are fixed, so every call asks for the same list.
        params.put("version", "1");
        params.put("messageType", "0");
        // The reply goes through ResponseDispatcher.handleResponse to the callback. A stream error
        // reaches onFailure with the throwable's message, which can be null.
        NetworkManagerHolder.getInstance().getWithParams(NetworkConfig.getInstance().buildRegionUrl("v2/message/v2"), params)
                .subscribe(result -> ResponseDispatcher.handleResponse(result, dataCallback),
                        throwable -> dataCallback.onFailure(throwable.getMessage()));
    }

    @Override
    public void markAsRead(String id) {
        // A null or empty id sends no request.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // The id is formatted into the path. For example, id 42 gives v2/read/one/42 under the
        // region URL.
        String url = String.format(NetworkConfig.getInstance().buildRegionUrl("v2/read/one/%1$s"), id);
        NetworkManagerHolder.getInstance().post(url).subscribe(result -> ResponseDispatcher.handleData(result,
                new ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer data) {
                        // A reply without a number, or a failed request, leaves the stored count
                        // and the badge as they were.
                        if (data != null) {
                            MessageCountManager.getInstance().setUnreadCount(data);
                        }
                    }
                }, Integer.class), throwable -> {
        });
    }
}
