/*
 * Declares the MVP contract for the membership page. It has a View that receives section
 * refreshes, toasts and an upgrade dialog request, and a DataSource whose requests report back
 * through ResultCallback. An abstract Present ties View and DataSource together through
 * BasePresenter. getData is the only DataSource method typed to MembershipEntity; every other
 * request uses the generic StoreResponseEntity.
 */
package com.rm.store.membership.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.coupons.model.entity.CouponsCenterEntity;
import com.rm.store.membership.model.entity.MembershipEntity;
import com.rm.store.membership.model.entity.MembershipHeaderEntity;
import com.rm.store.membership.model.entity.MembershipTaskMessageEntity;
import com.rm.store.membership.model.entity.MembershipUpgradeEntity;

import java.util.List;

import app.api.ResultCallback;

public interface MembershipContract {

    /**
     * List content comes through BaseRefreshView, while the header, task and coupon sections each
     * have their own refresh method.
     */
    interface View extends BaseRefreshView<List<MembershipEntity>> {
        /**
         * Header data is refreshed separately from the main list.
         */
        void refreshHeaderData(MembershipHeaderEntity headerData);

        void refreshTaskData(MembershipTaskMessageEntity taskData);

        void refreshCouponsData(List<CouponsCenterEntity> couponsList);

        /**
         * 展示吐司
         *
         * @param msg
         */
        void showToast(String msg);

        /**
         * 兑换优惠券结果
         *
         * @param status
         * @param msg
         */
        void gainCoinExchangeCoupon(boolean status, String msg);

        // 检查会员等级是否更新了
        void showMembershipUpgradeDialog(MembershipUpgradeEntity upgrade);
    }

    interface DataSource extends BaseDataSource {
        /**
         * Unlike the other requests, this one's callback is typed to MembershipEntity.
         */
        void getData(ResultCallback<MembershipEntity> resultCallback);

        void getHeaderData(ResultCallback<StoreResponseEntity> resultCallback);

        void getTaskData(ResultCallback<StoreResponseEntity> resultCallback);

        void getCouponsData(ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * The whole flowList is sent in a single request.
         */
        void receiveOneIntegral(List<Long> flowList, ResultCallback<StoreResponseEntity> resultCallback);

        void enableNotificationPermissions(ResultCallback<StoreResponseEntity> callback);

        void completeRealmeGlanceMainSwitch(ResultCallback<StoreResponseEntity> callback);

        /**
         * 获取推荐跳转商品数据
         *
         * @param resultCallback
         */
        void getRecommends(ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 兑换优惠券
         *
         * @param couponsId
         * @param resultCallback
         */
        void coinExchangeCoupons(String couponsId, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 检查会员是否有升级
         *
         * @param callback
         */
        void checkMembershipUpgrade(ResultCallback<StoreResponseEntity> callback);

    }

    /**
     * Abstract, so a concrete presenter supplies every action. The constructor passes the view to
     * BasePresenter.
     */
    abstract class Present extends BasePresenter<MembershipContract.View, MembershipContract.DataSource> {

        public Present(MembershipContract.View view) {
            super(view);
        }

        public abstract void getData();

        public abstract void getHeaderData();

        public abstract void getTaskData();

        public abstract void getCouponsData();

        public abstract void receiveOneIntegral(List<Long> flowList);

        /**
         * Unlike most actions here, this one has no matching DataSource method.
         */
        public abstract void addRecommendToListAndRefreshView();

        public abstract void enableNotificationPermissions();

        public abstract void completeRealmeGlanceMainSwitch();

        public abstract void getRecommends();

        public abstract void coinExchangeCoupons(String couponsId);

        /**
         * Also has no DataSource counterpart.
         */
        public abstract void initNewMsgRxBus();

        public abstract void checkMembershipUpgrade();

    }
}
