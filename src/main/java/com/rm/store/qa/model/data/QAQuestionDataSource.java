/*
 * Loads product info for the ask-a-question screen with a GET form request, and posts a new
 * question as a JSON body; both calls use region-specific URLs. Replies pass through
 * ResponseDispatcher: the info as a parsed QASpuInfoEntity, the submission as a bare result.
 * Stream errors reach onFailure with the exception message.
 */
package com.rm.store.qa.model.data;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.qa.contract.QAQuestionContract;
import com.rm.store.qa.model.entity.QASpuInfoEntity;

import java.util.HashMap;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class QAQuestionDataSource implements QAQuestionContract.DataSource {
    @Override
    public void getSpuInfo(String spuId, ResultCallback<QASpuInfoEntity> resultCallback) {
        // A null callback means nothing is sent.
        if (resultCallback == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("productId", spuId);
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/qa/spu/info");
        NetworkManagerHolder.getInstance()
                .getForm(url, map)
                .subscribe(s -> ResponseDispatcher.dispatchObject(s, resultCallback, QASpuInfoEntity.class)
                        , throwable -> resultCallback.onFailure(throwable.getMessage()));
    }

    @Override
    public void submitQuestion(String spuId, String question, ResultCallback<StoreResponseEntity> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("productId", spuId);
        // The question text goes out exactly as passed; no trimming or length check is applied
        // here.
        map.put("questionContent", question);
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/qa/question/submit");
        NetworkManagerHolder.getInstance()
                .postBody(url, JsonUtil2.toJson(map))
                .subscribe(s -> ResponseDispatcher.dispatchResult(s, resultCallback)
                        , throwable -> resultCallback.onFailure(throwable.getMessage()));
    }
}
