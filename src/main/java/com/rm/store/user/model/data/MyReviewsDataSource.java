/*
 * Issues the user's review requests: deleting a review, fetching a page of their own reviews, and
 * liking or unliking one. The review id is sent under the key reviewsNo, and both calls that need
 * it stop with onFailure("unknown error") when it is blank. Deletion and listing pass their map as
 * form parameters, while the like request posts it as a JSON body.
 */
package com.rm.store.user.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.user.contract.MyReviewsContract;
import com.rm.store.user.model.entity.MyReviewsEntity;

import java.util.HashMap;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import app.api.StoreListCallback;

public class MyReviewsDataSource implements MyReviewsContract.DataSource {

    /**
     * A null callback makes the call a no-op, because no one would receive the result.
     */
    @Override
    public void deleteReviews(String reviewId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(reviewId)) {
            callback.onFailure("unknown error");
            return;
        }
        Map<String, String> param = new HashMap();
        param.put("reviewsNo", reviewId);
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/reviews/delete");
        NetworkManagerHolder.getInstance().getForm(url, param).subscribe(result -> ResponseDispatcher.dispatch(result, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    /**
     * @param page     第几页
     */
    @Override
    public void getReviewsList(int listType, int page, StoreListCallback<MyReviewsEntity> callback) {
        // listType and page go out as text with a fixed limit of "20". The list overload of
        // dispatch parses each item as MyReviewsEntity.
        if (callback == null) {
            return;
        }
        Map<String, String> param = new HashMap();
        param.put("listType", String.valueOf(listType));
        param.put("page", String.valueOf(page));
        param.put("limit", "20");
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/my/review/list");
        NetworkManagerHolder.getInstance().getForm(url, param).subscribe(result -> ResponseDispatcher.dispatch(result, callback, MyReviewsEntity.class), throwable -> callback.onFailure(throwable.getMessage()));
    }

    /**
     * cancelLike is sent as "true" or "false" under isCancelLike, so liking and taking back a like
     * use the same endpoint.
     */
    @Override
    public void reviewsLike(String reviewId, boolean cancelLike, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(reviewId)) {
            callback.onFailure("unknown error");
            return;
        }
        Map<String, String> param = new HashMap();
        param.put("reviewsNo", reviewId);
        param.put("isCancelLike", String.valueOf(cancelLike));
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/reviews/like");
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(param)).subscribe(result -> ResponseDispatcher.dispatch(result, callback), throwable -> callback.onFailure(throwable.getMessage()));

    }
}
