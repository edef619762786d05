/*
 * Backs the product review editor. It loads a product's review labels, an existing review, the
 * order's SKUs to review and the lottery for a reviewed product; it also uploads photos and
 * submits a new or edited review. Each call builds a region URL through NetworkConfig, routes the
 * reply through ResponseDispatcher to the caller's callback, and returns silently on a null
 * callback. Whether a submission creates or updates a review is decided solely by whether the
 * request carries a reviewsNo.
 */
package com.rm.store.user.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.ReviewsTagEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.user.contract.EditProductReviewContract;
import com.rm.store.user.model.entity.EditReviewEntity;
import com.rm.store.user.model.entity.LotteryEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

/**
 * 评价
 */
public class EditProductReviewDatasource implements EditProductReviewContract.DataSource {
    @Override
    public void getTagList(String spuIdentity, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(spuIdentity)) {
            callback.onFailure("unknown error");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The spu identity is sent under the query key spuId.
        params.put("spuId", spuIdentity);
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/get/reviews/label"), params)
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback),
                        e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void getReviewDetail(String reviewId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(reviewId)) {
            callback.onFailure("unknown error");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("reviewsNo", reviewId);
        // Unlike the other methods here, a request error is reported through onFailureWithCode
        // with a code of 0 attached.
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/get/reviews/detail"), params)
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback),
                        e -> callback.onFailureWithCode(e.getMessage(), 0));
    }

    @Override
    public void commitReview(EditReviewEntity reviewRequest, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // Values go into an Object map because labelIds is added as a list alongside string
        // fields. Scores and the anonymity flag are turned into strings, so score 4 is sent as
        // "4".
        Map<String, Object> request = new HashMap<>();
        if (!TextUtils.isEmpty(reviewRequest.reviewsNo)) {
            request.put("reviewsNo", reviewRequest.reviewsNo);
        }
        request.put("orderNo", reviewRequest.orderNo);
        request.put("productId", reviewRequest.productId);
        request.put("skuId", reviewRequest.skuId);
        request.put("score", String.valueOf(reviewRequest.score));
        request.put("content", reviewRequest.content);
        request.put("imageUrls", reviewRequest.imageUrls);
        request.put("isAnonymous", String.valueOf(reviewRequest.isAnonymous));

        // Optional sub-scores are sent only when positive; a score of 0 or below leaves the key
        // out entirely rather than sending "0".
        if (reviewRequest.customerServiceScore > 0) {
            request.put("customerServiceScore", String.valueOf(reviewRequest.customerServiceScore));
        }

        if (reviewRequest.deliveryEfficiencyScore > 0) {
            request.put("deliveryEfficiencyScore", String.valueOf(reviewRequest.deliveryEfficiencyScore));
        }
        if (reviewRequest.distributionSatisfactionScore > 0) {
            request.put("distributionSatisfactionScore", String.valueOf(reviewRequest.distributionSatisfactionScore));
        }
        List<ReviewsTagEntity> ids = reviewRequest.labelIds;
        // Only tags with a non-empty labelId are kept; if every tag is blank, labelIds is still
        // sent as an empty list.
        if (ids != null && ids.size() > 0) {
            List<String> labelIds = new ArrayList<>();
            for (ReviewsTagEntity tag : ids) {
                if (TextUtils.isEmpty(tag.labelId)) {
                    continue;
                }
                labelIds.add(tag.labelId);
            }
            request.put("labelIds", labelIds);
        }

        // For an edit, a null or empty tag list still produces an explicit empty labelIds, so the
        // update request always carries the key; a new review with no tags omits it.
        if (!TextUtils.isEmpty(reviewRequest.reviewsNo)) {
            List<ReviewsTagEntity> currentLabelIds = reviewRequest.labelIds;
            if (currentLabelIds == null || currentLabelIds.isEmpty()) {
                request.put("labelIds", new ArrayList<>());
            }
        }

        String requestBody = JsonUtil2.toJson(request);
        // A non-empty reviewsNo selects the update endpoint, otherwise the create endpoint is
        // used; the same test decides whether reviewsNo is in the body.
        String url = !TextUtils.isEmpty(reviewRequest.reviewsNo) ? "v2/user/reviews/update" : "v2/user/reviews";
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl(url), requestBody)
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback), e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void getSkuInfo(int sourceType, String orderNo, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            callback.onFailure("unknown error");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The source type is sent as its decimal text, so 2 becomes "2", alongside the order
        // number.
        params.put("source", Integer.toString(sourceType));
        params.put("orderNo", orderNo);
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/user/reviews/skuInfos"), params)
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback),
                        e -> callback.onFailure(e.getMessage()));    }

    @Override
    public void uploadImage(List<File> files, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (files == null || files.size() == 0) {
            callback.onFailure("unknown error");
            return;
        }
        // FormatUtil builds the multipart parts with the field name "files", and all images go up
        // in a single request.
        List<okhttp3.MultipartBody.Part> parts = FormatUtil.createImageParts("files", files);
        NetworkManagerHolder.getInstance().uploadFiles(NetworkConfig.getInstance().buildRegionUrl("v2/files/upload"), parts)
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback),
                        e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void getLottery(String productId, String skuId, ResultCallback<LotteryEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("skuId", skuId);
        // Product and SKU ids are passed as given, and the reply is dispatched as a typed
        // LotteryEntity.
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/user/reviews/lottery"), params)
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback, LotteryEntity.class),
                        e -> callback.onFailure(e.getMessage()));
    }

}
