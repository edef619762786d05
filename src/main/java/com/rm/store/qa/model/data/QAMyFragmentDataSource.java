/*
 * Serves the tabs of the "my Q&A" list: a page-numbered GET for the list chosen by type, and JSON
 * POSTs that delete an answer or a question. Each method returns without sending when the callback
 * is null. Each routes replies through ResponseDispatcher and stream errors to onFailure with the
 * exception message.
 */
package com.rm.store.qa.model.data;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.qa.contract.QAMyFragmentContract;
import com.rm.store.qa.model.entity.QAMyEntity;

import java.util.HashMap;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import app.api.StoreListCallback;

public class QAMyFragmentDataSource implements QAMyFragmentContract.DataSource {
    @Override
    public void getQAInfo(int type, int pageNo, StoreListCallback<QAMyEntity> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        String url;
        // Any type other than 0 or 1, including negatives, falls through to the answer list; for
        // example, type 5 loads answers.
        if (type == 0) {//邀请回答
            url = NetworkConfig.getInstance().buildRegionUrl("v2/user/qa/my/invite/list");
        } else if (type == 1) {//我的提问
            url = NetworkConfig.getInstance().buildRegionUrl("v2/user/qa/my/question/list");
        } else {//我的回答
            url = NetworkConfig.getInstance().buildRegionUrl("v2/user/qa/my/answer/list");
        }
        HashMap<String, String> map = new HashMap<>();
        // pageNo is sent unchanged as a string, so pageNo 2 becomes "2"; the data source does not
        // clamp or check it.
        map.put("page", String.valueOf(pageNo));
        // The page size is fixed at 20 for every type and goes out as the string "20".
        map.put("limit", String.valueOf(20));
        NetworkManagerHolder.getInstance()
                .getForm(url, map)
                .subscribe(response -> ResponseDispatcher.dispatchList(response, resultCallback, QAMyEntity.class)
                        , throwable -> resultCallback.onFailure(throwable.getMessage()));
    }


    @Override
    public void deleteAnswer(String questionId, String answerId, ResultCallback<StoreResponseEntity> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("questionId", questionId);
        // An answer is identified by both its question id and its answer id in the JSON body.
        map.put("answerId", answerId);
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/qa/answer/delete");
        NetworkManagerHolder.getInstance()
                .postBody(url, JsonUtil2.toJson(map))
                .subscribe(s -> ResponseDispatcher.dispatchResult(s, resultCallback)
                        , throwable -> resultCallback.onFailure(throwable.getMessage()));
    }

    @Override
    public void deleteQuestion(String productId, String questionId, ResultCallback<StoreResponseEntity> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // The product id goes into the body alongside the question id.
        map.put("productId", productId);
        map.put("questionId", questionId);
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/qa/question/delete");
        NetworkManagerHolder.getInstance()
                .postBody(url, JsonUtil2.toJson(map))
                .subscribe(s -> ResponseDispatcher.dispatchResult(s, resultCallback)
                        , throwable -> resultCallback.onFailure(throwable.getMessage()));
    }
}
