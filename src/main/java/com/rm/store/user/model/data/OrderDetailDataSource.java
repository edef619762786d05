/*
 * Backs the order detail page. It loads the order and its coupon list, reads how many coins an
 * order may use, applies a candidate set of coupons, coins and GST invoice data, and binds the
 * chosen offers to the order. It also covers the balance check, receipt confirmation, after-sale
 * requests and that page's questionnaire config. Each method resolves its path through
 * NetworkConfig.buildRegionUrl, sends form parameters or a JSON body, and hands the reply to
 * ResponseDispatcher.dispatch, adding an entity class where a typed result is wanted. Network
 * errors reach onFailure as the throwable's message.
 */
package com.rm.store.user.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.OrderCouponPrizeListEntity;
import com.rm.store.buy.model.entity.OrderDetailBindCouponPostEntity;
import com.rm.store.buy.model.entity.PlaceOrderCoinsDeductionEntity;
import com.rm.store.buy.model.entity.PlaceOrderInGstEntity;
import com.rm.store.buy.model.entity.PlaceOrderOfferAndCouponEntity;
import com.rm.store.buy.model.entity.PlaceOrderOfferApplyPostEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionQuestionnaireEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.user.contract.OrderDetailContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

/**
 * 订单详情相关数据源
 **/
public class OrderDetailDataSource implements OrderDetailContract.DataSource {

    /**
     * 绑定优惠券及积分
     */
    @Override
    public void bindOfferOrCoupon(String orderId,
                                  List<OrderCouponPrizeListEntity> couponPrizeDtoList,
                                  int integral,
                                  ResultCallback<StoreResponseEntity> callback) {
        // Without a callback the request is skipped. orderId and the coupon list are not checked
        // and go out as given.
        if (callback == null) {
            return;
        }
        // The order number and coupon list are copied into the post entity unchanged, even when
        // the list is null or empty.
        OrderDetailBindCouponPostEntity orderDetailBindCouponPostEntity = new OrderDetailBindCouponPostEntity();
        orderDetailBindCouponPostEntity.orderNo = orderId;
        orderDetailBindCouponPostEntity.couponPrizeDtoList = couponPrizeDtoList;
        // Coins are set only when positive, and as text: 150 becomes "150". A count of 0 or less
        // leaves the field at its default.
        if (integral > 0) {
            orderDetailBindCouponPostEntity.integral = String.valueOf(integral);
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/order/balance/coupon/update");
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(orderDetailBindCouponPostEntity)).subscribe(result -> ResponseDispatcher.dispatch(result, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    /**
     * Same request as MyOrderDataSource.checkBalance: orderNo goes out as a form parameter, and a
     * blank id is rejected with "unknown error" before any network call.
     */
    @Override
    public void checkBalance(String orderId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            callback.onFailure("unknown error");
            return;
        }
        Map<String, String> param = new HashMap();
        param.put("orderNo", String.valueOf(orderId));
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/blind/balance/check");
        NetworkManagerHolder.getInstance().getForm(url, param).subscribe(result -> ResponseDispatcher.dispatch(result, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    /**
     * Posts the candidate coupons, coins and invoice data for an order to the offer-apply
     * endpoint. The reply is parsed as PlaceOrderOfferAndCouponEntity.
     */
    @Override
    public void checkOfferOrCoupon(String orderNo,
                                   List<OrderCouponPrizeListEntity> couponPrizeDtoList,
                                   int integral,
                                   PlaceOrderInGstEntity userGstInvoiceReqVo,
                                   ResultCallback<PlaceOrderOfferAndCouponEntity> callback) {
        if (callback == null) {
            return;
        }
        // Each optional part is copied only when it holds something. With no coupons, 0 coins and
        // no GST number, only orderNo is set on the entity.
        PlaceOrderOfferApplyPostEntity placeOrderOfferApplyPostEntity = new PlaceOrderOfferApplyPostEntity();
        placeOrderOfferApplyPostEntity.orderNo = orderNo;
        // A null or empty coupon list is left out here, whereas bindOfferOrCoupon copies the list
        // in every case.
        if (couponPrizeDtoList != null && !couponPrizeDtoList.isEmpty()) {
            placeOrderOfferApplyPostEntity.couponPrizeDtoList = couponPrizeDtoList;
        }
        // integral stays numeric here, not text as in bindOfferOrCoupon. A value of 0 or less is
        // not set.
        if (integral > 0) {
            placeOrderOfferApplyPostEntity.integral = integral;
        }
        // The invoice object is attached only when it exists and its gstNo is non-empty. An object
        // with a blank gstNo is dropped as a whole.
        if (userGstInvoiceReqVo != null && !TextUtils.isEmpty(userGstInvoiceReqVo.gstNo)) {
            placeOrderOfferApplyPostEntity.userGstInvoiceReqVo = userGstInvoiceReqVo;
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/order/offer/apply");
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(placeOrderOfferApplyPostEntity)).subscribe(result -> ResponseDispatcher.dispatch(result, callback, PlaceOrderOfferAndCouponEntity.class), throwable -> callback.onFailure(throwable.getMessage()));
    }

    /**
     * Same JSON post to v2/user/order/sign as in MyOrderDataSource, with the blank-number check
     * first.
     */
    @Override
    public void confirmReceipt(String orderNo, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            callback.onFailure("unknown error");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/order/sign");
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(map)).subscribe(result -> ResponseDispatcher.dispatch(result, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    /**
     * @param orderNo 订单号
     */
    @Override
    public void getCoinsDeduction(String orderNo, ResultCallback<PlaceOrderCoinsDeductionEntity> callback) {
        // A blank order number ends the call just as a null callback does: no request is made and
        // the callback is not invoked.
        if (callback == null || TextUtils.isEmpty(orderNo)) {
            return;
        }
        Map<String, String> map = new HashMap();
        map.put("orderNo", orderNo);
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/order/available/integral");
        NetworkManagerHolder.getInstance().getForm(url, map).subscribe(result -> ResponseDispatcher.dispatch(result, callback, PlaceOrderCoinsDeductionEntity.class), throwable -> callback.onFailure(throwable.getMessage()));
    }

    /**
     * 获取默认的优惠券
     */
    @Override
    public void getDefaultCoupon(String orderNo, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            callback.onFailure("unknown error");
            return;
        }
        Map<String, String> map = new HashMap();
        // The order is paired with status "0" and the current app version from
        // FormatUtil.getAppVersion(), all sent as form parameters.
        map.put("status", "0");
        map.put("orderNo", orderNo);
        map.put("version", FormatUtil.getAppVersion());
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/order/coupon-list");
        NetworkManagerHolder.getInstance().getForm(url, map).subscribe(result -> ResponseDispatcher.dispatch(result, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }


    /**
     * 获取订单详情
     *
     * @param orderId   订单id
     * @param callback  结果回调
     */
    @Override
    public void getOrderDetail(String orderId, int pageType, ResultCallback<StoreResponseEntity> callback) {
        // Needs a non-blank orderId. Otherwise the callback gets "unknown error" and no request is
        // sent.
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            callback.onFailure("unknown error");
            return;
        }
        Map<String, String> map = new HashMap();
        map.put("orderNo", orderId);
        // pageType goes out as decimal text under the key type, next to the order number and the
        // app version.
        map.put("type", String.valueOf(pageType));
        map.put("version", FormatUtil.getAppVersion());
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/order/detail");
        NetworkManagerHolder.getInstance().getForm(url, map).subscribe(result -> ResponseDispatcher.dispatch(result, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    /**
     * Takes no order input. It asks the questionnaire config endpoint for the entrance key
     * order_detail and parses the reply as ProductDetailSectionQuestionnaireEntity.
     */
    @Override
    public void getQuestionnaire(ResultCallback<ProductDetailSectionQuestionnaireEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> param = new HashMap();
        param.put("questionnaireEntranceKey", "order_detail");
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/questionnaire/config/get");
        NetworkManagerHolder.getInstance().getForm(url, param).subscribe(result -> ResponseDispatcher.dispatch(result, callback, ProductDetailSectionQuestionnaireEntity.class), throwable -> callback.onFailure(throwable.getMessage()));
    }

    /**
     * Same as MyOrderDataSource.postReturn: orderNo and afterSaleStatus go out as text in a JSON
     * body, and a blank orderNo is rejected first.
     */
    @Override
    public void postReturn(String orderNo, int afterSaleStatus, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            callback.onFailure("unknown error");
            return;
        }
        Map<String, String> param = new HashMap();
        param.put("orderNo", orderNo);
        param.put("afterSaleStatus", String.valueOf(afterSaleStatus));
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/order/after/sale");
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(param)).subscribe(result -> ResponseDispatcher.dispatch(result, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }
}
