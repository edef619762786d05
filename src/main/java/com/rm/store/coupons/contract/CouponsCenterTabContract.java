/*
 * Defines the MVP contract for one coupon tab. The data source loads a page of coupons by status
 * and offset, claims a coupon, exchanges coins for a coupon, and fetches user info. The presenter
 * exposes matching abstract calls. The view receives the coupon list and is told about successful
 * claims by position, about exchange success, about a shared error message, and about new header
 * text.
 */
package com.rm.store.coupons.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.coupons.model.entity.CouponsCenterEntity;

import java.util.List;

import app.api.ResultCallback;

/**
 * 优惠券
 *
 */
public interface CouponsCenterTabContract {

    interface DataSource extends BaseDataSource {

        /**
         * offset is the paging position, passed on from the presenter's getCouponsData.
         */
        void getCouponsData(String status, int offset, ResultCallback<StoreResponseEntity> callback);

        void gainPrize(String couponId, ResultCallback<StoreResponseEntity> callback);

        void coinExchangeCoupons(String couponId, ResultCallback<StoreResponseEntity> callback);

        void getUserInfo(ResultCallback<StoreResponseEntity> callback);
    }

    interface View extends BaseRefreshView<List<CouponsCenterEntity>> {

        /**
         * position identifies the claimed coupon in the view's list; the presenter's gainPrize
         * receives it alongside couponId.
         */
        void gainPrizeSuccess(int position);

        /**
         * A single error callback serves both a failed claim and a failed coin exchange.
         */
        void gainPrizeOrExchangeError(String exchangeMsg);

        void gainCoinExchangeCouponSuccess();

        void refreshHeaderContent(String content);
    }

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View iView) {
            super(iView);
        }

        public abstract void getCouponsData(int offset);

        public abstract void gainPrize(String couponId, int position);

        public abstract void coinExchangeCoupons(String couponId);
        /**
         * Declared without arguments and paired with the data source's getUserInfo.
         */
        public abstract void getUserCoins();
    }

}
