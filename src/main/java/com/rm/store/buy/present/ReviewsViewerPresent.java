/*
 * Fetches one batch of reviews for a detail viewer from a query object and handles like toggles on
 * those reviews. getReviews keeps no page count of its own: the query entity carries every request
 * parameter, and each success is handed to loadList together with the server's hasNextPage.
 * reviewsLike changes a review's isLike and likeNum only after a reply that is neither null nor a
 * failure.
 */
package com.rm.store.buy.present;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.api.StoreListCallback;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.ReviewsViewerContract;
import com.rm.store.buy.model.data.ReviewsViewerDataSource;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.ReviewsQueryEntity;

import java.util.List;

/**
 * <pre>
 *     desc   : 图文详情
 * </pre>
 */
public class ReviewsViewerPresent extends ReviewsViewerContract.Present {


    public ReviewsViewerPresent(ReviewsViewerContract.View view) {
        super(view);
        mDataSource = new ReviewsViewerDataSource();
    }

    @Override
    public void getReviews(ReviewsQueryEntity queryParams) {
        if (mView == null) {
            return;
        }
        // A null query, an empty productId or a queryType of zero or less returns silently, with
        // no view change.
        if (queryParams == null || TextUtils.isEmpty(queryParams.productId) || queryParams.queryType <= 0) {
            return;
        }
        mDataSource.getReviews(queryParams, new StoreListCallback<ReviewsEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    // The empty view stands in as the loading state until a reply arrives.
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    // The error view is shown with an empty message; the failure text in msg is
                    // not passed on.
                    mView.showErrorView(true,"");
                }
            }

            @Override
            public void onSuccess(List<ReviewsEntity> dataList, StoreListDataEntity dataEntity) {
                if (mView == null) {
                    return;
                }
                // The refresh flag is always false here, so every result is treated as a page
                // added to what is shown.
                mView.showSuccessView(false, dataEntity.hasNextPage());
                mView.loadList(dataList);
            }
        });
    }

    @Override
    public void reviewsLike(ReviewsEntity reviews) {
        if (mView == null) {
            return;
        }
        // Without a reviewsNo the toggle is dropped with no view callback.
        if (reviews == null || TextUtils.isEmpty(reviews.reviewsNo)) {
            return;
        }
        mDataSource.reviewsLike(reviews.reviewsNo, reviews.isLike, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.reviewsLikeResult(false, msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity dataEntity) {
                if (mView == null) {
                    return;
                }
                // A null reply ends quietly, reporting nothing.
                if (dataEntity == null) {
                    return;
                }
                if (dataEntity.isFail()) {
                    mView.reviewsLikeResult(false, dataEntity.msg);
                    return;
                }
                // The request carried the old state; on success the review flips in place, e.g.
                // unliked with 0 becomes liked with 1.
                reviews.isLike = !reviews.isLike;
                reviews.likeNum += reviews.isLike ? 1 : -1;
                mView.reviewsLikeResult(true, dataEntity.msg);
            }
        });
    }
}
