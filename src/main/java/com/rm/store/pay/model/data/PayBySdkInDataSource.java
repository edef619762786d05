/*
 * Gathers what an in-app juspay SDK payment needs for an order, and separately polls that order's
 * payment status. getData fires three requests in parallel: initiate payload, make-payment
 * parameters and paid items. It zips them, reshapes the make-payment payload into a {payload,
 * requestId, service} JSON string, and delivers a TupleThree of init string, payment string and
 * PayedInfoEntity on the main thread. When a server reports failure, the first failing response in
 * the order init, pay params, paid items supplies the code and message. getOrderStatus is an
 * independent single GET.
 */
package com.rm.store.pay.model.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.rule.common.entity.TupleThree;
import com.rm.store.app.entity.StoreLocalResponseEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.pay.contract.PayBySdkInContract;
import com.rm.store.pay.model.entity.PayedInfoEntity;
import com.rm.store.pay.model.entity.PaymentStatusEntity;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PayBySdkInDataSource implements PayBySdkInContract.DataSource {
    @Override
    public void getData(String orderNo, ResultCallback<TupleThree<String, String, PayedInfoEntity>> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            callback.onFailure("unknown error");
        } else {
            // Each source observes on the io scheduler, so the combiner's parsing and JSON
            // rewriting run off the main thread. Only after zip does observeOn switch delivery to
            // the main thread.
            Observable.zip(getPayInitParamsObservable(), getPayParamsObservable(orderNo), getOrderPayedItems(orderNo), (payInitParamsResponse, payParamsResponse, orderPayedItemsResponse) -> {
                StoreResponseEntity payInitParamsResponseEntity = JsonUtil2.fromJson(payInitParamsResponse, StoreResponseEntity.class);
                StoreResponseEntity payParamsResponseEntity = JsonUtil2.fromJson(payParamsResponse, StoreResponseEntity.class);
                StoreResponseEntity orderPayedItemsResponseEntity = JsonUtil2.fromJson(orderPayedItemsResponse, StoreResponseEntity.class);
                // An unparseable response body becomes an exception, which the error consumer
                // reports as code 0.
                if (payInitParamsResponseEntity == null || payParamsResponseEntity == null || orderPayedItemsResponseEntity == null) {
                    throw new Exception("unknown error");
                }
                // Failures are checked in a fixed order: init params, then pay params, then paid
                // items. Only the first failure's code and message are reported.
                if (payInitParamsResponseEntity.isFail()) {
                    return new StoreLocalResponseEntity().setSuccessState(false).setCode(payInitParamsResponseEntity.code).setMsg(payInitParamsResponseEntity.msg);
                } else if (payParamsResponseEntity.isFail()) {
                    return new StoreLocalResponseEntity().setSuccessState(false).setCode(payParamsResponseEntity.code).setMsg(payParamsResponseEntity.msg);
                } else if (orderPayedItemsResponseEntity.isFail()) {
                    return new StoreLocalResponseEntity().setSuccessState(false).setCode(orderPayedItemsResponseEntity.code).setMsg(orderPayedItemsResponseEntity.msg);
                } else {
                    // All three data strings must be non-empty. Otherwise the exception ends in
                    // onFailureWithCode with code 0.
                    if (TextUtils.isEmpty(payInitParamsResponseEntity.getStringData()) || TextUtils.isEmpty(payParamsResponseEntity.getStringData()) || TextUtils.isEmpty(orderPayedItemsResponseEntity.getStringData())) {
                        throw new Exception("unknown error");
                    }
                    JSONObject payParamsJSONObject = JSON.parseObject(payParamsResponseEntity.getStringData());
                    // The SDK payload is read from the "jusPayProcessPayload" object inside the
                    // make-payment data.
                    JSONObject payloadJSONObject = payParamsJSONObject.getJSONObject("jusPayProcessPayload");
                    // Forces the SDK language to "english" by changing the payload object in place
                    // before it is copied into the new wrapper.
                    payloadJSONObject.put("language", "english");
                    // Builds the wrapper the SDK call expects: payload
                    // {"requestId":"r1","service":"s",...} becomes
                    // {"payload":{...,"language":"english"},"requestId":"r1","service":"s"}.
                    // requestId and service are copied up from the payload's top level.
                    JSONObject targetPayParamsJSONObject = new JSONObject();
                    targetPayParamsJSONObject.put("payload", payloadJSONObject);
                    targetPayParamsJSONObject.put("requestId", payloadJSONObject.getString("requestId"));
                    targetPayParamsJSONObject.put("service", payloadJSONObject.getString("service"));
                    PayedInfoEntity originPayedInfoEntity = JsonUtil2.fromJson(orderPayedItemsResponseEntity.getStringData(), PayedInfoEntity.class);
                    TupleThree<String, String, PayedInfoEntity> tupleThree = new TupleThree<>();
                    // The init payload is passed on as the raw data string, without parsing or
                    // rewriting.
                    tupleThree.first = payInitParamsResponseEntity.getStringData();
                    tupleThree.second = targetPayParamsJSONObject.toJSONString();
                    tupleThree.third = originPayedInfoEntity;
                    return new StoreLocalResponseEntity().setSuccessState(true).setEntity(tupleThree);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe((entity) -> {
                if (entity == null) {
                    // 预留返回空
                    callback.onStart();
                } else if (!entity.isSuccess) {
                    callback.onFailureWithCode(entity.msg, entity.code);
                } else if (entity.entity != null && !TextUtils.isEmpty((CharSequence) ((TupleThree) entity.entity).first) && !TextUtils.isEmpty((CharSequence) ((TupleThree) entity.entity).second) && ((TupleThree) entity.entity).third != null) {
                    callback.onSuccess((TupleThree<String, String, PayedInfoEntity>) entity.entity);
                } else {
                    callback.onStart();
                }
            }, error -> callback.onFailureWithCode(error.getMessage(), 0));
        }
    }

    /**
     * 获取支付初始化参数
     *
     * @return io.reactivex.Observable<java.lang.String>
     */
    private Observable<String> getPayInitParamsObservable() {
        HashMap<String, String> params = new HashMap<>();
        // Initiate-payload request with the channel fixed to juspay and no order-specific
        // parameters.
        params.put("payChannel", "juspay");
        return NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/get/initiate/payload"), params).observeOn(Schedulers.io());
    }

    /**
     * 获取支付参数
     *
     * @param orderNo 订单号
     * @return io.reactivex.Observable<java.lang.String>
     */
    private Observable<String> getPayParamsObservable(String orderNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // The make-payment body is a JSON map with orderNo, and with payChannel and payMethod both
        // fixed to "juspay".
        params.put("payChannel", "juspay");
        params.put("payMethod", "juspay");
        return NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/payment/custom/make-payment"), JsonUtil2.toJson(params)).observeOn(Schedulers.io());
    }

    /**
     * 获取支付项
     *
     * @param orderNo 订单号
     * @return io.reactivex.Observable<java.lang.String>
     */
    private Observable<String> getOrderPayedItems(String orderNo) {
        HashMap<String, String> params = new HashMap<>();
        // Fetches the paid items that become the third element of the tuple.
        params.put("orderNo", orderNo);
        return NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/order/payed/items"), params).observeOn(Schedulers.io());
    }

    @Override
    public void getOrderStatus(String orderNo, int orderPayType, ResultCallback<PaymentStatusEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            callback.onFailure("unknown error");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("orderPayType", String.valueOf(orderPayType));
        Observable<String> observable = NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/payment/status"), params);
        observable.subscribe(responseEntity -> ResponseDispatcher.dispatchParsed(responseEntity, callback, PaymentStatusEntity.class), error -> callback.onFailure(error.getMessage()));
    }
}
