/*
 * Fetches the invite-record flow for one activity code, sent as the actCode form field to a
 * region-built URL. A response is routed through ResponseDispatcher to the callback, and a stream
 * error becomes onFailure with the exception's message.
 */
package com.rm.store.taskcenter.model.data;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.taskcenter.contract.MyInviteRecordContract;

import java.util.HashMap;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class MyInviteRecordDataSource implements MyInviteRecordContract.DataSource {
    @Override
    public void getInvite(String actCode, ResultCallback<StoreResponseEntity> callBack) {
        // With no callback the result has nowhere to go, so no request is started.
        if (callBack == null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("actCode", actCode);
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/task/center/invite/flow"),
                        hashMap)
                .subscribe(data -> ResponseDispatcher.dispatch(data, callBack), e -> callBack.onFailure(e.getMessage()));
    }
}
