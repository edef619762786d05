/*
 * Sends the user's birthday to the birthday-edit endpoint as a JSON body and passes the raw
 * response to the callback through ResponseDispatcher, or the error's message to onFailure.
 */
package com.rm.store.membership.model.data;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.membership.contract.MembershipInterestDetailContract;

import java.util.HashMap;
import java.util.Map;

public class MembershipInterestDetailDataSource implements MembershipInterestDetailContract.DataSource {
    @Override
    public void setUserBirthday(String birthday, ResultCallback<StoreResponseEntity> callback) {
        // The birthday string is neither validated nor reformatted here before it is sent.
        Map<String, String> params = new HashMap<>();
        params.put("birthday", birthday);

        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/member/birthday/edit"), JsonUtil2.toJson(params))
            .subscribe(o -> ResponseDispatcher.dispatch(o, callback), e -> callback.onFailure(e.getMessage()));
    }
}
