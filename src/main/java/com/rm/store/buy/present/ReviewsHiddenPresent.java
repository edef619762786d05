/*
 * Drives a paged list of hidden reviews for one product and lets the user toggle a like on any of
 * them, turning data source callbacks into view updates. getData keeps the current page in mPage:
 * a refresh resets it to 1, a load-more adds 1, a failure rolls it back, and a success adopts the
 * page number the server reports. Every callback checks mView again, since a reply can arrive
 * after the view is gone. reviewsLike changes the review's like state locally only after the
 * server accepts the change.
 */
package com.rm.store.buy.present;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.api.StoreListCallback;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.ReviewsHiddenContract;
import com.rm.store.buy.model.data.ReviewsHiddenDataSource;
import com.rm.store.buy.model.entity.ReviewsEntity;

import java.util.List;

/**
 * <pre>
 *     desc   : 隐藏评论列表
 * </pre>
 */
public class ReviewsHiddenPresent extends ReviewsHiddenContract.Present {

    /**
     * Page of the latest list request; written before the request is sent and again in each
     * callback, so it always reflects the last outcome.
     */
    private int mPage;

    public ReviewsHiddenPresent(ReviewsHiddenContract.View view) {
        super(view);
        mDataSource = new ReviewsHiddenDataSource();
    }

    @Override
    public void getData(boolean refresh, String spuId, String skuId) {
        if (mView == null) {
            return;
        }
        // An empty spuId is shown as a full error (refresh flag true) even on load-more, and mPage
        // is left unchanged.
        if (TextUtils.isEmpty(spuId)) {
            mView.showErrorView(true, "unknown error");
            return;
        }
        if (refresh) {
            mPage = 1;
        } else {
            // After page 2 has loaded, a load-more asks for page 3; if that fails, onFailure
            // brings mPage back to 2.
            mPage++;
        }
        mDataSource.getReviewsHiddenList(spuId, skuId, mPage, new StoreListCallback<ReviewsEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                // While the request is pending, the list is reset with null and no next page is
                // offered, so a second load-more is not triggered meanwhile.
                mView.showSuccessView(refresh, false);
                if (refresh) {
                    mView.refreshList(null);
                } else {
                    mView.loadList(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    // Rollback keeps the next load-more asking for the page that failed rather
                    // than skipping it.
                    if (!refresh) {
                        mPage--;
                    } else {
                        mPage = 1;
                    }
                    mView.showErrorView(refresh, msg);
                }
            }

            @Override
            public void onSuccess(List<ReviewsEntity> dataList, StoreListDataEntity dataEntity) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView(refresh, dataEntity.hasNextPage());
                // The server's pageNum replaces the local count, so later load-mores continue from
                // the page actually returned.
                mPage = dataEntity.pageNum;
                if (refresh) {
                    mView.refreshList(dataList);
                } else {
                    mView.loadList(dataList);
                }
            }
        });
    }

    @Override
    public void reviewsLike(ReviewsEntity reviews) {
        if (mView == null) {
            return;
        }
        // Without a reviewsNo there is nothing to address, so the call ends with no view callback
        // at all.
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
                // A null reply ends quietly, with no result reported to the view.
                if (dataEntity == null) {
                    return;
                }
                if (dataEntity.isFail()) {
                    mView.reviewsLikeResult(false, dataEntity.msg);
                    return;
                }
                // The entity is changed in place and the request carried the state before the
                // toggle: an unliked review with likeNum 5 becomes liked with 6, and the reverse
                // subtracts 1.
                reviews.isLike = !reviews.isLike;
                reviews.likeNum += reviews.isLike ? 1 : -1;
                mView.reviewsLikeResult(true, dataEntity.msg);
            }
        });
    }
}
