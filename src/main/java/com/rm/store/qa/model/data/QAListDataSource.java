/*
 * Makes the network calls for a product's question list. GET form requests fetch the header info
 * with labels and the offset-paged questions, and a JSON POST toggles an answer's like. URLs come
 * from NetworkConfig's region builder. Each reply is routed through ResponseDispatcher to the
 * callback, and stream errors become onFailure with the exception message.
 */
package com.rm.store.qa.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.qa.contract.QAListContract;
import com.rm.store.qa.model.entity.QAListEntity;
import com.rm.store.qa.model.entity.QAListTopEntity;

import java.util.HashMap;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import app.api.StoreOffsetListCallback;

public class QAListDataSource implements QAListContract.DataSource {
    @Override
    public void getInfoAndLabel(String spuId, ResultCallback<QAListTopEntity> resultCallback) {
        // A null callback means no request is sent.
        if (resultCallback == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("productId", spuId);
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/qa/question/label/info");
        NetworkManagerHolder.getInstance()
                .getForm(url, map)
                .subscribe(s -> ResponseDispatcher.dispatchObject(s, resultCallback, QAListTopEntity.class)
                        , throwable -> resultCallback.onFailure(throwable.getMessage()));

    }

    @Override
    public void getList(String nextOffset, String spuId, String labelId, StoreOffsetListCallback<QAListEntity> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("productId", spuId);
        // A null or empty labelId drops the filter. For example, labelId "" with nextOffset ""
        // sends only productId.
        if (!TextUtils.isEmpty(labelId)) {
            map.put("labelId", labelId);
        }
        if (!TextUtils.isEmpty(nextOffset)) {
            map.put("nextOffset", nextOffset);
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/qa/question/list");
        NetworkManagerHolder.getInstance()
                .getForm(url, map)
                .subscribe(response -> ResponseDispatcher.dispatchOffsetList(response, resultCallback, QAListEntity.class)
                        , throwable -> resultCallback.onFailure(throwable.getMessage()));
    }

    @Override
    public void changeQAAnswerLikeStatus(String questionId, String answerId, boolean isLike, ResultCallback<StoreResponseEntity> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("questionId", questionId);
        map.put("answerId", answerId);
        // String.valueOf gives "true" or "false", which is sent as a string inside the JSON body.
        map.put("isLike", String.valueOf(isLike));
        // Uses the same digg endpoint and the same body fields as
        // QADetailDataSource.changeQAAnswerLikeStatus.
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/qa/answer/digg");
        NetworkManagerHolder.getInstance()
                .postBody(url, JsonUtil2.toJson(map))
                .subscribe(s -> ResponseDispatcher.dispatchResult(s, resultCallback)
                        , throwable -> resultCallback.onFailure(throwable.getMessage()));
    }
}
