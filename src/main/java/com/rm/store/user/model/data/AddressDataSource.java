/*
 * Talks to the address-book endpoints for listing, saving, updating and deleting saved addresses.
 * Each call goes to a region URL from NetworkConfig, and replies are routed through
 * ResponseDispatcher to the caller's callback. A null callback makes every method return without a
 * request, and a missing entity or id is reported as onFailure("unknown error") before anything is
 * sent. Errors from the request itself reach onFailure with the throwable's message.
 */
package com.rm.store.user.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.user.contract.AddressContract;
import com.rm.store.user.model.entity.AddressEntity;

import java.util.HashMap;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class AddressDataSource implements AddressContract.DataSource {

    @Override
    public void getAddressList(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Listing needs no input besides the app version, so it has no validation step beyond the
        // callback check.
        params.put("version", FormatUtil.getAppVersion());
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/user/address/list"), params)
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback),
                        e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void saveAddress(AddressEntity addressEntity, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (addressEntity == null) {
            callback.onFailure("unknown error");
            return;
        }
        // Save and update both send the whole AddressEntity as JSON and differ only in the path.
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/user/address/save/v2"), JsonUtil2.toJson(addressEntity))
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
    public void deleteAddress(String addressId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(addressId)) {
            callback.onFailure("unknown error");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The key naming the address depends on the region: India expects addressId, while
        // Indonesia and China expect id. For example, addressId "42" becomes addressId=42 in India
        // and id=42 in China. For any other region the map stays empty and is still posted, so the
        // request carries no address identifier.
        if (RegionHelper.get().isIndia()) {
            params.put("addressId", addressId);
        } else if (RegionHelper.get().isIndonesian() || RegionHelper.get().isChina()) {
            params.put("id", addressId);
        }
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/user/address/delete"), JsonUtil2.toJson(params))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback),
                        e -> callback.onFailure(e.getMessage()));
    }
}
