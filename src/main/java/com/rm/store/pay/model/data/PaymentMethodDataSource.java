/*
 * Builds an order's payment-method choices, with behaviour split by region through RegionHelper.
 * In China only the method-config request is subscribed, and an adapter callback turns its data
 * into a PaymentMethodConfigEntity. In India the config and paid-items requests are zipped, so the
 * entity also carries the COD-disabled explanation and isSupportCod from the paid items. In any
 * other region getPaymentMethodConfig invokes no callback. The class also sends the same COD
 * verify-code and SMS requests as PayCodDataSource.
 */
package com.rm.store.pay.model.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.entity.StoreLocalResponseEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.pay.contract.PaymentMethodContract;
import com.rm.store.pay.model.entity.PaymentCodNotSupportTipEntity;
import com.rm.store.pay.model.entity.PaymentMethodConfigEntity;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 支付中心数据
 * @className: PaymentMethodDataSource
 */
public class PaymentMethodDataSource implements PaymentMethodContract.DataSource {

    @Override
    public void getPaymentMethodConfig(String orderNo, String spuIdList, ResultCallback<PaymentMethodConfigEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(spuIdList)) {
            callback.onFailure("unknown error");
            return;
        }

        Observable<String> observable = getPaymentMethodConfigObservable(spuIdList);
        // Adapter that turns the dispatched StoreResponseEntity into a PaymentMethodConfigEntity.
        // Failures are forwarded with their original code.
        ResultCallback<StoreResponseEntity> paymentMethodCallback = new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailureWithCode(String msg, int errorCode) {
                super.onFailureWithCode(msg, errorCode);
                callback.onFailureWithCode(msg, errorCode);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                // A missing response or empty data is reported as "unknown error" with code 0
                // rather than as an empty entity.
                if (data == null || TextUtils.isEmpty(data.getStringData())){
                    callback.onFailureWithCode("unknown error",0);
                    return;
                }
                JSONObject paymentMethodConfigJson = JSON.parseObject(data.getStringData());
                PaymentMethodConfigEntity paymentMethodConfigEntity = new PaymentMethodConfigEntity();
                // payMethod is stored as a JSON array string under "payMethod" and is expanded
                // into a list of strings.
                paymentMethodConfigEntity.payMethod = JsonUtil2.fromJsonArray(paymentMethodConfigJson.getString("payMethod"), String.class);
                paymentMethodConfigEntity.isSupportNative = paymentMethodConfigJson.getBoolean("isSupportNative");
                callback.onSuccess(paymentMethodConfigEntity);
            }
        };
        Observable<String> otherObservable = getOrderPayedItems(orderNo);
        // In China the result holds only payMethod and isSupportNative. The codDisableExplainDto
        // and isSupportCod fields are not set on this path.
        if (RegionHelper.get().isChina()) {
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(responseEntity -> ResponseDispatcher.dispatch(responseEntity, paymentMethodCallback), error -> callback.onFailure(error.getMessage()));
        } else if (RegionHelper.get().isIndia()) {
            // The India path waits for both responses. Parsing runs on an io thread because both
            // sources observe on Schedulers.io().
            Observable.zip(observable, otherObservable, (paymentMethodConfigResponse, payedItemsResponse) -> {
                StoreResponseEntity paymentMethodConfigResponseEntity = JsonUtil2.fromJson(paymentMethodConfigResponse, StoreResponseEntity.class);
                StoreResponseEntity payedItemsResponseEntity = JsonUtil2.fromJson(payedItemsResponse, StoreResponseEntity.class);
                if (paymentMethodConfigResponseEntity == null || payedItemsResponseEntity == null) {
                    throw new Exception("unknown error");
                }
                // A config failure is reported ahead of a paid-items failure. Only the first
                // failure's server code and msg reach the caller.
                if (paymentMethodConfigResponseEntity.isFail()) {
                    return new StoreLocalResponseEntity().setSuccessState(false).setCode(paymentMethodConfigResponseEntity.code).setMsg(paymentMethodConfigResponseEntity.msg);
                } else if (payedItemsResponseEntity.isFail()) {
                    return new StoreLocalResponseEntity().setSuccessState(false).setCode(payedItemsResponseEntity.code).setMsg(payedItemsResponseEntity.msg);
                } else if (TextUtils.isEmpty(paymentMethodConfigResponseEntity.getStringData()) || TextUtils.isEmpty(payedItemsResponseEntity.getStringData())) {
                    throw new Exception("unknown error");
                } else {
                    // 组装成为新数据返回
                    PaymentMethodConfigEntity paymentMethodEntity = new PaymentMethodConfigEntity();
                    // 组装请求到的data参数
                    JSONObject paymentMethodConfigJson = JSON.parseObject(paymentMethodConfigResponseEntity.getStringData());
                    paymentMethodEntity.payMethod = JsonUtil2.fromJsonArray(paymentMethodConfigJson.getString("payMethod"), String.class);
                    paymentMethodEntity.isSupportNative = paymentMethodConfigJson.getBoolean("isSupportNative");
                    // 增加不支持原因
                    paymentMethodEntity.codDisableExplainDto = paymentMethodConfigJson.getObject("codDisableExplainDto", PaymentCodNotSupportTipEntity.class);
                    JSONObject payedItemsJson = JSON.parseObject(payedItemsResponseEntity.getStringData());
                    // COD support comes from the paid-items response, not from the method config.
                    paymentMethodEntity.isSupportCod = payedItemsJson.getBoolean("isSupportCod");
                    return new StoreLocalResponseEntity().setSuccessState(true).setEntity(paymentMethodEntity);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(resultEntity -> {
                if (resultEntity == null) {
                    // 预留返回空
                    callback.onStart();
                } else if (!resultEntity.isSuccess) {
                    callback.onFailureWithCode(resultEntity.msg, resultEntity.code);
                } else {
                    // On success the entity is always the PaymentMethodConfigEntity built by the
                    // combiner.
                    callback.onSuccess((PaymentMethodConfigEntity) resultEntity.entity);
                }
            }, error -> callback.onFailureWithCode(error.getMessage(), 0));
        }
    }

    /**
     * 获取支付方式
     *
     * @param spuIdList spu参数
     * @return io.reactivex.Observable<java.lang.String>
     */
    private Observable<String> getPaymentMethodConfigObservable(String spuIdList) {
        HashMap<String, String> params = new HashMap<>();
        params.put("spuIdList", spuIdList);
        // Same config request as in CashRegisterCnDataSource. observeOn(Schedulers.io()) keeps the
        // zip combiner off the main thread.
        return NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/payment/method/config"), params).observeOn(Schedulers.io());
    }

    /**
     * 获取订单支付项
     *
     * @param orderNo 订单号
     * @return io.reactivex.Observable<java.lang.String>
     */
    private Observable<String> getOrderPayedItems(String orderNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // Used only by the India branch, to read isSupportCod for the order.
        return NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/order/payed/items"), params).observeOn(Schedulers.io());
    }

    @Override
    public void payWithVerifyCode(String orderNo, String verifyCode, ResultCallback<StoreResponseEntity> callback) {
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(verifyCode)) {
            callback.onFailure("unknown error");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("orderNo", orderNo);
            map.put("verifyCode", verifyCode);
            Observable<String> observable = NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/order/cod/verifyCode/check"), JsonUtil2.toJson(map));
            observable.subscribe(responseEntity -> ResponseDispatcher.dispatch(responseEntity, callback), error -> callback.onFailure(error.getMessage()));
        }
    }

    @Override
    public void sendSms(String orderNo, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            callback.onFailure("unknown error");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("orderNo", orderNo);
            Observable<String> observable = NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/order/cod/verifyCode/sms"), JsonUtil2.toJson(map));
            observable.subscribe(responseEntity -> ResponseDispatcher.dispatch(responseEntity, callback), error -> callback.onFailure(error.getMessage()));
        }
    }
}
