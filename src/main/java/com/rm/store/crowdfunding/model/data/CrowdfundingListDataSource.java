/*
 * Fetches the crowdfunding home data and the list of recommended products from region-specific
 * endpoints. The results are passed to ResponseDispatcher.dispatch, and a stream error reaches the
 * callback's onFailure as its message.
 */
package com.rm.store.crowdfunding.model.data;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.crowdfunding.contract.CrowdfundingListContract;

import java.util.HashMap;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class CrowdfundingListDataSource implements CrowdfundingListContract.DataSource {
    /**
     * 获取众筹列表
     */
    @Override
    public void getList(ResultCallback<StoreResponseEntity> callback) {
        // With a null callback no request is sent, since there would be nothing to deliver the
        // result to.
        if (callback == null) {
            return;
        }
        // get2 receives the region URL built by NetworkConfig. The response body is left as a
        // StoreResponseEntity, and the presenter parses it.
        NetworkManagerHolder.getInstance().get2(NetworkConfig.getInstance().buildRegionUrl("v2/crowd/funding/home"))
                .subscribe(responseEntity -> ResponseDispatcher.dispatch(responseEntity, callback), e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void getRecommends(int scene, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The scene goes out as a string form parameter. The presenter always passes 8.
        params.put("scene", String.valueOf(scene));

        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/product/search/hot/products"), params)
                .subscribe(responseEntity -> ResponseDispatcher.dispatch(responseEntity, callback), e -> callback.onFailure(e.getMessage()));
    }
}
