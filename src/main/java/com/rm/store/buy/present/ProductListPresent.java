/*
 * Loads coupon product lists for the view by two routes: a paged request keyed by prize type and
 * template code, and a single unpaged request keyed by realmeCode. mPageNum tracks the paged
 * route. It is set or advanced before each call, rolled back on failure, and replaced by the
 * server's page number on success. Empty results on either route end in onStart, which shows the
 * empty view.
 */
package com.rm.store.buy.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.ProductListContract;
import com.rm.store.buy.model.data.ProductListDataSource;
import com.rm.store.buy.model.entity.CouponProductEntity;

import java.util.List;

import app.api.ResultCallback;
import app.api.StoreListCallback;

public class ProductListPresent extends ProductListContract.Present {
    /**
     * The page of the paged request; it stays 0 until getData first runs.
     */
    private int mPageNum;

    public ProductListPresent(ProductListContract.View view) {
        super(view);
        mDataSource = new ProductListDataSource();
    }

    @Override
    public void getData(String prizeType, String prizeTplCode, String applyCategory, boolean refresh) {
        if (mView == null) {
            return;
        }
        // prizeType and prizeTplCode must both be non-empty, while applyCategory is passed through
        // even if empty.
        if (TextUtils.isEmpty(prizeType) ||
                TextUtils.isEmpty(prizeTplCode)) {
            mView.showErrorView(true, "unknown error");
            return;
        }
        // A refresh always asks for page 1, and a load-more asks for the next page. For example,
        // after page 2 has loaded, a load-more requests page 3.
        if (refresh) {
            mPageNum = 1;
        } else {
            mPageNum++;
        }
        ((ProductListContract.DataSource) mDataSource).getData(prizeType, prizeTplCode, applyCategory, mPageNum, new StoreListCallback<CouponProductEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String msg) {
                // The page is rolled back so a retry asks for the same page again. For example, a
                // failed load-more of page 3 returns mPageNum to 2.
                if (mView != null) {
                    if (refresh) {
                        mPageNum = 1;
                    } else {
                        mPageNum--;
                    }
                    mView.showErrorView(refresh, msg);
                }
            }

            @Override
            public void onSuccess(List<CouponProductEntity> datas, StoreListDataEntity dataEntity) {
                if (mView == null) {
                    return;
                }
                // hasNextPage tells the view whether more pages can be loaded, and mPageNum is
                // then taken from the server's pageNum rather than the local count.
                mView.showSuccessView(refresh, dataEntity.hasNextPage());
                mPageNum = dataEntity.pageNum;
                // A refresh replaces the shown list; a load-more appends to it.
                if (refresh) {
                    mView.refreshList(datas);
                } else {
                    mView.loadList(datas);
                }
            }
        });
    }

    @Override
    public void getData(String realmeCode) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(realmeCode)) {
            mView.showErrorView(true, "unknown error");
            return;
        }
        ((ProductListContract.DataSource) mDataSource).getData(realmeCode, new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    mView.showErrorView(true, msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // An empty string payload, or a JSON array that parses to null or to no items,
                // falls back to onStart and the empty view.
                if (data != null && !TextUtils.isEmpty(data.getStringData())) {
                    List<CouponProductEntity> couponProductEntities = JsonUtil2.fromJsonArray(data.getStringData(), CouponProductEntity.class);
                    if (couponProductEntities == null || couponProductEntities.size() == 0) {
                        onStart();
                        return;
                    }
                    // The single response is shown as a complete first page: it is treated as a
                    // refresh with no next page.
                    mView.showSuccessView(true, false);
                    mView.refreshList(couponProductEntities);
                } else {
                    onStart();
                }
            }
        });
    }

}
