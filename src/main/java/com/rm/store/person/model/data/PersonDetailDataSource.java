/*
 * Sends the detail type and time range as a JSON body to a region-specific endpoint, then passes
 * the response or error on to the caller's callback.
 */
package com.rm.store.person.model.data;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.person.contract.PersonDetailContract;
import com.rm.store.person.model.entity.PersonDetailEntity;

import java.util.HashMap;

public class PersonDetailDataSource implements PersonDetailContract.DataSource {

    @Override
    public void getDetail(int personDetailType, int rankType, ResultCallback<PersonDetailEntity> resultCallback) {

        // With no callback there is nowhere to deliver a result, so no request is sent.
        if (resultCallback == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("personInformationType", String.valueOf(personDetailType));
        params.put("timeRangeType", String.valueOf(rankType));
        // Both ints are sent as strings, so type 1 with range 2 becomes personInformationType "1"
        // and timeRangeType "2".
        String requestBody = JsonUtil2.toJson(params);

        // The subscription result is not kept, so a request in flight cannot be cancelled here.
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl(
                        "v2/user/information/record"), requestBody)
                .subscribe(result -> ResponseDispatcher.dispatch(result, resultCallback, PersonDetailEntity.class), updateBasicInfoThrowable -> {
                    // Stream errors reach the callback only as their message text, which may be
                    // null.
                    resultCallback.onFailure(updateBasicInfoThrowable.getMessage());
                });
    }
}
