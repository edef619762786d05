/*
 * Loads one page of past crowdfunding projects as a form GET with a page parameter.
 * ResponseDispatcher maps the items to CrowdfundingPastEntity and hands them to the
 * StoreListCallback.
 */
package com.rm.store.crowdfunding.model.data;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.crowdfunding.contract.CrowdfundingPastContract;
import com.rm.store.crowdfunding.model.entity.CrowdfundingPastEntity;

import java.util.HashMap;

import app.api.ResponseDispatcher;
import app.api.StoreListCallback;

/**
 * CrowdfundingPast 数据层
 */
public class CrowdfundingPastDataSource implements CrowdfundingPastContract.DataSource {

    @Override
    public void getData(int page, StoreListCallback<CrowdfundingPastEntity> callback) {
        // A null callback makes the method return early, and no request is made.
        if (callback == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // When the class is passed to dispatch, the callback gets typed entities and the list
        // metadata, not raw data.
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/crowd/funding/end/list"), params)
                .subscribe(responseEntity -> ResponseDispatcher.dispatch(responseEntity, callback, CrowdfundingPastEntity.class), e -> callback.onFailure(e.getMessage()));
    }

}
