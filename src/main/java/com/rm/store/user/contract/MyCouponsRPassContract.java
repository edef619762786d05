/*
 * Specifies the MVP contract for a coupon-center screen. The data-source callback is typed to
 * MyCouponsRPassEntity, the same type that the View's showRuleCouponCenter takes, and the View has
 * separate loading and success states.
 */
package com.rm.store.user.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.rm.store.user.model.entity.MyCouponsRPassEntity;

import app.api.ResultCallback;

public interface MyCouponsRPassContract {

    interface View extends BaseView {

        void showLoadingView();

        void showSuccessView();

        void showRuleCouponCenter(MyCouponsRPassEntity data);
    }

    abstract class Presenter extends BasePresenter<View, DataSource> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * 初始化列表
         */
        public abstract void getRuleCouponCenter();

        /**
         * 清理新人优惠券和过期的优惠券状态
         */
        public abstract void clearCouponsNewOrExpiredState();
    }

    interface DataSource extends BaseDataSource {

        /**
         * The data source answers with the typed entity directly, not with a StoreResponseEntity.
         */
        void getRuleCouponCenter(ResultCallback<MyCouponsRPassEntity> resultCallback);
    }
}
