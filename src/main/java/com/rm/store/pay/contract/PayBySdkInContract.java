/*
 * MVP contract for paying through a system payment button: the presenter asks the data source for
 * pay data and order status, and the view moves on to the result page, the order list or H5
 * payment. The data source delivers results asynchronously through ResultCallback.
 */
package com.rm.store.pay.contract;

import com.lanmenix.rule.common.entity.TupleThree;
import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.pay.model.entity.PayedInfoEntity;
import com.rm.store.pay.model.entity.PaymentStatusEntity;

import app.api.ResultCallback;

/**
 * 调用系统按钮契约类
 */
public interface PayBySdkInContract {

    /**
     * The refresh payload is the same three-part tuple that DataSource.getData returns, so a
     * result can be handed to the view unchanged.
     */
    interface View extends BaseRefreshView<TupleThree<String, String, PayedInfoEntity>> {

        // 跳转支付结果页面
        void toPayResultActivity(String orderId, int orderCreateResult, String activityKey, double payAmount);

        // 根据类型跳转订单列表
        void toOrderListActivity(int paymentStatus);

        // 跳转h5支付
        void toH5PayActivity();
    }


    // P
    abstract class Present extends BasePresenter<View, DataSource> {

        /**
         * The view passed in is handed to BasePresenter.
         */
        public Present(View view) {
            super(view);
        }

        // 获取支付参数
        public abstract void getData(String payMethod);

        // 调用系统接口获取订单状态
        public abstract void getOrderStatus();
    }

    /**
     * getOrderStatus here needs an order id and poll type that the presenter's argument-free
     * version does not receive, so the implementing presenter must hold them.
     */
    interface DataSource extends BaseDataSource {
        // 获取订单状态
        void getOrderStatus(String orderId, int pollType, ResultCallback<PaymentStatusEntity> callback);

        // 调用系统后字段
        void getData(String payType, ResultCallback<TupleThree<String, String, PayedInfoEntity>> resultCallback);
    }

}
