/*
 * Fetches the list of cancellation reasons and submits order cancellations, either for a regular
 * order or through a separate blind-order endpoint. Both cancel methods take a reason text and a
 * numeric reason id and build the same three-field JSON body, differing only in path.
 */
package com.rm.store.user.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.user.contract.CancellationContract;

import java.util.HashMap;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

/**
 * 取消订单
 */
public class CancellationDataSource implements CancellationContract.DataSource {

    @Override
    public void getReasonData(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // Uses a plain GET with no parameters, so only the callback is checked.
        NetworkManagerHolder.getInstance().get2(NetworkConfig.getInstance().buildRegionUrl("v2/order/cancel-reasons"))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback),
                        e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void cancelOrder(String orderNo, String reason, int reasonId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // Only the order number is checked; the reason text is placed in the body as given, even
        // when null or empty.
        if (TextUtils.isEmpty(orderNo)) {
            callback.onFailure("unknown error");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("cancelReason", reason);
        // The numeric id is sent as a string, so reasonId 3 becomes "3".
        params.put("cancelReasonType", reasonId + "");
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/order/cancel"), JsonUtil2.toJson(params))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback),
                        e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void cancelOrderForBlind(String orderNo, String reason, int reasonId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            callback.onFailure("unknown error");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("cancelReason", reason);
        params.put("cancelReasonType", reasonId + "");
        // Same body as cancelOrder, sent to the blind-order path; a change to the field names has
        // to be made in both methods.
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/blind/order/cancel"), JsonUtil2.toJson(params))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback),
                        e -> callback.onFailure(e.getMessage()));
    }
}
