/*
 * MVP contract for the coins page: the data source loads the page configuration, the coupon list
 * and the user's available coins, and exchanges coins for a coupon, each answering a
 * StoreResponseEntity callback. The presenter declares matching load and exchange operations, and
 * the view receives the page sections, coupons, user coin info and the exchange outcome.
 */
package com.rm.store.coins.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.coins.model.entity.RmCoinsEntity;
import com.rm.store.coins.model.entity.RmUserCoinsInfoEntity;
import com.rm.store.coupons.model.entity.CouponsCenterEntity;

import java.util.List;

import app.api.ResultCallback;

/**
 * <pre>
 * desc   : 积分页面
 * </pre>
 */
public interface CoinsContract {

    interface DataSource extends BaseDataSource {
        /**
         * 获取积分页配置数据
         */
        void getCoinData(ResultCallback<StoreResponseEntity> callback);

        /**
         * 获取优惠券列表数据
         */
        void getCouponsData(ResultCallback<StoreResponseEntity> callback);

        /**
         * 获取用户可用积分数量
         */
        void getUserCoinInfo(ResultCallback<StoreResponseEntity> callback);

        /**
         * 积分兑换优惠券
         */
        void coinExchangeCoupons(String actCode, ResultCallback<StoreResponseEntity> callback);
    }

    /**
     * The refresh payload is the section list that CoinDataSource.getCoinData serializes into the
     * response data, each entry tagged by tabCode.
     */
    interface View extends BaseRefreshView<List<RmCoinsEntity>> {
        /**
         * 刷新优惠券数据
         */
        void refreshCouponsData(List<CouponsCenterEntity> coupons);

        /**
         * 积分兑换优惠券结果返回
         */
        void gainCoinExchangeCoupon(boolean dataValid, String msg);

        /**
         * 刷新用户积分信息
         */
        void refreshUserCoins(RmUserCoinsInfoEntity registerEntity);
    }

    abstract class Present extends BasePresenter<View, DataSource> {
        public Present(View view) {
            super(view);
        }

        public abstract void getData();

        public abstract void getCoinCount();

        public abstract void getCouponsData();

        /**
         * Pairs with DataSource.coinExchangeCoupons, whose implementation posts its first argument
         * as the actCode field.
         */
        public abstract void coinExchangeCoupons(String code);
    }
}
