/*
 * Declares the MVP contract for a paged coupon list. The View inherits BaseRefreshLoadView over
 * CouponEntity and adds a coupon count and refresh hooks, while the presenter fetches coupons by
 * type and loads recommendations.
 */
package com.rm.store.user.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.user.model.entity.CouponEntity;

/**
 * 我的优惠券契约类
 */
public interface CouponsContract {

    interface View extends BaseRefreshLoadView<CouponEntity> {

        void showCouponSize(int size);

        void showRefreshData();

        void refreshValidData();
    }

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * 获取优惠券数据
         *
         * @param couponType
         */
        public abstract void getData(int couponType, boolean isInternalPurchase, boolean isRefresh);

        /**
         * 获取推荐数据
         *
         * @param couponType
         */
        public abstract void getRecommendData(int couponType);
    }

    /**
     * The data source adds no methods to BaseDataSource.
     */
    interface DataSource extends BaseDataSource {

    }
}
