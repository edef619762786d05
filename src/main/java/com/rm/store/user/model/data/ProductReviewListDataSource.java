/*
 * Fetches the SKU entries of one order from the user reviews endpoint. The call needs a callback
 * and a non-blank orderNo, and fails with "unknown error" when orderNo is blank. It then sends
 * source as decimal text, so 1 becomes "1", together with orderNo as form parameters, and passes
 * the reply to ResponseDispatcher.dispatch without an entity class.
 */
package com.rm.store.user.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.user.contract.ProductReviewListContract;

import java.util.HashMap;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

/**
 * 商品评估列表数据源
 **/
public class ProductReviewListDataSource implements ProductReviewListContract.DataSource {

    @Override
    public void getSkuInfos(int source, String orderNo, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            callback.onFailure("unknown error");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("source", Integer.toString(source));
        map.put("orderNo", orderNo);
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/reviews/skuInfos");
        NetworkManagerHolder.getInstance().getForm(url, map).subscribe(result -> ResponseDispatcher.dispatch(result, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }
}
