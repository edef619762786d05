/*
 * Fetches a list of ReviewsEntity for an order through getSkuInfos and maps the outcome to the
 * view. A blank, unparseable or empty result falls back to the empty view, a failure shows the
 * error view, and a non-empty list is displayed.
 */
package com.rm.store.user.present;

import android.text.TextUtils;

import app.api.ResultCallback;
import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.user.contract.ProductReviewListContract;
import com.rm.store.user.model.data.ProductReviewListDataSource;

import java.util.List;

/**
 * 评论列表presenter
 *
 */
public class ProductReviewListPresenter extends ProductReviewListContract.Presenter {

    public ProductReviewListPresenter(ProductReviewListContract.View view) {
        super(view);
    }

    /**
     * 初始化model
     */
    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new ProductReviewListDataSource();
    }

    /**
     * Needs a view and a non-empty orderNo; otherwise it returns without a request. source is
     * passed to the data source unchanged.
     */
    @Override
    public void getSkuInfos(int source, String orderNo) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        mDataSource.getSkuInfos(source, orderNo, new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                if (mView != null) {
                    mView.showErrorView(true, errorMsg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity storeResponseEntity) {
                if (mView == null) {
                    return;
                }
                // onStart also serves as the empty-state fallback: a blank payload, a parse that
                // returns null, or an empty array all show the empty view.
                if (storeResponseEntity == null || TextUtils.isEmpty(storeResponseEntity.getStringData())) {
                    onStart();
                    return;
                }
                List<ReviewsEntity> reviewsEntityList = JsonUtil2.fromJsonArray(storeResponseEntity.getStringData(), ReviewsEntity.class);
                if (reviewsEntityList == null || reviewsEntityList.size() == 0) {
                    onStart();
                    return;
                }
                // The list reaches the view before the success view is shown.
                mView.refreshList(reviewsEntityList);
                mView.showSuccessView(true, false);
            }
        });
    }
}
