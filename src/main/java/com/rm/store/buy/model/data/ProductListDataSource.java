/*
 * Fetches two product lists from region-scoped endpoints with form requests: a paged coupon
 * product list parsed into CouponProductEntity items, and a list looked up by a single code string
 * and handed back as the raw response. Both return silently for a null callback and report
 * "unknown error" when a required value is empty.
 */
package com.rm.store.buy.model.data;

import android.text.TextUtils;

import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.ProductListContract;
import com.rm.store.buy.model.entity.CouponProductEntity;
import com.rm.store.common.network.NetworkConfig;

import java.util.HashMap;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import app.api.StoreListCallback;
import com.lanmenix.base.network.NetworkManagerHolder;

public class ProductListDataSource implements ProductListContract.DataSource {

    /**
     * prizeType and prizeTplCode are required, but applyCategory is put into the form even when it
     * is empty or null.
     */
    @Override
    public void getData(String prizeType, String prizeTplCode, String applyCategory, int pageNum, StoreListCallback<CouponProductEntity> callback) {
        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(prizeType) || TextUtils.isEmpty(prizeTplCode)) {
            callback.onFailure("unknown error");
            return;
        }

        Map params = new HashMap<String, String>();
        params.put("prizeType", prizeType);
        params.put("prizeTplCode", prizeTplCode);
        params.put("applyCategory", applyCategory);
        params.put("pageNum", String.valueOf(pageNum));
        // Page size is fixed at 20, so pageNum counts pages of 20 items.
        params.put("pageSize", "20");

        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/coupon-center/product-list"), (java.util.Map<String, String>) (java.util.Map) params).subscribe(s -> {
            ResponseDispatcher.dispatchList(s, callback, CouponProductEntity.class);
        }, e -> {
            callback.onFailure(e.getMessage());
        });
    }

    /**
     * This overload is keyed only by the code string and leaves the payload to the caller through
     * ResponseDispatcher.dispatch rather than parsing it into entities.
     */
    @Override
    public void getData(String realmeCode, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(realmeCode)) {
            callback.onFailure("unknown error");
            return;
        }

        Map params = new HashMap<String, String>();
        params.put("realmeCode", realmeCode);

        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/spu/realmeCode/list"), (java.util.Map<String, String>) (java.util.Map) params).subscribe(s -> {
            ResponseDispatcher.dispatch(s, callback);
        }, e -> {
            callback.onFailure(e.getMessage());
        });
    }
}
