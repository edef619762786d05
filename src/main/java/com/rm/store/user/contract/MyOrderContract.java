/*
 * Defines the MVP contract for the order list, where orders of a given type fill a
 * BaseRefreshLoadView of MyOrderItemEntity. Recommendations, return and refund requests, balance
 * checks and receipt confirmation sit alongside the list. startCountDownTime and stopCountDownTime
 * drive a countdown that reports through refreshCountDownView, and its flag says whether the
 * countdown has finished. The balance check answers with a StoreResponseEntity, while the View's
 * toProductDetail takes a BalanceCheckEntity.
 */
package com.rm.store.user.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.BalanceCheckEntity;
import com.rm.store.user.model.entity.MyOrderItemEntity;

import java.util.List;

import app.api.ResultCallback;
import app.api.StoreListCallback;

/**
 * 我的订单契约类
 */
public interface MyOrderContract {

    interface View extends BaseRefreshLoadView<MyOrderItemEntity> {

        void postReturnResult(boolean isSuccess, String msg);

        void showRefreshData();

        void refreshCountDownView(boolean isFinish);

        void toProductDetail(BalanceCheckEntity balanceCheckEntity);

        /**
         * The pay dialog gets the whole order item, not just its order number.
         */
        void showPayDialog(MyOrderItemEntity myOrderItemEntity);
    }

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * 获取我的订单
         */
        public abstract void getData(boolean isRefresh, int orderType);

        /**
         * 获取推荐数据
         */
        public abstract void getRecommendData(boolean isRefresh);

        /**
         * 退货退款
         *
         * @param orderNo
         * @param afterSaleStatus
         */
        public abstract void postReturn(String orderNo, int afterSaleStatus);

        /**
         * 检测订单预售状态
         *
         * @param data
         */
        public abstract void checkOrdersState(List<MyOrderItemEntity> data);

        /**
         * 开始倒计时
         *
         * @param countDownTime
         */
        public abstract void startCountDownTime(long countDownTime);

        /**
         * 停止倒计时
         */
        public abstract void stopCountDownTime();

        /**
         * 检测余额
         *
         * @param orderNo
         */
        public abstract void checkBalance(String orderNo);

        /**
         * Its data-source counterpart receives this value as orderId.
         */
        public abstract void confirmReceipt(String id);
    }

    /**
     * getMyAllOrder requests one page of orders of a type; getMyOrder requests the orders of a type
     * without paging.
     */
    interface DataSource extends BaseDataSource {

        /**
         * Uses a StoreListCallback typed to the list item plus a page number, while the other
         * calls answer with a StoreResponseEntity.
         */
        void getMyAllOrder(int orderType, int page, StoreListCallback<MyOrderItemEntity> resultCallback);

        void postReturn(String orderNo, int afterSaleStatus, ResultCallback<StoreResponseEntity> resultCallback);

        void getMyOrder(int orderType, ResultCallback<StoreResponseEntity> resultCallback);

        void checkBalance(String orderNo, ResultCallback<StoreResponseEntity> resultCallback);

        void confirmReceipt(String orderId, ResultCallback<StoreResponseEntity> resultCallback);
    }
}
