/*
 * Makes the network calls for the question detail page against region-specific URLs built by
 * NetworkConfig. Detail info, answer pages and related questions are fetched with GET form
 * requests; the like toggle is a POST with a JSON body. Each method returns early when the
 * callback is null. Each routes replies to the ResponseDispatcher method for the expected shape (a
 * single object, an offset list or a bare result) and routes stream errors to the callback.
 */
package com.rm.store.qa.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.qa.contract.QADetailContract;
import com.rm.store.qa.model.entity.QADetailAnswerEntity;
import com.rm.store.qa.model.entity.QADetailTopEntity;

import java.util.HashMap;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import app.api.StoreOffsetListCallback;

public class QADetailDataSource implements QADetailContract.DataSource {
    @Override
    public void getInfo(String spuId, String questionId, String positionAnswerId, ResultCallback<QADetailTopEntity> resultCallback) {
        // A null callback means the request is skipped entirely.
        if (resultCallback == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("productId", spuId);
        map.put("questionId", questionId);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the key out instead of
        // sending an empty value.
        if (!TextUtils.isEmpty(positionAnswerId)) {
            map.put("positionAnswerId", positionAnswerId);
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/qa/question/detail");
        NetworkManagerHolder.getInstance()
                .getForm(url, map)
                .subscribe(s -> ResponseDispatcher.dispatchObject(s, resultCallback, QADetailTopEntity.class)
                        , throwable -> resultCallback.onFailureWithCode(throwable.getMessage(), 0));
    }

    @Override
    public void getList(String nextOffset, String questionId, String positionAnswerId, StoreOffsetListCallback<QADetailAnswerEntity> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("questionId", questionId);
        // An empty or null nextOffset is omitted. For example, nextOffset "" with a
        // positionAnswerId of "" sends only questionId.
        if (!TextUtils.isEmpty(nextOffset)) {
            map.put("nextOffset", nextOffset);
        }
        if (!TextUtils.isEmpty(positionAnswerId)) {
            map.put("positionAnswerId", positionAnswerId);
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/qa/answer/list");
        NetworkManagerHolder.getInstance()
                .getForm(url, map)
                .subscribe(response -> ResponseDispatcher.dispatchOffsetList(response, resultCallback, QADetailAnswerEntity.class)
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
        // The map holds only strings, so the flag goes into the JSON body as "true" or "false".
        map.put("isLike", String.valueOf(isLike));
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/qa/answer/digg");
        NetworkManagerHolder.getInstance()
                .postBody(url, JsonUtil2.toJson(map))
                .subscribe(s -> ResponseDispatcher.dispatchResult(s, resultCallback)
                        , throwable -> resultCallback.onFailure(throwable.getMessage()));
    }


    @Override
    public void getMoreQA(String spuId, String questionId, ResultCallback<StoreResponseEntity> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("productId", spuId);
        map.put("questionId", questionId);
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/qa/question/more/list");
        NetworkManagerHolder.getInstance()
                .getForm(url, map)
                .subscribe(s -> ResponseDispatcher.dispatchResult(s, resultCallback)
                        , throwable -> resultCallback.onFailure(throwable.getMessage()));
    }
}
