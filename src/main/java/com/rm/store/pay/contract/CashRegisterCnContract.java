/*
 * MVP contract for the cash register screen, linking a view that starts each payment channel and
 * shows a countdown, a presenter that fetches pay parameters, order status and paid info, and an
 * asynchronous data source. Every data source call reports through a ResultCallback, and the
 * presenter turns these results into view calls. Pay parameters arrive as one String, the same
 * type the View's channel-specific pay methods accept.
 */
package com.rm.store.pay.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.pay.model.entity.PayParamsRequestCnEntity;
import com.rm.store.pay.model.entity.PayedInfoEntity;
import com.rm.store.pay.model.entity.PaymentStatusEntity;

import java.util.ArrayList;

import app.api.ResultCallback;

/**
 * 收银台契约类
 */
public interface CashRegisterCnContract {

    /**
     * The refresh payload type is PayedInfoEntity, the same type the data source's getPayedInfo
     * calls return.
     */
    interface View extends BaseRefreshView<PayedInfoEntity> {

        // 根据支付方法初始化
        void initPay();

        // 微信支付
        void payWithWeChat(String prepayId);

        // 华为支付
        void payWithHt(String params);

        // 支付宝支付
        void payWithAli(String requestParameter);

        // 银联支付
        void payWithUnion(String tn);

        // 跳转订单列表
        void toOrderListActivity(int paymentStatus);

        // 刷新倒计时UI
        void refreshCountDownView(boolean clear, long duration);

        // 跳转h5支付
        void toH5PayActivity();

        /**
         * Like the two methods below, takes no arguments, unlike the matching pay method that
         * needs a parameter string.
         */
        void toDownloadWechat();

        void toDownloadZfb();

        void toDownloadUnion();
    }

    // P
    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        // 获取支付参数
        public abstract void getPayParams(String activityKey, String payMethod, int payType);

        // 调用系统接口获取订单状态
        public abstract void getOrderStatus();

        // 调用系统后获取信息
        public abstract void getPayedInfo(String orderId);

        // 开启倒计时
        public abstract void startCountDownTime(long leftDuration);


        /**
         * Overload of getPayedInfo keyed by pay type and an existing PayedInfoEntity, unlike the
         * order-id version above.
         */
        public abstract void getPayedInfo(final String payType, final PayedInfoEntity entity);

    }

    /**
     * The presenter's getOrderStatus takes no arguments, while this call needs an order id and
     * poll type, so the implementing presenter has to supply both itself.
     */
    interface DataSource extends BaseDataSource {
        // 获取支付参数
        void getPayParams(PayParamsRequestCnEntity entity, ResultCallback<String> resultCallback);

        // 获取订单状态
        void getOrderStatus(String orderId, int pollType, ResultCallback<PaymentStatusEntity> resultCallback);

        // 调用系统接口后获取信息
        void getPayedInfo(String payType, ResultCallback<PayedInfoEntity> resultCallback);

        // 获取支付字段
        void getPayedInfo(String payType, double payAmount, String currency, ArrayList<String> productSkuIds, ResultCallback<PayedInfoEntity> resultCallback);

    }

}
