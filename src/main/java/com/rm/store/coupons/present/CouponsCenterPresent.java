/*
 * Loads the coupon center's tab list for its view. getData shows loading, asks
 * CouponsCenterDataSource, parses the response's string data into CouponsCenterTabEntity items,
 * and ends in exactly one of the empty, success or error views. initModel runs super first and
 * then supplies the data source that getData uses.
 */
package com.rm.store.coupons.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.coupons.contract.CouponsCenterContract;
import com.rm.store.coupons.model.data.CouponsCenterDataSource;
import com.rm.store.coupons.model.entity.CouponsCenterTabEntity;

import java.util.List;

import app.api.ResultCallback;

/**
 * 领券中心首页：取标签列表
 */
public class CouponsCenterPresent extends CouponsCenterContract.Present {

    public CouponsCenterPresent(CouponsCenterContract.View iView) {
        super(iView);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new CouponsCenterDataSource();
    }

    @Override
    public void getData() {
        if (mView == null) {
            return;
        }
        mView.showLoadingView();
        mDataSource.getCouponsData(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                // mView is checked again here because it is read when the result arrives, not when
                // the request was made.
                if (mView == null) {
                    return;
                }
                // A null response, empty string data, or a parsed list that is null or empty all
                // lead to the empty view.
                List<CouponsCenterTabEntity> tabs = data == null || TextUtils.isEmpty(data.getStringData()) ? null
                        : JsonUtil2.fromJsonArray(data.getStringData(), CouponsCenterTabEntity.class);
                if (tabs == null || tabs.isEmpty()) {
                    mView.showEmptyView();
                    return;
                }
                // The tabs are handed over before the success state is shown.
                mView.refreshData(tabs);
                mView.showSuccessView();
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    mView.showErrorView(errorMsg);
                }
            }
        });
    }
}
