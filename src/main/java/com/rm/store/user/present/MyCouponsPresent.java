/*
 * Pages through the user's coupons for one status. On the last page of a normal list, or an empty
 * one, it fetches hot products and appends them below the coupons as recommendation rows. The two
 * requests share state: getData leaves the current page's rows in mEntities, and
 * addHeaderRecommendToList later extends those rows with marker and recommendation entries before
 * handing them to the view. A bus subscription made in the constructor asks the view to refresh,
 * and onDestroy disposes of it.
 */
package com.rm.store.user.present;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import app.api.StoreListCallback;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.user.contract.CouponsContract;
import com.rm.store.user.model.entity.CouponEntity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCouponsPresent extends CouponsContract.Present {
    /**
     * Current page, starting at 1. It is moved before each request, rolled back on failure, and
     * replaced by the server's page number on success.
     */
    private int mPageNum;
    private List<RecommendEntity> mRecommendEntities;
    /**
     * Holds only the current page's coupon rows, never the whole list; the view appends them on
     * load-more.
     */
    private List<CouponEntity> mEntities;
    private Disposable mNeedRefreshDisposable;

    public MyCouponsPresent(CouponsContract.View view) {
        super(view);
        // A bus value of "0" refreshes only the valid-coupon data; any other value asks the view
        // for a full refresh.
        mNeedRefreshDisposable = RxBus.getInstance().subscribeKey("store_user_coupon_need_refresh",
                value -> {
                    if (mView != null) {
                        if (TextUtils.equals(value, String.valueOf(0))) {
                            mView.refreshValidData();
                        } else {
                            mView.showRefreshData();
                        }
                    }
                }, throwable -> {
                });
    }

    @Override
    protected void initModel() {
        super.initModel();
    }

    @Override
    public void getData(int couponType, boolean isInternalPurchase, boolean isRefresh) {
        if (mView == null) {
            return;
        }
        // A refresh restarts at page 1, while load-more moves ahead by one, for example from 3 to
        // 4.
        if (isRefresh) {
            mPageNum = 1;
        } else {
            mPageNum++;
        }
        // This is cleared so that an empty or failed page cannot reuse the previous page's rows
        // when recommendations are appended.
        mEntities = null;
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(mPageNum));
        params.put("pageSize", "20");
        params.put("couponStatus", String.valueOf(couponType));
        params.put("isInternalPurchases", String.valueOf(isInternalPurchase));
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/coupon-center/list");
        NetworkManagerHolder.getInstance()
                .getForm(url, params)
                .subscribe(responseServiceResult -> {
                    ResponseDispatcher.dispatch(responseServiceResult, new StoreListCallback<CouponEntity>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            if (mView == null) {
                                return;
                            }
                            mView.showCouponSize(0);
                            // Internal-purchase lists never fetch recommendations. An empty
                            // refresh shows the empty view, and an empty load-more ends paging
                            // with no further pages.
                            if (isInternalPurchase) {
                                if (isRefresh) {
                                    mView.showEmptyView();
                                } else {
                                    mView.showSuccessView(false, false);
                                }
                            } else {
                                // 获取推荐列表
                                getRecommendData(couponType);
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            if (mView != null) {
                                // A refresh stays on page 1, while load-more undoes its increment,
                                // for example 4 back to 3, so the next load asks for page 4 again.
                                mPageNum = isRefresh ? 1 : mPageNum - 1;
                                mView.showErrorView(isRefresh, errorMsg);
                            }
                        }

                        @Override
                        public void onSuccess(List<CouponEntity> datas, StoreListDataEntity storeListDataEntity) {
                            if (mView == null) {
                                return;
                            }
                            mView.showCouponSize(storeListDataEntity.recordTotal);
                            mPageNum = storeListDataEntity.pageNum;
                            mEntities = datas;
                            // Rows are shown at once for internal-purchase lists or when more
                            // pages follow. Otherwise this is a normal list's last page: its rows
                            // wait in mEntities and reach the view only through
                            // addHeaderRecommendToList once recommendations are fetched.
                            if (isInternalPurchase || storeListDataEntity.hasNextPage()) {
                                if (isRefresh) {
                                    mView.refreshList(mEntities);
                                } else {
                                    mView.loadList(mEntities);
                                }
                                mView.showSuccessView(isRefresh, storeListDataEntity.hasNextPage());
                            } else {
                                // 获取推荐列表
                                getRecommendData(couponType);
                            }
                        }
                    }, CouponEntity.class);
                }, throwable -> {
                    if (mView != null) {
                        mPageNum = isRefresh ? 1 : mPageNum - 1;
                        mView.showErrorView(isRefresh, throwable.getMessage());
                    }
                });
    }

    @Override
    public void getRecommendData(int couponType) {
        if (mView == null) {
            return;
        }
        // This is cleared so that a failed fetch cannot append stale recommendations from an
        // earlier call.
        mRecommendEntities = null;
        Map<String, String> params = new HashMap<>();
        params.put("scene", String.valueOf(4));
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/product/search/hot/products");
        NetworkManagerHolder.getInstance()
                .getForm(url, params)
                .subscribe(responseServiceResult -> {
                    // Every outcome in the shown callbacks ends in addHeaderRecommendToList
                    // (success, empty data through onStart, failure, and stream error), so the
                    // held coupon rows are still shown when no recommendations arrive.
                    ResponseDispatcher.dispatch(responseServiceResult, new ResultCallback<StoreResponseEntity>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            if (mView != null) {
                                addHeaderRecommendToList();
                            }
                        }

                        @Override
                        public void onFailureWithDetail(String errorMsg, int errorCode, String detailMsg) {
                            super.onFailureWithDetail(errorMsg, errorCode, detailMsg);
                            if (mView != null) {
                                addHeaderRecommendToList();
                            }
                        }

                        @Override
                        public void onSuccess(StoreResponseEntity response) {
                            if (mView == null) {
                                return;
                            }
                            if (response != null && !TextUtils.isEmpty(response.getStringData())) {
                                mRecommendEntities = JsonUtil2.fromJsonArray(response.getStringData(), RecommendEntity.class);
                                addHeaderRecommendToList();
                            } else {
                                onStart();
                            }
                        }
                    });
                }, throwable -> {
                    if (mView != null) {
                        addHeaderRecommendToList();
                    }
                });
    }

    /**
     * 组装优惠券page和推荐数据到list中
     */
    private void addHeaderRecommendToList() {
        if (mView == null) {
            return;
        }
        // The empty view is used only on the first page when there are neither coupons nor
        // recommendations; a later empty page still gets the marker rows.
        if (mPageNum == 1 && (mEntities == null || mEntities.size() == 0) && (mRecommendEntities == null || mRecommendEntities.size() == 0)) {
            mView.showEmptyView();
            return;
        }
        if (mEntities == null) {
            mEntities = new ArrayList<>();
        }
        // When the first page has no coupons but there are recommendations, a row of adapter type
        // 1 is put at the front of the list.
        if (mPageNum == 1 && mEntities.size() == 0) {
            CouponEntity couponEntity = new CouponEntity();
            couponEntity.adapterType = 1;
            mEntities.add(0, couponEntity);
        }
        // A row of adapter type 5 always follows the coupon rows, before any recommendation title.
        CouponEntity couponEntity = new CouponEntity();
        couponEntity.adapterType = 5;
        mEntities.add(couponEntity);
        if (mRecommendEntities != null && mRecommendEntities.size() > 0) {
            CouponEntity recommendEntity = new CouponEntity();
            recommendEntity.adapterType = RecommendEntity.TYPE_RECOMMEND_TITLE;
            mEntities.add(recommendEntity);
            // Only accepted items advance position, so skipped ones leave no gap. For example,
            // with three items where the second lacks a spuId, the others get positions 0 and 1.
            int position = 0;
            for (RecommendEntity recommend : mRecommendEntities) {
                if (recommend != null && !TextUtils.isEmpty(recommend.spuId)) {
                    recommendEntity = RecommendEntity.copyFromRecommend(new CouponEntity(), recommend,
                            position++);
                    recommendEntity.adapterType = RecommendEntity.TYPE_RECOMMEND;
                    mEntities.add(recommendEntity);
                }
            }
        }
        // Page 1 replaces the list and later pages are appended. Both report no next page, because
        // the recommendations close the list.
        if (mPageNum == 1) {
            mView.refreshList(mEntities);
            mView.showSuccessView(true, false);
        } else {
            mView.loadList(mEntities);
            mView.showSuccessView(false, false);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // The bus subscription is released so that refresh events no longer reach a destroyed
        // view.
        RxBus.getInstance().disposeAll(mNeedRefreshDisposable);
        mNeedRefreshDisposable = null;
    }
}
