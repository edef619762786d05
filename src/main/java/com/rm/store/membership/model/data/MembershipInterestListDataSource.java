/*
 * Fetches the full member rights list with a single GET to a region-specific endpoint. The raw
 * response goes to the callback through ResponseDispatcher, and a request error's message goes to
 * onFailure.
 */
package com.rm.store.membership.model.data;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.membership.contract.MembershipInterestListContract;

public class MembershipInterestListDataSource implements MembershipInterestListContract.DataSource {

    @Override
    public void getInterestListData(ResultCallback<StoreResponseEntity> callback) {
        NetworkManagerHolder.getInstance().get2(NetworkConfig.getInstance().buildRegionUrl("v2/member/rights/all"))
            .subscribe(o -> ResponseDispatcher.dispatch(o, callback), e -> callback.onFailure(e.getMessage()));
    }
}
