/*
 * Backs the deposit reservation checkout. It posts the order, reads the confirmation detail, loads
 * and updates the user's addresses, and fetches payment method configuration for spu ids. Every
 * method returns silently when the callback is null. Each one that takes input fails with a
 * generic message when that input is null or empty. Requests go to region URLs from NetworkConfig.
 * Results return raw through dispatch, except the payment config, which is typed as a String
 * through dispatchData.
 */
package com.rm.store.buy.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.DepositPlaceOrderContract;
import com.rm.store.buy.model.entity.PlaceOrderAddPostEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.user.model.entity.AddressEntity;

import java.util.HashMap;
import java.util.Map;

import app.api.ResultCallback;
import app.api.ResponseDispatcher;

/**
 * <pre>
 *
 *      desc   : 订金预约结算
 * </pre>
 */
public class DepositPlaceOrderDataSource implements DepositPlaceOrderContract.DataSource {

    @Override
    public void addOrder(PlaceOrderAddPostEntity placeOrderAddPostEntity, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // A null order entity is rejected before serialization, so no request is sent.
        if (placeOrderAddPostEntity == null) {
            callback.onFailure("unknown error");
            return;
        }

        NetworkConfig networkConfig = NetworkConfig.getInstance();
        // The whole entity is serialized with JsonUtil2 and posted as the body, with no separate
        // parameter map.
        NetworkManagerHolder.getInstance()
                .postBody(networkConfig.buildRegionUrl("v2/blind/order/purchase"), JsonUtil2.toJson(placeOrderAddPostEntity))
                .subscribe(res -> ResponseDispatcher.dispatch(res, callback),
                        err -> callback.onFailure(err.getMessage()));
    }

    @Override
    public void getDefaultAddress(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }

        // 参数
        Map<String, String> params = new HashMap<>();
        // The app version is the only parameter sent with the address list request.
        params.put("version", FormatUtil.getAppVersion());

        NetworkConfig networkConfig = NetworkConfig.getInstance();
        NetworkManagerHolder.getInstance()
                .getForm(networkConfig.buildRegionUrl("v2/user/address/list"), params)
                .subscribe(res -> ResponseDispatcher.dispatch(res, callback),
                        err -> callback.onFailure(err.getMessage()));

    }

    @Override
    public void updateAddress(AddressEntity updateAddressParam, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // A null address is rejected. Otherwise the entity is posted whole as JSON to the v2
        // update endpoint.
        if (updateAddressParam == null) {
            callback.onFailure("unknown error");
            return;
        }
        NetworkConfig networkConfig = NetworkConfig.getInstance();
        NetworkManagerHolder.getInstance()
                .postBody(networkConfig.buildRegionUrl("v2/user/address/update/v2"), JsonUtil2.toJson(updateAddressParam))
                .subscribe(res -> ResponseDispatcher.dispatch(res, callback),
                        err -> callback.onFailure(err.getMessage()));
    }

    @Override
    public void getOrderDetails(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }

        NetworkConfig networkConfig = NetworkConfig.getInstance();
        // The method takes nothing but the callback, and get2 is called with only the URL, so no
        // parameters are attached.
        NetworkManagerHolder.getInstance()
                .get2(networkConfig.buildRegionUrl("v2/blind/order/confirm/detail"))
                .subscribe(res -> ResponseDispatcher.dispatch(res, callback),
                        err -> callback.onFailure(err.getMessage()));
    }

    @Override
    public void getPaymentMethodConfig(String spuIdList, ResultCallback<String> callback) {
        if (callback == null) {
            return;
        }
        // spuIdList arrives as one String and is sent as a single form value. A null or empty
        // value fails at once.
        if (TextUtils.isEmpty(spuIdList)) {
            callback.onFailure("unknown error");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("spuIdList", spuIdList);
        NetworkConfig networkConfig = NetworkConfig.getInstance();
        NetworkManagerHolder.getInstance()
                .getForm(networkConfig.buildRegionUrl("v2/payment/method/config"), params)
                .subscribe(res -> ResponseDispatcher.dispatchData(res, callback, String.class),
                        err -> callback.onFailure(err.getMessage()));
    }
}
