/*
 * Declares the MVP contract for a single order's detail screen. The presenter loads the order by
 * id and group type into a BaseRefreshView of OrderDetailEntity, and also handles returns, balance
 * checks, receipt confirmation, a questionnaire, coins deduction, default coupons and a payment
 * countdown. Choosing a coupon or offer takes two steps: checkOfferOrCoupon, whose data-source
 * call answers with the PlaceOrderOfferAndCouponEntity that refreshOfferAndCouponView takes, and
 * then bindOfferOrCoupon. Results from other activities come back through dealOnActivityResult.
 * Each data-source call answers through a ResultCallback.
 */
package com.rm.store.user.contract;

import android.content.Intent;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.BalanceCheckEntity;
import com.rm.store.buy.model.entity.OrderCouponPrizeListEntity;
import com.rm.store.buy.model.entity.OrderDetailEntity;
import com.rm.store.buy.model.entity.PlaceOrderCoinsDeductionEntity;
import com.rm.store.buy.model.entity.PlaceOrderInGstEntity;
import com.rm.store.buy.model.entity.PlaceOrderOfferAndCouponEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionQuestionnaireEntity;
import com.rm.store.user.model.entity.CouponEntity;

import java.util.List;

import app.api.ResultCallback;

/**
 * 订单详情契约类
 */
public interface OrderDetailContract {

    interface View extends BaseRefreshView<OrderDetailEntity> {

        void modifyAddress();

        void postReturnResult(boolean isSuccess, String msg);

        void refreshCountDownView(boolean isFinish);

        /**
         * One method covers both outcomes: isFailed and msg describe a failure, and the entity
         * carries the result.
         */
        void refreshOfferAndCouponView(boolean isFailed, String msg, PlaceOrderOfferAndCouponEntity offerAndCouponEntity);

        void showRefreshData();

        void toProductDetail(BalanceCheckEntity balanceCheckEntity);

        void refreshCancelOrderView(boolean isSuccess, String msg);

        void refreshQuestionnaire(ProductDetailSectionQuestionnaireEntity questionnaire);

        void refreshCoinsDeduction(PlaceOrderCoinsDeductionEntity coinsDeductionEntity);

        /**
         * The coupon and the offer are both CouponEntity values, told apart only by their
         * position.
         */
        void refreshCouponChoice(CouponEntity coupon, CouponEntity offer);

        void toPay();
    }

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * 获取order数据
         *
         * @param id
         * @param groupType
         */
        public abstract void getData(String id, int groupType);

        /**
         * 退货退款
         *
         * @param id
         * @param afterSaleStatus
         */
        public abstract void postReturn(String id, int afterSaleStatus);

        /**
         * 选择优惠券和优惠分数
         *
         * @param id
         * @param couponEntity
         * @param offerEntity
         * @param coinsDeduction
         * @param inGstEntity
         */
        public abstract void checkOfferOrCoupon(String id, CouponEntity couponEntity, CouponEntity offerEntity, PlaceOrderCoinsDeductionEntity coinsDeduction, PlaceOrderInGstEntity inGstEntity);

        /**
         * 绑定订单和优惠券、优惠分数的关系
         *
         * @param id
         * @param couponEntity
         * @param offerEntity
         * @param coinsDeduction
         */
        public abstract void bindOfferOrCoupon(String id, CouponEntity couponEntity, CouponEntity offerEntity, PlaceOrderCoinsDeductionEntity coinsDeduction);

        /**
         * 检测订单预售状态
         *
         * @param entity
         */
        public abstract void checkOrdersState(OrderDetailEntity entity);

        /**
         * 开始倒计时
         *
         * @param countDownTime
         */
        public abstract void startCountDownTime(long countDownTime);

        /**
         * 回到页面需要判断结果的操作
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        public abstract void dealOnActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * 检测余额
         *
         * @param id
         */
        public abstract void checkBalance(String id);

        /**
         * 获取问卷信息
         */
        public abstract void getQuestionnaire();

        /**
         * 获取优惠分数信息
         *
         * @param id
         */
        public abstract void getCoinsDeduction(String id);

        /**
         * 获取默认优惠券
         *
         * @param id
         */
        public abstract void getDefaultCoupon(String id);

        /**
         * 停止倒计时
         */
        public abstract void stopCountDownTime();

        /**
         * 确认收货
         *
         * @param id
         */
        public abstract void confirmReceipt(String id);
    }

    interface DataSource extends BaseDataSource {

        /**
         * getOrderDetail takes the same id and groupType as the presenter's getData.
         */
        void getOrderDetail(String id, int groupType, ResultCallback<StoreResponseEntity> resultCallback);

        void postReturn(String id, int afterSaleStatus, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * Takes a list of OrderCouponPrizeListEntity and an int offers instead of the presenter's
         * two CouponEntity values and coins-deduction entity, so a presenter forwarding here has
         * to convert them first.
         */
        void checkOfferOrCoupon(String id, List<OrderCouponPrizeListEntity> orderCouponPrizeListEntities, int offers, PlaceOrderInGstEntity inGstEntity, ResultCallback<PlaceOrderOfferAndCouponEntity> resultCallback);

        /**
         * Takes the same converted arguments as checkOfferOrCoupon, but no PlaceOrderInGstEntity.
         */
        void bindOfferOrCoupon(String id, List<OrderCouponPrizeListEntity> orderCouponPrizeListEntities, int offers, ResultCallback<StoreResponseEntity> resultCallback);

        void checkBalance(String id, ResultCallback<StoreResponseEntity> resultCallback);

        void getQuestionnaire(ResultCallback<ProductDetailSectionQuestionnaireEntity> resultCallback);

        /**
         * Answers with a PlaceOrderCoinsDeductionEntity, the type that refreshCoinsDeduction
         * takes.
         */
        void getCoinsDeduction(String id, ResultCallback<PlaceOrderCoinsDeductionEntity> resultCallback);

        /**
         * Answers with a general StoreResponseEntity, not the CouponEntity pair that
         * refreshCouponChoice takes.
         */
        void getDefaultCoupon(String id, ResultCallback<StoreResponseEntity> resultCallback);

        void confirmReceipt(String id, ResultCallback<StoreResponseEntity> resultCallback);
    }
}
