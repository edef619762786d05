package com.rm.store.buy.contract;

import android.content.Intent;

import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.rm.store.app.entity.StoreLocalResponseEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.DHExchangeLogisticsDayEntity;
import com.rm.store.buy.model.entity.OrderCouponPrizeListEntity;
import com.rm.store.buy.model.entity.PlaceOrderAddPostEntity;
import com.rm.store.buy.model.entity.PlaceOrderCoinsDeductionEntity;
import com.rm.store.buy.model.entity.PlaceOrderDeliveryServiceEntity;
import com.rm.store.buy.model.entity.PlaceOrderDetailEntity;
import com.rm.store.buy.model.entity.PlaceOrderDetailSkuEntity;
import com.rm.store.buy.model.entity.PlaceOrderOfferAndCouponEntity;
import com.rm.store.buy.model.entity.PlaceOrderPaymentEntity;
import com.rm.store.buy.model.entity.ProductRankingEntity;
import com.rm.store.pay.model.entity.PaymentCodNotSupportTipEntity;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.model.entity.CouponEntity;

import java.util.HashMap;
import java.util.List;

import app.api.ResultCallback;

/**
 * Groups the order-placement screen's three MVP roles. View only renders, DataSource only fetches
 * and reports through callbacks, and Present holds the flow between them, so each type can be
 * swapped or mocked on its own.
 */
public interface PlaceOrderContract {

    /**
     * Screen-side callbacks for placing an order. Present decides when each one runs, and the
     * shown code gives none of them a return value. A View keeps no part of the order flow itself
     * and only shows what it is handed.
     */
    interface View extends BaseView {

        /**
         * 刷新addressView
         *
         * @param useDefaultAddress 默认地址
         * @param isExchange        是否以旧换新流程
         */
        void refreshAddressView(boolean useDefaultAddress, boolean isExchange);

        /**
         * 刷新addressView
         */
        void refreshAddressViewWithExchange();

        /**
         * 刷新订单内容
         *
         * @param orderDetailEntity 订单详情
         */
        void refreshOrderView(PlaceOrderDetailEntity orderDetailEntity);

        /**
         * 刷新支付
         *
         * @param usedPayState 是否支付预付卡
         */
        void refreshPayView(boolean usedPayState);

        /**
         * 设置用户信息
         *
         * @param email
         */
        void refreshMemberInfo(String email);

        /**
         * 显示错误view
         *
         * @param errorInfo
         */
        void showErrorView(String errorInfo);

        /**
         * 显示加载view
         */
        void showLoadingView();

        /**
         * 显示加载view完毕
         */
        void showSuccessView();

        /**
         * 给派送邮箱更新提示结果
         *
         * @param success   是否成功
         * @param emailTips 结果Text
         */
        void showUpdateEmailResult(boolean success, String emailTips);

        /**
         * 刷新默认的address
         *
         * @param addressEntity
         */
        void refreshDefaultAddressView(AddressEntity addressEntity);

        /**
         * 刷新当前是否支持cod
         *
         * @param isSupportCod
         */
        void refreshSupportCodState(boolean isSupportCod);

        /**
         * 弹出支持还是不支持cod的弹窗提示
         *
         * @param title
         * @param content
         * @param btnText
         */
        void toCodDialog(String title, String content, String btnText);

        /**
         * 刷新当前的预估到达时间
         *
         * @param success 是否成功
         * @param eta 时间
         * @param isTip 是否为提示
         */
        void refreshEta(boolean success, String eta, boolean isTip);

        /**
         * 刷新中国大陆促销的预估时间
         *
         * @param success
         * @param min
         * @param max
         */
        void refreshEtaCN(boolean success, long min, long max);

        /**
         * 弹出Rm dialog
         *
         * @param content
         */
        void showRmDialog(String content);

        /**
         * 弹出Rm单独取消dialog
         *
         * @param content
         */
        void showRmSingleDialog(String content);

        /**
         * 显示预售协议
         */
        void showPresaleProtocolDialog();

        /**
         * 刷新coupon&offer
         *
         * @param couponEntity
         * @param offerEntity
         */
        void refreshCouponChoice(final CouponEntity couponEntity, CouponEntity offerEntity);

        /**
         * 初始化支付工具类
         */
        void initJusPayHelper(String initParams);

        /**
         * 刷新默认的派送方式
         *
         * @param deliveryService
         */
        void refreshDeliveryServiceView(PlaceOrderDeliveryServiceEntity deliveryService);

        /**
         * 刷新派送方式列表
         *
         * @param deliveryServiceList
         */
        void refreshDeliveryServiceData(List<PlaceOrderDeliveryServiceEntity> deliveryServiceList);

        /**
         * 刷新支付数据
         */
        void refreshPaymentData(List<PlaceOrderPaymentEntity> paymentEntities);

        /**
         * 刷新支付方式
         */
        void refreshPaymentView(PlaceOrderPaymentEntity selectPaymentMethod, boolean isHadCod);

        /**
         * 刷新优惠碎片信息
         */
        void refreshOfferAndCouponView(boolean isSuccess, String orderId, PlaceOrderOfferAndCouponEntity offerEntity);

        /**
         * 刷新配送说明
         *
         * @param explain
         */
        void refreshDeliveryExplain(String explain);

        /**
         * 显示补贴政策提示弹窗
         */
        void showGovSubsidyInvoiceHintDialog();

        /**
         * 刷新补贴政策文案
         *
         * @param title
         * @param desc
         */
        void refreshGovSubsidyDescView(String title, String desc);

        /**
         * 显示以旧换新开关弹窗
         */
        void showExchangeSwitchDialog(boolean checked);

        /**
         * 刷新coins 抵扣信息
         *
         * @param coinsDeductionEntity 返回的coins信息
         */
        void refreshCoinsDeduction(PlaceOrderCoinsDeductionEntity coinsDeductionEntity);

        /**
         * 轮询返回
         *
         * @param success
         * @param orderId
         * @param amount
         * @param resultMsg
         */
        void refreshPollingResult(boolean success, String orderId, String amount, String resultMsg);

        /**
         * 刷新以旧换新预计可送达时间view
         *
         * @param dhExchangeLogisticsDayEntityList 数据
         */
        void refreshDHExchangeLogisticsTime(List<DHExchangeLogisticsDayEntity> dhExchangeLogisticsDayEntityList);

        /**
         * 刷新排名的数据
         *
         * @param rankingMap
         */
        void refreshProductRankingView(HashMap<String, List<ProductRankingEntity>> rankingMap);

        /**
         * 刷新cod不可用的文案
         *
         * @param strings
         */
        void refreshPaymentMethodConfigView(List<String> strings, boolean isHadClickCod, PaymentCodNotSupportTipEntity codNotSupportTipEntity);

        /**
         * 初始化orderId参数
         *
         * @param orderId
         */
        void refreshOrderId(String orderId);

        /**
         * @param addressEntity
         */
        void refreshSubsidyReskinInfoWithAddressChange(AddressEntity addressEntity);
    }

    /**
     * Network and storage calls for placing an order. Every method answers through a
     * ResultCallback rather than a return value, so a caller must handle the result in that
     * callback and treat it as arriving later. Here "later" means after the method returns, not
     * within it.
     */
    interface DataSource extends BaseDataSource {
        /**
         * 更新地址
         *
         * @param addressEntity
         * @param resultCallback
         */
        void updateAddress(AddressEntity addressEntity, ResultCallback<StoreResponseEntity> resultCallback);


        /**
         * 检查当前的eta
         *
         * @param skuId          商品id
         * @param addressEntity  address 数据
         * @param resultCallback
         */
        void checkEta(String skuId, String addressEntity, boolean isExchange, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 检查优惠活动
         *
         * @param skuId          商品id
         * @param orderSkuList   列表
         * @param offerCode      coupon code
         * @param resultCallback
         */
        void checkOfferOrCoupon(String skuId, List<OrderCouponPrizeListEntity> orderSkuList, String offerCode, final int deliveryType, int payType, PlaceOrderDetailEntity orderDetailEntity, ResultCallback<PlaceOrderOfferAndCouponEntity> resultCallback);

        /**
         * 订单详情页面的数据
         *
         * @param orderId
         * @param orderDetailEntityResultCallback
         */
        void getOrderDetail(String orderId, ResultCallback<TupleTwo<StoreResponseEntity, StoreLocalResponseEntity<PlaceOrderDetailEntity>>> orderDetailEntityResultCallback);

        /**
         * 获取默认的coupon & member info
         *
         * @param storeResponseEntityResultCallback
         */
        void getMemberInfo(ResultCallback<StoreResponseEntity> storeResponseEntityResultCallback);

        /**
         * 获取补贴政策文案
         *
         * @param provinceName
         * @param cityName
         * @param countyName
         * @param resultCallback
         */
        void getGovSubsidyDesc(String provinceName, String cityName, String countyName, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 获取订单是否支持cod
         *
         * @param addOderPostEntity
         * @param resultCallback
         */
        void getSupportCodState(PlaceOrderAddPostEntity addOderPostEntity, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 获取默认的优惠碎片信息
         *
         * @param resultCallback
         */
        void getDefaultCoupon(ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 获取jusPay 初始化参数
         *
         * @param resultCallback
         */
        void getJusPayInitParams(ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 获取用户支付手机号
         *
         * @param resultCallback
         */
        void getDuid(ResultCallback<String> resultCallback);

        /**
         * 添加订单
         *
         * @param addOderPostEntity
         * @param resultCallback
         */
        void addOrder(PlaceOrderAddPostEntity addOderPostEntity, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 获取coins/PLUSR 状态以及金额
         *
         * @param resultCallback
         */
        void getCoinsDeduction(ResultCallback<PlaceOrderCoinsDeductionEntity> resultCallback);

        /**
         * 通过订单获取支付链接
         *
         * @param orderNo
         */
        void getPayUrlByOrder(String orderNo, ResultCallback<StoreResponseEntity> storeResponseEntityResultCallback);


        /**
         * 查询以旧换新预计可送达时间接口
         *
         * @param resultCallback
         */
        void getDHExchangeLogisticsTime(ResultCallback<List<DHExchangeLogisticsDayEntity>> resultCallback);

        /**
         * 查询排名信息
         *
         * @param spuId
         * @param resultCallback
         */
        void getRankingInfo(String spuId, ResultCallback<StoreResponseEntity> resultCallback);


        /**
         * 判断该地址是否支持预付卡
         * @param params
         * @param resultCallback
         */
        void getOrderWmsPay(HashMap<String, Object> params,ResultCallback<StoreResponseEntity> resultCallback);


        /**
         * 获取支付方式配置
         * @param skuId
         * @param resultCallback
         */
        void getPaymentMethodConfig(String skuId, ResultCallback<String> resultCallback);
    }

    /**
     * Presenter for the order screen. It is bound to one View at construction, and its View and
     * DataSource types are fixed by the generic arguments to BasePresenter. Subclasses supply
     * every step of the order flow as abstract methods.
     */
    abstract class Present extends BasePresenter<PlaceOrderContract.View, PlaceOrderContract.DataSource> {

        /**
         * The View is passed in here and handed straight to BasePresenter, so a Present always has
         * a View from the moment it is built. Which DataSource it uses is left to BasePresenter or
         * to the subclass.
         */
        public Present(PlaceOrderContract.View baseView) {
            // This must stay the first statement, because Java requires the superclass constructor
            // to run before any other constructor code.
            super(baseView);
        }

        /**
         * 添加订单
         *
         * @param addressEntity
         * @param deliveryTypeId
         * @param deliveryType
         * @param deliveryTime
         * @param deliveryService
         * @param paymentEntity
         * @param offerAndCouponEntity
         * @param orderDetailSkuEntity
         * @param remarks
         * @param isUseCoins
         * @param couponCode
         * @param isExchange
         */
        public abstract void addOrder(AddressEntity addressEntity, int deliveryTypeId, String deliveryType, String deliveryTime, PlaceOrderDeliveryServiceEntity deliveryService, PlaceOrderPaymentEntity paymentEntity, PlaceOrderOfferAndCouponEntity offerAndCouponEntity, String couponCode, PlaceOrderDetailEntity orderDetailSkuEntity, String remarks, boolean isUseCoins, String invoiceJson, boolean isExchange,
                                      long startTime, long endTime, String sceneInfo, boolean payLaterSelect, boolean coinState, String eventFrameId);

        /**
         * 刷新地址
         */
        public abstract void updateAddress(AddressEntity addressEntity, String source);


        /**
         * 进行eta
         * @param areaCode
         * @param orderDetailEntity
         */
        public abstract void checkEta(String areaCode, PlaceOrderDetailEntity orderDetailEntity);

        /**
         * 检查优惠活动
         */
        public abstract void checkOfferOrCoupon(String couponCode, String auCouponCode, CouponEntity couponEntity
                , CouponEntity offerEntity, PlaceOrderPaymentEntity paymentEntity, PlaceOrderCoinsDeductionEntity coinsDeductionEntity, int deliveryType, PlaceOrderDetailEntity orderDetailEntity);

        /**
         * 关于activity result的返回处理
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        public abstract void dealOnActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 更新地址, coins 的信息
         */
        public abstract void refreshPayState(AddressEntity addressEntity, PlaceOrderDeliveryServiceEntity placeOrderDeliveryServiceEntity, PlaceOrderDetailEntity orderDetailEntity);

        /**
         * 获取订单是否支持cod
         */
        public abstract void getSupportCodState(AddressEntity addressEntity, int deliveryTypeId, String deliveryType, String deliveryTime, PlaceOrderDeliveryServiceEntity deliveryService, PlaceOrderPaymentEntity paymentEntity, PlaceOrderOfferAndCouponEntity offerAndCouponEntity, String couponCode, PlaceOrderDetailEntity orderDetailSkuEntity, String remarks, boolean isUseCoins, String invoiceJson, boolean isExchange, long startTime, long endTime);

        /**
         * 更新配送补贴政策信息
         *
         * @param defaultAddressEntity
         */
        public abstract void getGovSubsidyDesc(final AddressEntity defaultAddressEntity, String productIds);

        /**
         * coins/PLUSR 状态刷新
         */
        public abstract void getCoinsDeduction();

        /**
         * 轮询通过订单编号
         *
         * @param orderId
         */
        public abstract void getPayUrlByOrder(String orderId);


        /**
         * 获取以旧换新可送达时间 只有在以旧换新刷新地址时掉用
         */
        public abstract void getDHExchangeLogisticsTime();

        /**
         * 获取排名信息
         * @param orderDetailEntity
         */
        public abstract void getRankingInfo(PlaceOrderDetailEntity orderDetailEntity);

        /**
         * 获取是否展示预付卡
         */
        public abstract void getOrderWmsPay(String orderId,List<PlaceOrderDetailSkuEntity> orderDetailEntity,PlaceOrderDetailEntity orderDetailSkuEntity);

        /**
         * 获取是否点击了cod弹窗
         */
        public abstract void getPaymentMethodConfig(PlaceOrderDetailEntity orderDetailSkuEntity);

        /**
         * 获取登录态，邮箱等信息
         */
        public abstract void getMemberInfo();

        /**
         * 刷新pincode
         */
        public abstract void refreshPincode(String pinCode, String skuIds);


        /**
         * 获取jusPay
         */
        public abstract void getJusPayInitParams();

        /**
         * 订单详情页面的数据
         *
         * @param orderId
         */
        public abstract void getOrderDetail(String orderId);


        /**
         * 获取默认的优惠碎片信息
         */
        public abstract void getDefaultCoupon();


        /**
         * 获取用户支付手机号
         */
        public abstract void getDuid();
    }
}
