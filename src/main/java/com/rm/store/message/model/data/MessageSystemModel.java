package com.rm.store.message.model.data;

import android.text.TextUtils;

import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.message.MessageCountManager;
import com.rm.store.message.contract.MessageSystemContract;

import callback.DataCallback;

import com.rm.base.network.NetworkClient;
import com.rm.store.common.network.ApiConfig;

import callback.RequestSender;

import java.util.HashMap;

/**
 * Model of the system message screen: loads the system message list in one request and marks one
 * message read, updating the shared unread count from the reply.
 */
public class MessageSystemModel implements MessageSystemContract.MessageSystemModel {

    @Override
    public void fetchMessages(DataCallback<StoreResponseEntity> dataCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("version", "1");
        params.put("messageType", "0");
        NetworkClient.getInstance().requestWithParams(ApiConfig.getInstance().buildUrl("v2/message/v2"), params)
                .subscribe(result -> RequestSender.handleData(result, dataCallback, StoreResponseEntity.class),
                        throwable -> dataCallback.onFailure(throwable.getMessage()));
    }

    @Override
    public void markAsRead(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        String url = String.format(ApiConfig.getInstance().buildUrl("v2/read/one/%1$s"), id);
        NetworkClient.getInstance().request(url).subscribe(result -> RequestSender.handleData(result,
                new DataCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer data) {
                        if (data != null) {
                            MessageCountManager.getInstance().setUnreadCount(data);
                        }
                    }
                }, Integer.class), throwable -> {
        });
    }
}
