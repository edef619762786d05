/*
 * Groups the three roles of the toy-brick page into one contract. A DataSource fetches page data,
 * reports a browse event and claims a prize, each answering through a ResultCallback. A View is
 * driven by the presenter to refresh the page, the floating bottom view and the floors, move to a
 * floor and show a claim result. An abstract Present exposes the actions the screen triggers,
 * including starting and stopping a countdown.
 */
package com.rm.store.toybrick.contract;

import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.toybrick.model.entity.ToyBrickCommonCouponEntity;
import com.rm.store.toybrick.model.entity.ToyBrickFloorEntity;
import com.rm.store.toybrick.model.entity.ToyBrickImageEntity;
import com.rm.store.toybrick.model.entity.ToyBrickResponseEntity;

import java.util.HashMap;

import app.api.ResultCallback;

public interface ToyBrickContract {

    /**
     * Every call returns nothing and delivers its outcome to the passed callback.
     */
    interface DataSource extends BaseDataSource {

        /**
         * 获取积木盒页面的数据
         */
        void getList(String activityCode, ResultCallback<ToyBrickResponseEntity> apiCallback);

        /**
         * 提交浏览事件
         *
         * @param activityCode 活动码
         */
        void postBrowseComplete(String activityCode, ResultCallback<StoreResponseEntity> apiCallback);

        /**
         * 领取奖励接口
         */
        void gainPrize(String configCode, ResultCallback<StoreResponseEntity> apiCallback);
    }

    /**
     * Inherits the refresh-view behaviour for ToyBrickResponseEntity, the same type getList
     * delivers.
     */
    interface View extends BaseRefreshView<ToyBrickResponseEntity> {

        /**
         * 刷新悬浮窗view
         *
         * @param entity 悬浮窗数据
         */
        void refreshBottomFloatView(ToyBrickImageEntity entity);

        /**
         * 显示楼层数据
         *
         * @param data floor显示参数集合
         */
        void refreshFloorView(TupleTwo<ToyBrickFloorEntity, HashMap<String, Integer>> data);

        /**
         * 改变显示的楼层位置
         *
         * @param position 楼层位置
         */
        void changeShowPositionByFloor(int position);

        /**
         * 优惠券领取结果
         *
         * @param isSuccessful  是否成功
         * @param errorMsg      提示信息
         * @param refreshCoupon 是否刷新优惠券
         * @param position      优惠券位置
         */
        void showGainPrizeResult(boolean isSuccessful, String errorMsg, boolean refreshCoupon, int position);

        /**
         * 页面刷新
         */
        void needRefreshPage();

    }

    /**
     * Binds the View and DataSource types for BasePresenter. gainPrize takes a list position along
     * with the coupon, the same kind of value showGainPrizeResult receives, so a result can be
     * matched to its item.
     */
    public abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View mView) {
            super(mView);
        }

        /**
         * 获取积木盒页面的数据
         */
        public abstract void getList(String activityCode);

        /**
         * 开启倒计时
         *
         * @param countdownEndTime 倒计时的结束时间
         */
        public abstract void startCountDownTime(long countdownEndTime);

        /**
         * 停止倒计时
         */
        public abstract void stopCountDownTime();

        /**
         * 提交浏览事件
         *
         * @param activityCode 活动码
         */
        public abstract void postBrowseComplete(String activityCode);

        /**
         * 领取奖励
         */
        public abstract void gainPrize(ToyBrickCommonCouponEntity couponEntity, int itemPosition);
    }
}
