package com.rm.store.buy.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.CouponProductEntity;

import app.api.ResultCallback;
import app.api.StoreListCallback;

/**
 * <pre>
 *
 * desc   : 商品列表
 * </pre>
 */
public interface ProductListContract {
    /**
     * Paging, refresh and empty states all come from BaseRefreshLoadView, so no extra callbacks
     * are declared.
     */
    interface View extends BaseRefreshLoadView<CouponProductEntity> {

    }

    interface DataSource extends BaseDataSource {

        /**
         * 获取商品列表
         *
         * @param activityCode   活动code
         * @param couponNo       优惠券编码
         * @param page           页码
         * @param resultCallback 回调
         */
        void getData(String activityCode, String couponNo, String scoreType, int page, StoreListCallback<CouponProductEntity> resultCallback);

        /**
         * 获取商品信息
         *
         * @param skuId          商品skuId
         * @param resultCallback 回调
         */
        void getData(String skuId, ResultCallback<StoreResponseEntity> resultCallback);
    }

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * 获取数据
         */
        public abstract void getData(final String activityCode, String couponNo, String scoreType, boolean loadMore);


        /**
         * 获取商品信息
         *
         * @param skuId 商品skuId
         */
        public abstract void getData(String skuId);
    }
}
