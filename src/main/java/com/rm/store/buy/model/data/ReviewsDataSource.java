/*
 * Reads and updates product reviews on region-scoped endpoints: a score summary, a folded-review
 * page, the main paged review list and a like toggle. Most calls use form requests or JSON posts,
 * while getReviews builds its own query string for get2. List results are parsed by
 * ResponseDispatcher.dispatchList and single entities by dispatchEntity. Every method returns
 * silently for a null callback and reports "unknown error" when its product or review id is empty.
 */
package com.rm.store.buy.model.data;

import android.text.TextUtils;

import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.ReviewsContract;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.ReviewsScoreEntity;
import com.rm.store.common.network.NetworkConfig;

import java.util.HashMap;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import app.api.StoreListCallback;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;

public class ReviewsDataSource implements ReviewsContract.DataSource {

    /**
     * productId is sent under the key spuId; skuId is added only when non-empty.
     */
    @Override
    public void getReviewsScore(String productId, String skuId, ResultCallback<ReviewsScoreEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(productId)) {
            callback.onFailure("unknown error");
            return;
        }

        Map params = new HashMap<String, String>();
        params.put("spuId", productId);
        if (!TextUtils.isEmpty(skuId)) {
            params.put("skuId", skuId);
        }
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/get/reviews/summary/info"), (java.util.Map<String, String>) (java.util.Map) params).subscribe(s -> {
            ResponseDispatcher.dispatchEntity(s, callback, ReviewsScoreEntity.class);
        }, e -> {
            callback.onFailure(e.getMessage());
        });
    }

    /**
     * Asks the folded reviews endpoint for page 1 with limit 1, so at most one entry is requested.
     */
    @Override
    public void getReviewsHiddenCount(String spuId, String skuId, StoreListCallback<ReviewsEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(spuId)) {
            callback.onFailure("unknown error");
            return;
        }

        Map params = new HashMap<String, String>();
        params.put("spuId", spuId);
        if (!TextUtils.isEmpty(skuId)) {
            params.put("skuId", skuId);
        }
        params.put("page", String.valueOf(1));
        params.put("limit", String.valueOf(1));

        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/get/fold/reviews"), (java.util.Map<String, String>) (java.util.Map) params).subscribe(s -> {
            ResponseDispatcher.dispatchList(s, callback, ReviewsEntity.class);
        }, e -> {
            callback.onFailure(e.getMessage());
        });
    }

    /**
     * Builds the query string by hand instead of using getForm; int and boolean values are
     * appended in their string form, such as limit=10 or withImages=true.
     */
    @Override
    public void getReviews(String productId, int queryType, boolean withImages, int page, int limit, String skuId, boolean withPraise, String labelIds, boolean isProductDetail, StoreListCallback<ReviewsEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(productId)) {
            callback.onFailure("unknown error");
            return;
        }

        // Map<String, Object> keeps ints and booleans unconverted until they are appended to the
        // URL.
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("queryType", queryType);
        params.put("withImages", withImages);
        params.put("page", page);
        params.put("limit", limit);
        params.put("isProductDetail", isProductDetail);
        if (!TextUtils.isEmpty(skuId)) {
            params.put("skuId", skuId);
        }
        params.put("withPraise", withPraise);
        if (!TextUtils.isEmpty(labelIds)) {
            params.put("labelIds", labelIds);
        }
        String reqUrl = NetworkConfig.getInstance().buildRegionUrl("v2/user/reviews");

        StringBuilder urlBuilder = new StringBuilder(reqUrl);
        urlBuilder.append("?");

        // HashMap iteration order is unspecified, so the parameters can appear in any order, e.g.
        // "?page=1&limit=10&productId=7..." or another arrangement.
        for (String key : params.keySet()) {
            urlBuilder.append(key);
            urlBuilder.append("=");
            urlBuilder.append(params.get(key));
            urlBuilder.append("&");
        }
        // Drops the trailing "&"; productId and the other fixed keys are always present, so the
        // last character is never the "?".
        urlBuilder.deleteCharAt(urlBuilder.length() - 1);

        NetworkManagerHolder.getInstance().get2(urlBuilder.toString()).subscribe(s -> {
            ResponseDispatcher.dispatchList(s, callback, ReviewsEntity.class);
        }, e -> {
            callback.onFailure(e.getMessage());
        });
    }

    /**
     * Same endpoint and parameters as getReviewsScore, parsed into the same ReviewsScoreEntity.
     */
    @Override
    public void getReviewsScoreLabel(String spuId, String skuId, ResultCallback<ReviewsScoreEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(spuId)) {
            callback.onFailure("unknown error");
            return;
        }

        Map params = new HashMap<String, String>();
        params.put("spuId", spuId);
        if (!TextUtils.isEmpty(skuId)) {
            params.put("skuId", skuId);
        }
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/get/reviews/summary/info"), (java.util.Map<String, String>) (java.util.Map) params).subscribe(s -> {
            ResponseDispatcher.dispatchEntity(s, callback, ReviewsScoreEntity.class);
        }, e -> {
            callback.onFailure(e.getMessage());
        });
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
        Map<String, String> params = new HashMap<String, String>();
        params.put("reviewsNo", reviewsNo);
        // isCancelLike goes into the JSON body as the string "true" or "false".
        params.put("isCancelLike", String.valueOf(isCancelLike));

        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/reviews/like");
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(params)).subscribe(s -> {
            ResponseDispatcher.dispatch(s, callback);
        }, e -> {
            callback.onFailure(e.getMessage());
        });
    }
}
