/*
 * Fetches cashier data for an order from region-scoped endpoints built by
 * NetworkConfig.buildRegionUrl and reports results through a ResultCallback. The single-request
 * methods (payment status, pay parameters, paid items) subscribe to one form GET or JSON POST and
 * let ResponseDispatcher parse the body into the expected type. The five-argument getPayedInfo
 * instead fires three requests at once and merges them with Observable.zip into one
 * PayedInfoEntity. In that merge only the payment-method config response is required, and the two
 * instalment responses just leave their fields unset when they fail or are empty. Each public
 * method returns silently when callback is null, and the class keeps no state between calls.
 */
package com.rm.store.pay.model.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreLocalResponseEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.PlaceOrderInstallmentGetParamsEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.pay.contract.CashRegisterCnContract;
import com.rm.store.pay.model.entity.PayParamsRequestCnEntity;
import com.rm.store.pay.model.entity.PayedInfoEntity;
import com.rm.store.pay.model.entity.PayedInfoHbInstalmentEntity;
import com.rm.store.pay.model.entity.PayedInfoHtInstalmentEntity;
import com.rm.store.pay.model.entity.PaymentStatusEntity;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 支付中心数据
 * @className: CashRegisterCnDataSource
 */
public class CashRegisterCnDataSource implements CashRegisterCnContract.DataSource {

    /**
     * Reports the payment status of an order. An empty or null orderNo fails at once with "unknown
     * error" and sends no request. orderPayType is sent as its decimal string, so 2 becomes "2".
     * No observeOn is applied here, so the callback runs on whichever thread the network
     * observable emits on.
     */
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

    @Override
    public void getPayParams(final PayParamsRequestCnEntity payParamsRequestEntity, final ResultCallback<String> callback) {
        if (callback == null) {
            return;
        }
        if (payParamsRequestEntity == null) {
            callback.onFailureWithCode("unknown error", 0);
        } else {
            String payParamsUrl = "";
            if ("finshell".equals(payParamsRequestEntity.payChannel)) {
                payParamsUrl = "v2/payment/custom/make-payment";
            } else {
                payParamsUrl = "v2/payment/unified";
            }
            Observable<String> observable = NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl(payParamsUrl), JsonUtil2.toJson(payParamsRequestEntity));
            observable.subscribe(responseEntity -> ResponseDispatcher.dispatchParsed(responseEntity, callback, String.class), error -> callback.onFailure(error.getMessage()));
        }
    }

    @Override
    public void getPayedInfo(String orderNo, ResultCallback<PayedInfoEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            callback.onFailureWithCode("unknown error", 0);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("orderNo", orderNo);
            Observable<String> observable = NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/order/payed/items"), params);
            observable.subscribe(responseEntity -> ResponseDispatcher.dispatchParsed(responseEntity, callback, PayedInfoEntity.class), error -> callback.onFailure(error.getMessage()));
        }
    }

    @Override
    public void getPayedInfo(String orderNo, double orderAmount, String spuIdList, ArrayList<String> hbCalculateSkuIdList, ResultCallback<PayedInfoEntity> callback) {
        if (callback == null) {
            return;
        }
        // zip calls the combiner only after each of the three sources has emitted. Because each
        // source applies observeOn(Schedulers.io()), the JSON parsing below runs on an io thread
        // rather than the main thread. An error in any one source ends the whole chain in the
        // error consumer.
        Observable.zip(getPaymentMethodConfigObservable(spuIdList), getHtInstalmentInfoObservable(orderNo), getHbCalculateObservable(orderAmount, hbCalculateSkuIdList), (paymentMethodConfigResponse, htInstalmentInfoResponse, hbCalculateResponse) -> {
            StoreResponseEntity paymentMethodConfigResponseEntity = JsonUtil2.fromJson(paymentMethodConfigResponse, StoreResponseEntity.class);
            StoreResponseEntity htInstalmentInfoResponseEntity = JsonUtil2.fromJson(htInstalmentInfoResponse, StoreResponseEntity.class);
            StoreResponseEntity hbCalculateResponseEntity = JsonUtil2.fromJson(hbCalculateResponse, StoreResponseEntity.class);
            // A body that JsonUtil2 cannot turn into a StoreResponseEntity is thrown as an
            // exception, which the subscriber's error consumer reports with code 0.
            if (paymentMethodConfigResponseEntity == null || htInstalmentInfoResponseEntity == null || hbCalculateResponseEntity == null) {
                throw new Exception("unknown error");
            }
            // A failed config response decides the result on its own. Its server code and msg are
            // passed through even if both instalment calls succeeded.
            if (paymentMethodConfigResponseEntity.isFail()) {
                return new StoreLocalResponseEntity().setSuccessState(false).setCode(paymentMethodConfigResponseEntity.code).setMsg(paymentMethodConfigResponseEntity.msg);
            } else {
                // A successful config response with empty data falls through to the exception
                // below, so the caller gets "unknown error" with code 0.
                if (!TextUtils.isEmpty(paymentMethodConfigResponseEntity.getStringData())) {
                    PayedInfoEntity payedInfoEntity = new PayedInfoEntity();
                    // 组装请求到的data参数
                    JSONObject paymentMethodConfigJson = JSON.parseObject(paymentMethodConfigResponseEntity.getStringData());
                    payedInfoEntity.payMethod = JsonUtil2.fromJsonArray(paymentMethodConfigJson.getString("payMethod"), String.class);
                    payedInfoEntity.isSupportNative = paymentMethodConfigJson.getBoolean("isSupportNative");
                    // 接口可能会fail
                    // 组装htInstalmentInfoResponseEntity
                    if (htInstalmentInfoResponseEntity.isSuccess() && !TextUtils.isEmpty(htInstalmentInfoResponseEntity.getStringData())) {
                        JSONObject stringData = JSON.parseObject(htInstalmentInfoResponseEntity.getStringData());
                        payedInfoEntity.htInstalment = JsonUtil2.fromJson(stringData.getString("finshellConfig"), PayedInfoHtInstalmentEntity.class);
                    }
                    // 组装hbCalculateResponse
                    if (hbCalculateResponseEntity.isSuccess() && !TextUtils.isEmpty(hbCalculateResponseEntity.getStringData())) {
                        // Unlike the finshell data, the hb data string is mapped directly onto
                        // PayedInfoHbInstalmentEntity with no nested key.
                        payedInfoEntity.hbInstalment = JsonUtil2.fromJson(hbCalculateResponseEntity.getStringData(), PayedInfoHbInstalmentEntity.class);
                    }
                    return new StoreLocalResponseEntity().setSuccessState(true).setEntity(payedInfoEntity);
                }
                throw new Exception("unknown error");
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe((resultEntity) -> {
            if (resultEntity == null) {
                // 预留返回空
                callback.onStart();
            } else if (!resultEntity.isSuccess) {
                // A failed local response carries the config endpoint's original code and msg to
                // the caller.
                callback.onFailureWithCode(resultEntity.msg, resultEntity.code);
            } else {
                // Every success result built by the combiner holds a PayedInfoEntity, which this
                // cast relies on.
                PayedInfoEntity payedInfoEntity = (PayedInfoEntity) resultEntity.entity;
                callback.onSuccess(payedInfoEntity);
            }
        }, error -> callback.onFailureWithCode(error.getMessage(), 0));
    }

    /**
     * 获取支付方式
     *
     * @param spuIdList spu参数
     * @return io.reactivex.Observable<java.lang.String>
     */
    private Observable<String> getPaymentMethodConfigObservable(String spuIdList) {
        // spuIdList is passed through as one string query value, with no splitting or joining
        // here.
        HashMap<String, String> params = new HashMap<>();
        params.put("spuIdList", spuIdList);
        // observeOn moves everything downstream of this source, including the zip combiner, onto
        // the io scheduler.
        return NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/payment/method/config"), params).observeOn(Schedulers.io());
    }

    /**
     * 获取 finshell 分期配置
     *
     * @param orderNo 订单id
     * @return io.reactivex.Observable<java.lang.String>
     */
    private Observable<String> getHtInstalmentInfoObservable(String orderNo) {
        // Queries the order's paid config by orderNo. The combiner reads the finshell instalment
        // settings from this response.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        return NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/order/payed/config"), params).observeOn(Schedulers.io());
    }

    /**
     * 获取 hb 分期试算数据
     *
     * @param orderAmount 订单金额
     * @param skuList     sku id 列表
     * @return io.reactivex.Observable<java.lang.String>
     */
    private Observable<String> getHbCalculateObservable(double orderAmount, ArrayList<String> skuList) {
        PlaceOrderInstallmentGetParamsEntity instalmentInfoEntity = new PlaceOrderInstallmentGetParamsEntity();
        // The amount is turned into text with String.valueOf(double), so 1999 is sent as "1999.0"
        // and 12.5 as "12.5".
        instalmentInfoEntity.payAmount = String.valueOf(orderAmount);
        instalmentInfoEntity.skuIdList = skuList;
        // The parameter entity is serialized as the JSON POST body, with skuList sent as
        // skuIdList.
        return NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/payment/hb/calculate"), JsonUtil2.toJson(instalmentInfoEntity)).observeOn(Schedulers.io());
    }
}
