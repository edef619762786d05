/*
 * Serves a single review's details through region-scoped requests: its header, a paged reply list,
 * posting and deleting replies, and liking either the review or a reply. Most calls use form
 * requests or JSON bodies, while getComment builds its query string by hand for get2. Every method
 * returns silently for a null callback and reports "unknown error" when its review or reply id is
 * empty; only getHeaderData reports transport errors with a code.
 */
package com.rm.store.buy.model.data;

import android.text.TextUtils;

import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.ReviewsDetailContract;
import com.rm.store.buy.model.entity.ReviewsDetailCommentEntity;
import com.rm.store.common.network.NetworkConfig;

import java.util.HashMap;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import app.api.StoreListCallback;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;

public class ReviewsDetailDataSource implements ReviewsDetailContract.DataSource {

    /**
     * likeType picks the target: 1 sends reviewsNo to the review like endpoint, 2 sends the same
     * value as replyId to the reply digg endpoint. Any other value leaves the path empty, so only
     * isCancelLike is posted, with an empty path passed to buildRegionUrl.
     */
    @Override
    public void commentReplyLike(String reviewsNo, boolean isCancelLike, int likeType, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(reviewsNo)) {
            callback.onFailure("unknown error");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        String url = "";
        if (likeType == 1) {
            params.put("reviewsNo", reviewsNo);
            url = "v2/user/reviews/like";
        } else if (likeType == 2) {
            params.put("replyId", reviewsNo);
            url = "v2/user/review/reply/digg";
        }
        // isCancelLike is added for both targets as the string "true" or "false".
        params.put("isCancelLike", String.valueOf(isCancelLike));
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl(url), JsonUtil2.toJson(params)).subscribe(s -> {
            ResponseDispatcher.dispatch(s, callback);
        }, e -> {
            callback.onFailure(e.getMessage());
        });
    }

    /**
     * Deletes a reply with a DELETE request that carries replyId in a JSON body.
     */
    @Override
    public void deleteComment(String replyId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(replyId)) {
            callback.onFailure("unknown error");
            return;
        }
        Map params = new HashMap<String, String>();
        params.put("replyId", replyId);
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/review/reply/delete");
        NetworkManagerHolder.getInstance().deleteBody(url, JsonUtil2.toJson(params)).subscribe(s -> {
            ResponseDispatcher.dispatch(s, callback);
        }, e -> {
            callback.onFailure(e.getMessage());
        });
    }

    /**
     * reviewsNo, pageNum and pageSize are always sent; the two position ids are added only when
     * non-empty.
     */
    @Override
    public void getComment(String reviewsNo, String positionCommentId, String positionCommentReplyId, int pageNum, int pageSize, StoreListCallback<ReviewsDetailCommentEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(reviewsNo)) {
            callback.onFailure("unknown error");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("reviewsNo", reviewsNo);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(positionCommentId)) {
            params.put("positionCommentId", positionCommentId);
        }
        if (!TextUtils.isEmpty(positionCommentReplyId)) {
            params.put("positionCommentReplyId", positionCommentReplyId);
        }
        String reqUrl = NetworkConfig.getInstance().buildRegionUrl("v2/user/review/reply-list");

        // Query building matches getReviews in ReviewsDataSource: values are appended in string
        // form, in HashMap order.
        StringBuilder urlBuilder = new StringBuilder(reqUrl);
        urlBuilder.append("?");

        for (String key : params.keySet()) {
            urlBuilder.append(key);
            urlBuilder.append("=");
            urlBuilder.append(params.get(key));
            urlBuilder.append("&");
        }
        // The trailing "&" is dropped; reviewsNo, pageNum and pageSize guarantee at least one
        // pair, so the "?" stays.
        urlBuilder.deleteCharAt(urlBuilder.length() - 1);

        NetworkManagerHolder.getInstance().get2(urlBuilder.toString()).subscribe(s -> {
            ResponseDispatcher.dispatchList(s, callback, ReviewsDetailCommentEntity.class);
        }, e -> {
            callback.onFailure(e.getMessage());
        });
    }

    /**
     * Fetches the review, with optional position ids, through a form request and passes the raw
     * response to ResponseDispatcher.dispatch.
     */
    @Override
    public void getHeaderData(String reviewsNo, String positionCommentId, String positionCommentReplyId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(reviewsNo)) {
            callback.onFailure("unknown error");
            return;
        }
        Map params = new HashMap<String, String>();
        params.put("reviewsNo", reviewsNo);
        if (!TextUtils.isEmpty(positionCommentId)) {
            params.put("positionCommentId", positionCommentId);
        }
        if (!TextUtils.isEmpty(positionCommentReplyId)) {
            params.put("positionCommentReplyId", positionCommentReplyId);
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/get/reviews/detail");
        NetworkManagerHolder.getInstance().getForm(url, (java.util.Map<String, String>) (java.util.Map) params).subscribe(s -> {
            ResponseDispatcher.dispatch(s, callback);
        }, e -> {
            // Errors are reported with code 0 rather than through onFailure.
            callback.onFailureWithCode(e.getMessage(), 0);
        });
    }

    /**
     * Only reviewsNo is checked; replyContent and the target fields are put as given, even when
     * empty or null.
     */
    @Override
    public void commentReply(String replyContent, String reviewsNo, String toReplayId, String toUserId, String toUserName, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(reviewsNo)) {
            callback.onFailure("unknown error");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("replyContent", replyContent);
        params.put("reviewsNo", reviewsNo);
        params.put("toUserId", toUserId);
        params.put("toUserName", toUserName);
        // The toReplayId argument is sent under the key toReplyId.
        params.put("toReplyId", toReplayId);

        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/user/review/reply"), JsonUtil2.toJson(params)).subscribe(s -> {
            ResponseDispatcher.dispatch(s, callback);
        }, e -> {
            callback.onFailure(e.getMessage());
        });
    }
}
