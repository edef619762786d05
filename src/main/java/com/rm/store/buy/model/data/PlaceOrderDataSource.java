/*
 * Issues every network request the order confirmation page needs, and each method stands alone
 * with no shared state. A method returns without sending anything when the callback is null, and
 * rejects a missing required argument by calling onFailure with "unknown error". Otherwise it
 * builds a region URL through NetworkConfig and sends a form GET, a bare GET or a JSON POST
 * through NetworkManagerHolder. The raw response goes to the ResponseDispatcher variant that
 * matches the callback's type, and a transport error reaches onFailure with the throwable's
 * message. getOrderDetail alone runs two requests together and reports them as a pair.
 */
package com.rm.store.buy.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.rm.store.app.entity.StoreLocalResponseEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.PlaceOrderContract;
import com.rm.store.buy.model.entity.DHExchangeLogisticsDayEntity;
import com.rm.store.buy.model.entity.OrderCouponPrizeListEntity;
import com.rm.store.buy.model.entity.PlaceOrderAddPostEntity;
import com.rm.store.buy.model.entity.PlaceOrderCoinsDeductionEntity;
import com.rm.store.buy.model.entity.PlaceOrderDetailEntity;
import com.rm.store.buy.model.entity.PlaceOrderOfferAndCouponEntity;
import com.rm.store.buy.model.entity.PlaceOrderOfferApplyPostEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.user.model.entity.AddressEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import io.reactivex.Observable;

/**
 * 下单确认页数据源
 */
public class PlaceOrderDataSource implements PlaceOrderContract.DataSource {

    @Override
    public void updateAddress(AddressEntity addressEntity, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (addressEntity == null) {
            callback.onFailure("unknown error");
            return;
        }
        // The AddressEntity itself is serialized as the JSON body; a null entity fails locally
        // instead.
        NetworkManagerHolder.getInstance()
                .postBody(NetworkConfig.getInstance().buildRegionUrl("v2/user/address/update/v2"), JsonUtil2.toJson(addressEntity))
                .subscribe(res -> ResponseDispatcher.dispatch(res, callback), err -> callback.onFailure(err.getMessage()));
    }

    /**
     * @param pinCode   收货地址邮编
     * @param skuIds    逗号分隔的sku
     * @param checkNdd  是否选择了换新
     */
    @Override
    public void checkEta(String pinCode, String skuIds, boolean checkNdd, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // Both the pin code and the sku list are required. checkNdd is sent as the text "true" or
        // "false", e.g. pinCode "110001", skuIds "12,34" and checkNdd false give three form
        // fields, the last being checkNdd=false.
        if (TextUtils.isEmpty(pinCode) || TextUtils.isEmpty(skuIds)) {
            callback.onFailure("unknown error");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pinCode", pinCode);
        params.put("skuIds", skuIds);
        params.put("checkNdd", String.valueOf(checkNdd));
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/eta/check"), params)
                .subscribe(res -> ResponseDispatcher.dispatch(res, callback), err -> callback.onFailure(err.getMessage()));
    }

    @Override
    public void checkOfferOrCoupon(String addressId, List<OrderCouponPrizeListEntity> couponPrizeDtoList, String payMode,
                                   int integral, int chooseSupportType, PlaceOrderDetailEntity orderDetailEntity,
                                   ResultCallback<PlaceOrderOfferAndCouponEntity> callback) {
        if (callback == null) {
            return;
        }
        PlaceOrderOfferApplyPostEntity postEntity = new PlaceOrderOfferApplyPostEntity();
        // addressId is copied even when it is null or empty; only the fields below are filtered.
        postEntity.addressId = addressId;
        // Optional fields are copied only when they carry something: a non-empty coupon list, a
        // non-empty pay mode and a positive coin amount. Otherwise the post entity keeps its own
        // defaults, so integral 0 sets no integral.
        if (couponPrizeDtoList != null && !couponPrizeDtoList.isEmpty()) {
            postEntity.couponPrizeDtoList = couponPrizeDtoList;
        }
        if (!TextUtils.isEmpty(payMode)) {
            postEntity.payMode = payMode;
        }
        if (integral > 0) {
            postEntity.integral = integral;
        }
        postEntity.chooseSupportType = chooseSupportType;
        // The GST invoice is attached only when it has a GST number, so a detail whose invoice has
        // an empty gstNo sends no invoice at all.
        if (orderDetailEntity != null && orderDetailEntity.userGstInvoiceDto != null
                && !TextUtils.isEmpty(orderDetailEntity.userGstInvoiceDto.gstNo)) {
            postEntity.userGstInvoiceReqVo = orderDetailEntity.userGstInvoiceDto;
        }
        // The response is parsed straight into a PlaceOrderOfferAndCouponEntity for the callback.
        NetworkManagerHolder.getInstance()
                .postBody(NetworkConfig.getInstance().buildRegionUrl("v2/order/offer/apply"), JsonUtil2.toJson(postEntity))
                .subscribe(res -> ResponseDispatcher.dispatchEntity(res, callback, PlaceOrderOfferAndCouponEntity.class),
                        err -> callback.onFailure(err.getMessage()));
    }

    /**
     * 默认地址与下单详情一起请求：地址失败时 first 为 null，详情的成败放在 second 里
     */
    @Override
    public void getOrderDetail(String purchaseType,
                               ResultCallback<TupleTwo<StoreResponseEntity, StoreLocalResponseEntity<PlaceOrderDetailEntity>>> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> addressParams = new HashMap<>();
        addressParams.put("version", FormatUtil.getAppVersion());
        // On the address side, every outcome (an unparsable body, a failed response or a network
        // error) becomes a freshly constructed StoreResponseEntity, so errors here never abort the
        // pair.
        Observable<StoreResponseEntity> addressObservable = NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/user/address/list"), addressParams)
                .map(s -> {
                    StoreResponseEntity entity = JsonUtil2.fromJson(s, StoreResponseEntity.class);
                    return entity == null || entity.isFail() ? new StoreResponseEntity() : entity;
                }).onErrorReturn(throwable -> new StoreResponseEntity());
        Map<String, String> detailParams = new HashMap<>();
        // purchaseType is sent as given, with no check for an empty value.
        detailParams.put("purchaseType", purchaseType);
        Observable<StoreLocalResponseEntity<PlaceOrderDetailEntity>> detailObservable = NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/order/confirm/detail"), detailParams)
                .map(s -> {
                    StoreResponseEntity entity = JsonUtil2.fromJson(s, StoreResponseEntity.class);
                    // An unparsable body is turned into an error, which onErrorReturn below
                    // converts into a failed result with the message "unknown error".
                    if (entity == null) {
                        throw new Exception("unknown error");
                    }
                    // A failed response, or one with empty data, becomes a failed result that
                    // keeps the server's code and message for the page.
                    if (entity.isFail() || TextUtils.isEmpty(entity.getStringData())) {
                        return new StoreLocalResponseEntity<PlaceOrderDetailEntity>().setSuccessState(false)
                                .setCode(entity.code).setMsg(entity.msg);
                    }
                    // The data string is parsed into a PlaceOrderDetailEntity only here, and only
                    // this branch is marked successful.
                    return new StoreLocalResponseEntity<PlaceOrderDetailEntity>().setSuccessState(true)
                            .setEntity(JsonUtil2.fromJson(entity.getStringData(), PlaceOrderDetailEntity.class));
                }).onErrorReturn(throwable -> new StoreLocalResponseEntity<PlaceOrderDetailEntity>()
                        .setSuccessState(false).setMsg(throwable.getMessage()));
        // zip waits for one value from each request and then emits them as a pair. Both sides
        // recover from their own errors, so the failure branch is left for errors raised outside
        // those two recovered requests.
        Observable.zip(addressObservable, detailObservable, (address, detail) -> {
            TupleTwo<StoreResponseEntity, StoreLocalResponseEntity<PlaceOrderDetailEntity>> tupleTwo = new TupleTwo<>();
            tupleTwo.setFirst(address);
            tupleTwo.setSecond(detail);
            return tupleTwo;
        }).subscribe(callback::onSuccess, err -> callback.onFailure(err.getMessage()));
    }

    @Override
    public void getMemberInfo(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/user/me/member/info"))
                .subscribe(res -> ResponseDispatcher.dispatch(res, callback), err -> callback.onFailure(err.getMessage()));
    }

    @Override
    public void getGovSubsidyDesc(String addressId, String provinceName, String cityName, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // None of the three values is required: null becomes an empty string, so all three keys
        // are always sent, e.g. a null cityName sends cityName with an empty value.
        params.put("addressId", addressId == null ? "" : addressId);
        params.put("provinceName", provinceName == null ? "" : provinceName);
        params.put("cityName", cityName == null ? "" : cityName);
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/order/subsidy/description"), params)
                .subscribe(res -> ResponseDispatcher.dispatch(res, callback), err -> callback.onFailure(err.getMessage()));
    }

    @Override
    public void getSupportCodState(PlaceOrderAddPostEntity addOrderPostEntity, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (addOrderPostEntity == null) {
            callback.onFailure("unknown error");
            return;
        }
        // Posts the same PlaceOrderAddPostEntity type that addOrder sends, but to the cod support
        // endpoint instead of the purchase endpoint.
        NetworkManagerHolder.getInstance()
                .postBody(NetworkConfig.getInstance().buildRegionUrl("v2/order/cod/support"), JsonUtil2.toJson(addOrderPostEntity))
                .subscribe(res -> ResponseDispatcher.dispatch(res, callback), err -> callback.onFailure(err.getMessage()));
    }

    @Override
    public void getDefaultCoupon(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Takes no input: status is always the text "0", and version comes from the app.
        params.put("status", "0");
        params.put("version", FormatUtil.getAppVersion());
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/order/coupon-list"), params)
                .subscribe(res -> ResponseDispatcher.dispatch(res, callback), err -> callback.onFailure(err.getMessage()));
    }

    @Override
    public void getJusPayInitParams(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/get/initiate/payload"))
                .subscribe(res -> ResponseDispatcher.dispatch(res, callback), err -> callback.onFailure(err.getMessage()));
    }

    @Override
    public void getDuid(ResultCallback<String> callback) {
        if (callback == null) {
            return;
        }
        // The response's data is handed to the callback as a String.
        NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/app/service/page/duid/query"))
                .subscribe(res -> ResponseDispatcher.dispatchData(res, callback, String.class), err -> callback.onFailure(err.getMessage()));
    }

    @Override
    public void addOrder(PlaceOrderAddPostEntity addOrderPostEntity, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (addOrderPostEntity == null) {
            callback.onFailure("unknown error");
            return;
        }
        // The purchase endpoint receives the order entity as JSON; a null entity fails locally
        // before any request is sent.
        NetworkManagerHolder.getInstance()
                .postBody(NetworkConfig.getInstance().buildRegionUrl("v2/order/purchase"), JsonUtil2.toJson(addOrderPostEntity))
                .subscribe(res -> ResponseDispatcher.dispatch(res, callback), err -> callback.onFailure(err.getMessage()));
    }

    @Override
    public void getCoinsDeduction(ResultCallback<PlaceOrderCoinsDeductionEntity> callback) {
        if (callback == null) {
            return;
        }
        // The response is parsed straight into a PlaceOrderCoinsDeductionEntity for the callback.
        NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/order/available/integral"))
                .subscribe(res -> ResponseDispatcher.dispatchEntity(res, callback, PlaceOrderCoinsDeductionEntity.class),
                        err -> callback.onFailure(err.getMessage()));
    }

    @Override
    public void getPayUrlByOrder(String orderNo, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            callback.onFailure("unknown error");
            return;
        }
        // The order number is sent as a one-key JSON object built from a map, e.g. orderNo "A1"
        // gives the body {"orderNo":"A1"}.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        NetworkManagerHolder.getInstance()
                .postBody(NetworkConfig.getInstance().buildRegionUrl("v2/payment/custom/make-payment"), JsonUtil2.toJson(params))
                .subscribe(res -> ResponseDispatcher.dispatch(res, callback), err -> callback.onFailure(err.getMessage()));
    }

    @Override
    public void getDHExchangeLogisticsTime(ResultCallback<List<DHExchangeLogisticsDayEntity>> callback) {
        if (callback == null) {
            return;
        }
        // dispatchList parses the response into a list of DHExchangeLogisticsDayEntity.
        NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/exchange/logistics/time"))
                .subscribe(res -> ResponseDispatcher.dispatchList(res, callback, DHExchangeLogisticsDayEntity.class),
                        err -> callback.onFailure(err.getMessage()));
    }

    @Override
    public void getRankingInfo(String spuIds, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // spuIds is required and is sent unchanged as a single form field.
        if (TextUtils.isEmpty(spuIds)) {
            callback.onFailure("unknown error");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("spuIds", spuIds);
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/product/detail/ranking"), params)
                .subscribe(res -> ResponseDispatcher.dispatch(res, callback), err -> callback.onFailure(err.getMessage()));
    }

    @Override
    public void getOrderWmsPay(HashMap<String, Object> params, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // The caller's map is posted as the JSON body with no checks on it; the same checkout
        // endpoint also serves ProductExchangeDetailDataSource.buy.
        NetworkManagerHolder.getInstance()
                .postBody(NetworkConfig.getInstance().buildRegionUrl("v2/order/purchase/checkout"), JsonUtil2.toJson(params))
                .subscribe(res -> ResponseDispatcher.dispatch(res, callback), err -> callback.onFailure(err.getMessage()));
    }

    @Override
    public void getPaymentMethodConfig(String spuIdList, ResultCallback<String> callback) {
        if (callback == null) {
            return;
        }
        // spuIdList is required, and the result is the response's data as a String.
        if (TextUtils.isEmpty(spuIdList)) {
            callback.onFailure("unknown error");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("spuIdList", spuIdList);
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/payment/method/config"), params)
                .subscribe(res -> ResponseDispatcher.dispatchData(res, callback, String.class), err -> callback.onFailure(err.getMessage()));
    }
}
