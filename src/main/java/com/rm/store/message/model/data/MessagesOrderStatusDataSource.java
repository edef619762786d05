/*
 * Fetches order-status messages over HTTP: the overall read state, one page of messages, and
 * marking a single message read. Each method builds a region-scoped URL through NetworkConfig and
 * sends the request through the shared network manager. The response goes to ResponseDispatcher,
 * which parses it into the caller's callback. Request errors reach callback.onFailure with the
 * exception message. A null callback makes a method return at once and send no request.
 */
package com.rm.store.message.model.data;

import android.text.TextUtils;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import app.api.StoreListCallback;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.message.contract.MessagesOrderStatusContract;
import com.rm.store.message.model.entity.MessageOrderStatusEntity;

import java.util.HashMap;

/**
 * @Description 订单状态消息
 */
public class MessagesOrderStatusDataSource implements MessagesOrderStatusContract.DataSource {


    /**
     * 获取消息读取状态
     */
    @Override
    public void getAllReadState(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("version", "1");
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/message/wms/state"),
                        paramsMap).subscribe(s -> ResponseDispatcher.dispatch(s, callback), e -> {
                    callback.onFailure(e.getMessage());
                });
    }

    /**
     * 消息列表
     *
     * @param pageNum 页码
     */
    @Override
    public void getMessageList(int pageNum, StoreListCallback<MessageOrderStatusEntity> callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        // The page size is fixed at 20, so callers only choose the page number.
        params.put("pageSize", "20");
        params.put("version", "1");
        params.put("messageType", "1");
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/message/v2"), params)
                .subscribe(res -> ResponseDispatcher.dispatchList(res, callback, MessageOrderStatusEntity.class), e -> {
                    callback.onFailure(e.getMessage());
                });
    }

    /**
     * 标记消息已读
     *
     * @param messageNo messageNo
     */
    @Override
    public void readMessage(String messageNo, ResultCallback<Integer> callback) {
        if (callback == null) {
            return;
        }

        // A null or empty message number fails at once with a generic message and sends no
        // request.
        if (TextUtils.isEmpty(messageNo)) {
            callback.onFailure("unknown error");
            return;
        }
        // The message number fills the %1$s slot after the region URL is built, so it becomes the
        // last path segment.
        NetworkManagerHolder.getInstance().get2(
                String.format(NetworkConfig.getInstance().buildRegionUrl("v2/read/one/%1$s"), messageNo))
                .subscribe(s -> ResponseDispatcher.dispatchData(s, callback, Integer.class), t -> {
                    callback.onFailure(t.getMessage());
                });
    }
}
