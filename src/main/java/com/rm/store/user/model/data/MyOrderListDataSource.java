/*
 * Fetches the current user's order counts from v2/user/me/info with a plain GET, the same endpoint
 * SdkLoginDataSource reads for user info. The reply is parsed as MyOrderCountEntity. A null
 * callback ends the call before any request.
 */
package com.rm.store.user.model.data;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.user.contract.MyOrderListContract;
import com.rm.store.user.model.entity.MyOrderCountEntity;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

/**
 * 订单列表相关数据源
 **/
public class MyOrderListDataSource implements MyOrderListContract.DataSource {

    /**
     * 获取订单数量
     */
    @Override
    public void getOrderCount(ResultCallback<MyOrderCountEntity> callback) {
        if (callback == null) {
            return;
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/me/info");
        NetworkManagerHolder.getInstance().get2(url).subscribe(result -> ResponseDispatcher.dispatch(result, callback, MyOrderCountEntity.class), throwable -> callback.onFailure(throwable.getMessage()));
    }
}
