/*
 * Declares the MVP parts of a paged coupon list. The presenter loads pages for a tab type and
 * exchanges coins for one coupon or a batch. The view gets the total size, per-exchange results
 * and a default selection. Results from the data source come back as raw StoreResponseEntity
 * objects through callbacks.
 */
package com.rm.store.buy.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.user.model.entity.CouponEntity;

import java.util.List;

import app.api.ResultCallback;

/**
 * 优惠券列表 contract
 */
public interface CouponsListContract {
    interface DataSource extends BaseDataSource {
        /**
         * The tab type travels with every page request, so each tab is paged separately.
         */
        void getCoupons(int pageNum, String couponsTabType, ResultCallback<StoreResponseEntity> resultCallback);

        void coinExchangeCoupons(String batchNumber, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * The batch form takes batch numbers only, while the presenter's version takes the coupon
         * entities.
         */
        void coinExchangeBatchCoupons(List<String> batchNumberList, ResultCallback<StoreResponseEntity> resultCallback);

    }

    interface View extends BaseRefreshLoadView<CouponEntity> {

        void showCouponSize(int couponSize);

        /**
         * Reports success or failure with the request message and the coupon involved.
         */
        void coinExchangeCouponsResult(boolean isSuccess, String requestMsg, CouponEntity couponEntity);

        /**
         * Also carries a recommended coupon alongside the exchanged one.
         */
        void coinExchangeBatchCouponsResult(boolean isSuccess, String requestMsg, CouponEntity couponEntity, CouponEntity recommendCoupon);

        /**
         * Tells the view which tab was refreshed.
         */
        void showRefreshData(String couponsTabType);

        /**
         * Hands the loaded coupons to the view to pick the initial selection.
         */
        void defaultSelect(List<CouponEntity> data);
    }

    abstract class Present extends BasePresenter<CouponsListContract.View, CouponsListContract.DataSource> {
        public Present(View view) {
            super(view);
        }

        /**
         * Stores the order number on the presenter; no order number appears in the data source
         * signatures.
         */
        public abstract void setOrderNo(String orderNo);

        public abstract void getData(int pageNum);

        public abstract void coinExchangeCoupons(CouponEntity couponEntity);

        public abstract void coinExchangeBatchCoupons(List<CouponEntity> couponSkuList);
    }
}
