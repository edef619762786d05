/*
 * Sends the add-address screen's requests to region-specific endpoints built by NetworkConfig and
 * hands each reply to ResponseDispatcher. Each method follows the same pattern: a null callback
 * ends the call with no request and no report, and invalid input is answered at once with
 * onFailure("unknown error") and no network call. A failed request reports the error's message
 * through onFailure. Saves and updates send JSON bodies from JsonUtil2, while the pin-code lookup
 * sends form parameters.
 */
package com.rm.store.user.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.user.contract.AddAddressContract;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.model.entity.PinCodeAddress;

import java.util.HashMap;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class AddAddressDataSource implements AddAddressContract.DataSource {

    /**
     * The host (ending in "/") of the region files the address editors load: the store's server
     * that a run or test points the store at (system property "store.server", which the store's
     * environment class reads too), else {@code productionHost}.
     */
    public static String regionFileHost(String productionHost) {
        // When the property is unset the argument is returned unchanged; nothing here appends the
        // trailing "/", so the caller's default must already end in one.
        return System.getProperty("store.server", productionHost);
    }

    /**
     * 添加地址
     *
     * @param params   params
     * @param callback 请求回调
     */
    @Override
    public void addAddress(HashMap<String, String> params, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // An empty map is rejected like null, so a save is never posted with an empty body.
        if (params == null || params.size() == 0) {
            callback.onFailure("unknown error");
            return;
        }
        // Posts to the same save path as AddressDataSource.saveAddress, but serialises a flat
        // string map instead of an AddressEntity.
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/user/address/save/v2"), JsonUtil2.toJson(params))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback),
                        e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void updateAddress(AddressEntity addressEntity, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (addressEntity == null) {
            callback.onFailure("unknown error");
            return;
        }
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/user/address/update/v2"), JsonUtil2.toJson(addressEntity))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback),
                        e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void getCityByPinCode(String pinCode, ResultCallback<PinCodeAddress> callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(pinCode)) {
            callback.onFailure("unknown error");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pinCode", pinCode);
        params.put("version", FormatUtil.getAppVersion());
        // The class argument makes the dispatcher deliver a typed PinCodeAddress rather than the
        // generic response entity; the app version travels alongside the pin code.
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/user/address/check/pincode"), params)
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback, PinCodeAddress.class),
                        e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void modifyOrderAddress(HashMap<String, String> params, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (params == null || params.size() == 0) {
            callback.onFailure("unknown error");
            return;
        }
        // Targets the order's address rather than the saved address book.
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/order/address/modify"), JsonUtil2.toJson(params))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback),
                        e -> callback.onFailure(e.getMessage()));
    }
}
