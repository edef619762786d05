/*
 * Requests a page of reviews from the fold-reviews endpoint and sends like or unlike requests for
 * one review, reporting each outcome through the caller's callback. Both methods return silently
 * when no callback is given, and report "unknown error" when the required id is empty. Otherwise
 * they build a string map of parameters and subscribe to a request against a region URL from
 * NetworkConfig. Responses are handed to ResponseDispatcher, which turns them into list or result
 * callbacks; errors from the request pass their message to onFailure. No state is kept between
 * calls.
 */
package com.rm.store.buy.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.ReviewsHiddenContract;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.common.network.NetworkConfig;

import java.util.HashMap;

import app.api.ResultCallback;
import app.api.ResponseDispatcher;
import app.api.StoreListCallback;

/**
 * 折叠评价列表数据实现
 */
public class ReviewsHiddenDataSource implements ReviewsHiddenContract.DataSource {

    @Override
    public void getReviewsHiddenList(String spuId, String skuId, int page, StoreListCallback<ReviewsEntity> callback) {
        // With no callback nobody could receive the result, so no request is made at all.
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(spuId)) {
            callback.onFailure("unknown error");
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("spuId", spuId);
        // skuId is added only when non-empty, so the server gets no skuId key rather than an empty
        // value.
        if (!TextUtils.isEmpty(skuId)) {
            param.put("skuId", skuId);
        }
        param.put("page", String.valueOf(page));
        // Page size is fixed at 20; page is sent as given, without any range check.
        param.put("limit", "20");

        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/get/fold/reviews"), param)
                .subscribe(
                        s -> ResponseDispatcher.dispatchList(s, callback, ReviewsEntity.class),
                        e -> callback.onFailure(e.getMessage())
                );
    }

    @Override
    public void reviewsLike(String reviewsNo, boolean isCancelLike, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(reviewsNo)) {
            callback.onFailure("unknown error");
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("reviewsNo", reviewsNo);
        param.put("isCancelLike", String.valueOf(isCancelLike));

        // The like request goes as a JSON body built from the string map, so isCancelLike travels
        // as the text "true" or "false".
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/user/reviews/like"), JsonUtil2.toJson(param))
                .subscribe(
                        s -> ResponseDispatcher.dispatchResult(s, callback),
                        e -> callback.onFailure(e.getMessage())
                );
    }
}
