/*
 * Loads a page of a product's reviews and sends like or unlike requests for one review, delivering
 * results to the caller's callback. getReviews reads its filters from a ReviewsQueryEntity, turns
 * them into form parameters and issues a GET to the region URL for the image review list.
 * reviewsLike posts a JSON body instead. Either method does nothing without a callback, and
 * reports "unknown error" before any request when its required inputs are missing. Responses go to
 * ResponseDispatcher; request errors go to onFailure with the error message.
 */
package com.rm.store.buy.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.ReviewsViewerContract;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.ReviewsQueryEntity;
import com.rm.store.common.network.NetworkConfig;

import java.util.HashMap;

import app.api.ResultCallback;
import app.api.ResponseDispatcher;
import app.api.StoreListCallback;

/**
 * 评论列表数据实现
 */
public class ReviewsViewerDataSource implements ReviewsViewerContract.DataSource {

    @Override
    public void getReviews(ReviewsQueryEntity queryParams, StoreListCallback<ReviewsEntity> callback) {
        if (callback == null) {
            return;
        }
        // A request needs a product id, a non-empty offset and a positive queryType; a null query
        // object or a queryType of 0, for example, fails at once without any network call.
        if (queryParams == null || TextUtils.isEmpty(queryParams.productId) || TextUtils.isEmpty(queryParams.offset) || queryParams.queryType <= 0) {
            callback.onFailure("unknown error");
            return;
        }
        HashMap<String, String> query = new HashMap<>();
        query.put("productId", queryParams.productId);// 产品编号
        query.put("queryType", String.valueOf(queryParams.queryType));// 查询方式
        query.put("withImages", String.valueOf(queryParams.withImages));// 是否带图片
        // Page size is fixed at 20, and the position in the list is given by offset rather than by
        // a page number.
        query.put("limit", "20");// 查询条数
        if (!TextUtils.isEmpty(queryParams.skuId)) {
            query.put("skuId", queryParams.skuId);// 规格编号 【可选】
        }
        // withPraise is always sent as its String.valueOf text, while skuId and labelIds are left
        // out entirely when empty.
        query.put("withPraise", String.valueOf(queryParams.withPraise));
        if (!TextUtils.isEmpty(queryParams.labelIds)) {
            query.put("labelIds", queryParams.labelIds);// 标签编号【可选】
        }
        if (!TextUtils.isEmpty(queryParams.offset)) {
            query.put("offset", queryParams.offset);// 偏移量
        }

        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/user/reviews/image/list"), query)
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

        // The body is the JSON form of the string map, so both reviewsNo and isCancelLike are sent
        // as strings.
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/user/reviews/like"), JsonUtil2.toJson(param))
                .subscribe(
                        s -> ResponseDispatcher.dispatchResult(s, callback),
                        e -> callback.onFailure(e.getMessage())
                );
    }
}
