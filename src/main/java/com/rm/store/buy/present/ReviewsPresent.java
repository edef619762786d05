/*
 * Loads a product's review summary, its paged reviews, the number of hidden reviews and like
 * toggles, passing each result to the view. getReviewsScoreLabel is the entry point: when the
 * summary reports a nonzero total it shows the score and labels and then chains into getReviews as
 * a refresh. getReviews tracks the page in mPage: reset on refresh, incremented on load-more,
 * rolled back on failure, and replaced by the server's page number on success. Every callback
 * checks mView before touching it, since replies may outlive the view.
 */
package com.rm.store.buy.present;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.api.StoreListCallback;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.ReviewsContract;
import com.rm.store.buy.model.data.ReviewsDataSource;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.model.entity.ReviewsScoreEntity;

import java.util.List;

/**
 * <pre>
 *     desc   : 评论列表
 * </pre>
 */
public class ReviewsPresent extends ReviewsContract.Present {

    /**
     * Page of the latest review request; shared by getReviews and its callbacks.
     */
    private int mPage;

    public ReviewsPresent(ReviewsContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        // The data source is assigned in this hook rather than in the constructor, which only
        // passes the view up.
        mDataSource = new ReviewsDataSource();
    }

    @Override
    public void getReviews(boolean refresh, String productId, int queryType, boolean withImages
            , String skuId, boolean withPraise, String labelIds) {
        if (mView == null) {
            return;
        }
        // An empty productId is shown as a full error and no request is made, leaving mPage as it
        // was.
        if (TextUtils.isEmpty(productId)) {
            mView.showErrorView(true, "unknown error");
            return;
        }
        if (refresh) {
            mPage = 1;
        } else {
            // Example: after page 2 a load-more requests page 3.
            mPage++;
        }
        // The caller's filters go through unchanged, together with the current page, a fixed 20
        // and a constant false.
        mDataSource.getReviews(productId, queryType, withImages, mPage, 20
                , skuId, withPraise, labelIds, false, new StoreListCallback<ReviewsEntity>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (mView == null) {
                            return;
                        }
                        // Until data arrives the list is reset with null and no next page is
                        // offered.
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
                            // A load-more from page 3 to 4 that fails sets mPage back to 3; a
                            // failed refresh keeps it at 1.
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
                        // The page reported by the server overrides the local count for the next
                        // load-more.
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
    public void getReviewsScoreLabel(String productId, String labelIds, String skuId, int queryType) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(productId)) {
            mView.showErrorView(true, "unknown error");
            return;
        }
        // labelIds and queryType are not sent with this request; the callback only keeps them to
        // pass to the chained getReviews.
        mDataSource.getReviewsScoreLabel(productId, skuId, new ResultCallback<ReviewsScoreEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    // A failed summary request replaces the whole screen with the error view.
                    mView.showErrorView(true, msg);
                }
            }

            @Override
            public void onSuccess(ReviewsScoreEntity dataEntity) {
                if (mView == null) {
                    return;
                }
                // Three outcomes: no entity shows an error, a total of 0 shows the empty view and
                // no list is requested, anything else shows the summary and loads reviews.
                if (dataEntity == null) {
                    mView.showErrorView(true, "unknown error");
                } else if (dataEntity.totalNum == 0) {
                    mView.showEmptyView();
                } else {
                    mView.refreshReviewsScoreAndLabel(dataEntity);
                    // The chained request is a refresh with withImages and withPraise both false,
                    // so those two filters start off after every summary load.
                    getReviews(true, productId, queryType, false, skuId, false, labelIds);
                }
            }
        });
    }

    @Override
    public void getReviewsHiddenCount(String spuId, String skuId) {
        if (mView == null) {
            return;
        }
        // Only the list metadata is used: recordTotal becomes the hidden count; this class makes
        // no view update when the request fails.
        mDataSource.getReviewsHiddenCount(spuId, skuId, new StoreListCallback<ReviewsEntity>() {
            @Override
            public void onSuccess(List<ReviewsEntity> dataList, StoreListDataEntity dataEntity) {
                if (mView == null) {
                    return;
                }
                mView.refreshReviewsHiddenNum(dataEntity.recordTotal);
            }
        });
    }

    @Override
    public void reviewsLike(ReviewsEntity reviews) {
        if (mView == null) {
            return;
        }
        // Without a reviewsNo the toggle is dropped with no callback to the view.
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
                // liked with 8 becomes unliked with 7.
                reviews.isLike = !reviews.isLike;
                reviews.likeNum += reviews.isLike ? 1 : -1;
                mView.reviewsLikeResult(true, dataEntity.msg);
            }
        });
    }
}
