/*
 * Loads the description of the user's offers for the My Coupons and R Pass screen. It makes one
 * parameterless GET to a region URL and hands the reply to the callback as a typed
 * MyCouponsRPassEntity.
 */
package com.rm.store.user.model.data;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.user.contract.MyCouponsRPassContract;
import com.rm.store.user.model.entity.MyCouponsRPassEntity;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

/**
 * 我的优惠
 */
public class MyCouponsRPassDataSource implements MyCouponsRPassContract.DataSource {


    @Override
    public void getRuleCouponCenter(ResultCallback<MyCouponsRPassEntity> callback) {
        if (callback == null) {
            return;
        }
        // A request error reports only the throwable's message.
        NetworkManagerHolder.getInstance().get2(NetworkConfig.getInstance().buildRegionUrl("v2/query/offer/description"))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback, MyCouponsRPassEntity.class),
                        e -> callback.onFailure(e.getMessage()));
    }
}
