/*
 * Declares the MVP parts of the in-order coupon screen: redeeming a coupon code under a batch
 * number and clearing the new or expired markers.
 */
package com.rm.store.buy.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.user.model.entity.CouponCodeEntity;

/**
 * 订单内优惠券 contract
 */
public interface CouponsInOrderContract {

    /**
     * Declares no methods of its own beyond the base data source.
     */
    interface DataSource extends BaseDataSource {
    }

    interface View extends BaseRefreshView<CouponCodeEntity> {
        /**
         * Carries an error message to show, separate from the refresh view's own states.
         */
        void showErrorHint(String errorMsg);
    }

    abstract class Present extends BasePresenter<CouponsInOrderContract.View, CouponsInOrderContract.DataSource> {
        public Present(View view) {
            super(view);
        }

        public abstract void convertCouponCode(String batchNumber, String couponCode);

        /**
         * Has no parameters, so it acts on whatever coupons the presenter holds.
         */
        public abstract void clearCouponsNewOrExpiredState();
    }
}
