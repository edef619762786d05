/*
 * Fetches payment-result page data: the order lottery configuration for a payment number, the
 * questionnaire tied to order payment, and hot product recommendations for a scene. Each method
 * returns early on a null callback, fires one region-built request and hands the response to
 * ResponseDispatcher, with request errors reported through onFailure. The methods share no state
 * and can be called in any order.
 */
package com.rm.store.buy.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.PayResultContract;
import com.rm.store.buy.model.entity.ProductDetailSectionQuestionnaireEntity;
import com.rm.store.common.network.NetworkConfig;

import java.util.HashMap;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class PayResultDataSource implements PayResultContract.DataSource {

    @Override
    public void getOrderLottery(String paymentNo, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }

        // An empty payment number fails at once with a generic message and no request is made.
        // Otherwise nothing would be appended to the lottery path.
        if (TextUtils.isEmpty(paymentNo)) {
            callback.onFailure("unknown error");
            return;
        }

        // The payment number is appended after the region URL is built, so it becomes the last
        // path segment, not a query parameter.
        NetworkManagerHolder.getInstance().get2(NetworkConfig.getInstance().buildRegionUrl(
                "v2/order/lottery/config/search/") + paymentNo).subscribe(androidApiResponse ->
                ResponseDispatcher.handleResponse(androidApiResponse, callback),
                throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void getQuestionnaire(ResultCallback<ProductDetailSectionQuestionnaireEntity> callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        //设置问卷key
        map.put("questionnaireEntranceKey", "order_payment");
        // handleEntity parses the response into a ProductDetailSectionQuestionnaireEntity. The
        // other two methods here instead pass the StoreResponseEntity itself to their callback.
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/questionnaire/config/get"), (java.util.Map<String, String>) (java.util.Map) map).subscribe(
                responseEntity -> ResponseDispatcher.handleEntity(responseEntity, callback, ProductDetailSectionQuestionnaireEntity.class),
                throwable -> callback.onFailure(throwable.getMessage()));
    }

    @Override
    public void getRecommends(int scene, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The scene is stored as a string so that the raw cast to Map<String, String> in getForm
        // holds for every value in the map.
        map.put("scene", String.valueOf(scene));
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/product/search/hot/products"), (java.util.Map<String, String>) (java.util.Map) map).subscribe(
                responseEntity -> ResponseDispatcher.handleResponse(responseEntity, callback),
                throwable -> callback.onFailure(throwable.getMessage()));
    }
}
