/*
 * Defines the MVP contract for the coupon centre home screen. The data source fetches raw coupon
 * data through a callback, the view is a refresh view that receives a list of tab entities, and
 * the abstract presenter, bound to both, exposes a single getData entry point.
 */
package com.rm.store.coupons.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.coupons.model.entity.CouponsCenterTabEntity;

import java.util.List;

import app.api.ResultCallback;

/**
 * 优惠券首页
 *
 */
public interface CouponsCenterContract {

    interface DataSource extends BaseDataSource {

        void getCouponsData(ResultCallback<StoreResponseEntity> callback);
    }

    interface View extends BaseRefreshView<List<CouponsCenterTabEntity>> {

    }

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View iView) {
            super(iView);
        }

        public abstract void getData();
    }
}
