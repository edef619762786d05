/*
 * Posts an answer as a JSON body to a region-specific Q&A URL, and parses the reply into a
 * QAAnswerEntity that is handed to the callback.
 */
package com.rm.store.qa.model.data;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.qa.contract.QAAnswerContract;
import com.rm.store.qa.model.entity.QAAnswerEntity;

import java.util.HashMap;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class QAAnswerDataSource implements QAAnswerContract.DataSource {
    @Override
    public void submitAnswer(String spuId, String questionId, String answerContent, ResultCallback<QAAnswerEntity> resultCallback) {
        // Without a callback there is nowhere to deliver the result, so no request is sent.
        if (resultCallback == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("productId", spuId);
        map.put("questionId", questionId);
        map.put("answerContent", answerContent);
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/qa/answer/submit");
        // Replies go to ResponseDispatcher.dispatchObject, which parses them as QAAnswerEntity;
        // errors in the request stream become onFailure with the exception message.
        NetworkManagerHolder.getInstance()
                .postBody(url, JsonUtil2.toJson(map))
                .subscribe(s -> ResponseDispatcher.dispatchObject(s, resultCallback, QAAnswerEntity.class)
                        , throwable -> resultCallback.onFailure(throwable.getMessage()));
    }
}
