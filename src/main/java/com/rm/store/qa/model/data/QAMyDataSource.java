/*
 * Fetches the per-tab counts for the "my Q&A" screen with a plain GET and parses them into a
 * QAMyTabNumEntity for the callback; stream errors become onFailure with the exception message.
 */
package com.rm.store.qa.model.data;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.qa.contract.QAMyContract;
import com.rm.store.qa.model.entity.QAMyTabNumEntity;

import java.util.HashMap;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class QAMyDataSource implements QAMyContract.DataSource {
    @Override
    public void getTabNum(ResultCallback<QAMyTabNumEntity> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/qa/my/title/summary");
        NetworkManagerHolder.getInstance()
                .get2(url)
                .subscribe(s -> ResponseDispatcher.dispatchObject(s, resultCallback, QAMyTabNumEntity.class)
                        , throwable -> resultCallback.onFailure(throwable.getMessage()));
    }
}
