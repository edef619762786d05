/*
 * Declares the MVP contract for redeeming a coupon code. The presenter converts a code and clears
 * the state of new-user and expired coupons. The View gets a CouponCodeEntity through its
 * BaseRefreshView type, or an error message through showErrorHint.
 */
package com.rm.store.user.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.user.model.entity.CouponCodeEntity;

/**
 * 兑换优惠券契约类
 */
public interface MyCouponContract {

    interface View extends BaseRefreshView<CouponCodeEntity> {

        void showErrorHint(String msg);
    }

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * 清理新人优惠券和过期的优惠券状态
         */
        public abstract void clearCouponsNewOrExpiredState();

        /**
         * 兑换优惠券
         *
         * @param code
         */
        public abstract void convertCouponCode(String code);
    }

    interface DataSource extends BaseDataSource {

    }
}
