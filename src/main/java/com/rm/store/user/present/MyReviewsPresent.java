/*
 * Presents the user's reviews as a paged list with a hot-product recommendation block, and handles
 * liking and deleting reviews. getReviewsList pages through mDataSource, which is created in
 * initModel. It requests recommendations when the callback's onStart runs or the last page
 * arrives. Those recommendations reach the view separately through initRecommendData and are not
 * merged into the review list. reviewsLike changes an entity's like state only after the server
 * accepts the change, deleteReviews reloads from page 1 on success, and callbacks check mView
 * first so results arriving without a view are ignored.
 */
package com.rm.store.user.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.user.contract.MyReviewsContract;
import com.rm.store.user.model.data.MyReviewsDataSource;
import com.rm.store.user.model.entity.MyReviewsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import app.api.StoreListCallback;

public class MyReviewsPresent extends MyReviewsContract.Present {

    /**
     * 1-based page; advanced before each request, rolled back on failure and overwritten by the
     * server's pageNum on success.
     */
    private int mPage;

    public MyReviewsPresent(MyReviewsContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        // getReviewsList, reviewsLike and deleteReviews all call through this data source, so they
        // depend on it having been set here.
        mDataSource = new MyReviewsDataSource();
    }

    @Override
    public void getReviewsList(boolean isRefresh, int listType) {
        if (mView == null) {
            return;
        }
        // Example: a refresh asks for page 1; a load-more after page 2 asks for page 3, and a
        // failure sets mPage back to 2.
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage = mPage + 1;
        }

        mDataSource.getReviewsList(listType, mPage,
                new StoreListCallback<MyReviewsEntity>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (mView == null) {
                            return;
                        }
                        // The page came back empty: on a refresh the total count is reset and the
                        // list is cleared; a load-more keeps both. Recommendations are requested
                        // at the same time.
                        if (isRefresh) {
                            mView.refreshTotalNum(0);
                            mView.refreshList(null);
                        }
                        getRecommendData();
                    }

                    @Override
                    public void onSuccess(List<MyReviewsEntity> datas, StoreListDataEntity dataEntity) {
                        if (mView == null) {
                            return;
                        }
                        // The more-data flag comes straight from the server's hasNextPage, and
                        // mPage then takes the server's page number.
                        mView.showSuccessView(isRefresh, dataEntity.hasNextPage());
                        mPage = dataEntity.pageNum;

                        //单独设置itemBean类型
                        if (datas != null && !datas.isEmpty()) {
                            for (MyReviewsEntity myReviewsEntity : datas) {
                                // Only entries with a non-empty skuId are tagged adapterType 2;
                                // null or skuId-less entries keep the type they already had.
                                if (myReviewsEntity == null || TextUtils.isEmpty(myReviewsEntity.skuId)) {
                                    continue;
                                }
                                myReviewsEntity.adapterType = 2;
                            }
                        }

                        // The total is updated only on refresh, using recordTotal; a load-more
                        // appends rows and leaves the count unchanged.
                        if (isRefresh) {
                            mView.refreshTotalNum(dataEntity.recordTotal);
                            mView.refreshList(datas);
                        } else {
                            mView.loadList(datas);
                        }
                        // On the last page recommendations are requested so they can follow the
                        // final reviews.
                        if (!dataEntity.hasNextPage()) {
                            getRecommendData();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (mView != null) {
                            // Besides rolling the page back, a failed refresh clears the list so
                            // earlier rows do not stay behind the error view.
                            mPage = isRefresh ? 1 : mPage - 1;
                            if (isRefresh) {
                                mView.refreshList(null);
                            }
                            mView.showErrorView(isRefresh, msg);
                        }
                    }
                });
    }

    @Override
    public void getRecommendData() {
        if (mView == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("scene", String.valueOf(7));
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance()
                        .buildRegionUrl("v2/product/search/hot/products"), map)
                .subscribe(
                        stringResponse -> {
                            ResponseDispatcher.dispatch(stringResponse, new ResultCallback<StoreResponseEntity>() {

                                @Override
                                public void onFailureWithDetail(String msg, int errorCode, String errorDetail) {
                                    // Every failure path passes null, so the view always gets an
                                    // answer for the recommendation area.
                                    super.onFailureWithDetail(msg, errorCode, errorDetail);
                                    if (mView != null) {
                                        mView.initRecommendData(null);
                                    }
                                }

                                @Override
                                public void onSuccess(StoreResponseEntity data) {
                                    if (mView == null) {
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(data.data)) {
                                        List<RecommendEntity> recommendEntities = JsonUtil2.fromJsonArray(data.data,
                                                RecommendEntity.class);
                                        List<MyReviewsEntity> mutableList = new ArrayList<>();
                                        if (recommendEntities != null && !recommendEntities.isEmpty()) {
                                            MyReviewsEntity tabRecommendEntity = new MyReviewsEntity();
                                            tabRecommendEntity.adapterType = RecommendEntity.TYPE_RECOMMEND_TITLE;
                                            // The list is still empty, so inserting at 0 puts the
                                            // title first and products follow. If every entry
                                            // lacks a spuId, the list holds only the title row.
                                            mutableList.add(0, tabRecommendEntity);
                                            int tempIndex = 0;
                                            for (RecommendEntity recommendEntity : recommendEntities) {
                                                if (recommendEntity == null || TextUtils.isEmpty(recommendEntity.spuId)) {
                                                    continue;
                                                }
                                                // tempIndex advances only for copied products:
                                                // entries A, one with a blank spuId, then B get
                                                // indices 0 and 1.
                                                MyReviewsEntity myReplacementEntity = RecommendEntity.copyFromRecommend(new MyReviewsEntity(), recommendEntity, tempIndex);
                                                tempIndex++;
                                                myReplacementEntity.adapterType = RecommendEntity.TYPE_RECOMMEND;
                                                mutableList.add(myReplacementEntity);
                                            }
                                        }
                                        mView.initRecommendData(mutableList);
                                    } else {
                                        mView.initRecommendData(null);
                                    }
                                }
                            });
                        },
                        throwable -> {
                            if (mView != null) {
                                mView.initRecommendData(null);
                            }
                        });
    }

    @Override
    public void reviewsLike(MyReviewsEntity reviews) {
        if (mView == null) {
            return;
        }
        if (reviews == null || TextUtils.isEmpty(reviews.reviewsNo)) {
            return;
        }
        // The request carries the current isLike, sent before the flag is flipped.
        mDataSource.reviewsLike(reviews.reviewsNo, reviews.isLike,
                new ResultCallback<StoreResponseEntity>() {
                    @Override
                    public void onSuccess(StoreResponseEntity data) {
                        if (mView == null) {
                            return;
                        }
                        if (data == null) {
                            return;
                        }
                        // A reply flagged as failed is reported without touching the entity, and a
                        // null reply reports nothing. On success isLike flips and likeNum follows:
                        // false and 10 become true and 11, and unliking 11 gives 10.
                        if (data.isFail()) {
                            mView.reviewsLikeResult(false, data.msg);
                        } else {
                            reviews.isLike = !reviews.isLike;
                            reviews.likeNum += reviews.isLike ? 1 : -1;
                            mView.reviewsLikeResult(true, data.msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (mView != null) {
                            mView.reviewsLikeResult(false, msg);
                        }
                    }
                });
    }

    @Override
    public void deleteReviews(String reviewsNo) {
        mDataSource.deleteReviews(reviewsNo,
                new ResultCallback<StoreResponseEntity>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(StoreResponseEntity data) {
                        if (mView == null) {
                            return;
                        }
                        // After a delete the list reloads from page 1 with listType fixed at 2.
                        getReviewsList(true, 2);
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (mView != null) {
                            // A failed delete uses the refresh-style error view.
                            mView.showErrorView(true, msg);
                        }
                    }
                });
    }
}
