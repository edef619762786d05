/*
 * Places an order for the selected SKU with the chosen trade-in option attached, then reports the
 * outcome to the view. buy checks the view, login and inputs, then changes the passed
 * DetailsOrderPostEntity in place: the trade-in item goes onto matching SKU rows, its imei and
 * pinCode onto the order, and out-of-stock SKUs from an earlier failure into ignoreAdditionNoMap.
 * On success the view opens the place-order page. When the failure body is JSON listing stock
 * shortages, the parsed OrderCheckErrorEntity is handed to a dialog, and it can come back through
 * the four-argument buy.
 */
package com.rm.store.buy.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.ProductExchangeDetailContract;
import com.rm.store.buy.model.data.ProductExchangeDetailDataSource;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostSkuEntity;
import com.rm.store.buy.model.entity.OrderCheckErrorEntity;
import com.rm.store.buy.model.entity.ProductExchangeDetailItemEntity;
import com.rm.store.buy.model.entity.SkuEntity;

import java.util.HashMap;

import app.api.ResultCallback;

/**
 * 以旧换新详情弹窗：把所选换购方式挂到主商品上下单，缺货时按缺货信息忽略附加商品后可再次下单
 */
public class ProductExchangeDetailPresent extends ProductExchangeDetailContract.Present {

    public ProductExchangeDetailPresent(ProductExchangeDetailContract.View baseView) {
        super(baseView);
    }

    @Override
    protected void initModel() {
        super.initModel();
        // buy calls mDataSource, so this assignment must have run before any order is placed.
        mDataSource = new ProductExchangeDetailDataSource();
    }

    @Override
    public void buy(SkuEntity skuEntity, DetailsOrderPostEntity detailsOrderPostEntity, ProductExchangeDetailItemEntity itemEntity) {
        // No shortage information is passed, so a first attempt adds nothing to the ignore map.
        buy(skuEntity, detailsOrderPostEntity, itemEntity, null);
    }

    @Override
    public void buy(SkuEntity skuEntity, DetailsOrderPostEntity orderPostEntity, ProductExchangeDetailItemEntity itemEntity,
                    OrderCheckErrorEntity orderCheckErrorEntity) {
        // The callbacks below repeat this null check because they run later, when the view may
        // already be gone.
        if (mView == null) {
            return;
        }
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            mView.toLoginActivity();
            return;
        }
        if (skuEntity == null || orderPostEntity == null || orderPostEntity.skuList == null) {
            mView.showErrorView("unknown error");
            return;
        }
        // Every row whose skuId matches gets the trade-in item. With a null itemEntity this clears
        // an earlier choice, and TextUtils.equals also treats two null ids as equal.
        for (DetailsOrderPostSkuEntity sku : orderPostEntity.skuList) {
            if (sku != null && TextUtils.equals(sku.skuId, skuEntity.skuId)) {
                sku.exchangePurchaseInfo = itemEntity;
            }
        }
        // imei and pincode are only overwritten when a trade-in item is given; with null the order
        // keeps the values it already had.
        if (itemEntity != null) {
            orderPostEntity.imei = itemEntity.imei;
            orderPostEntity.pincode = itemEntity.pinCode;
        }
        // 缺货的附加商品按 "skuId,eventCode" 记入忽略表后再次下单
        if (orderCheckErrorEntity != null && orderCheckErrorEntity.skuLacks != null) {
            // The map is created once and stays on the order entity, so keys from earlier retries
            // remain, and a repeated skuId/eventCode pair just overwrites its own key.
            if (orderPostEntity.ignoreAdditionNoMap == null) {
                orderPostEntity.ignoreAdditionNoMap = new HashMap<>();
            }
            for (OrderCheckErrorEntity.Sku sku : orderCheckErrorEntity.skuLacks) {
                orderPostEntity.ignoreAdditionNoMap.put(String.format("%1$s,%2$s", sku.skuId, sku.eventCode), sku.eventCode);
            }
        }
        mView.showLoadingView();
        mDataSource.buy(orderPostEntity, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView();
                // The callback captures skuEntity and orderPostEntity, so the place-order page
                // receives the selected SKU id and the purchaseType of the order that was sent.
                mView.toPlaceOrderActivity(skuEntity.skuId, orderPostEntity.purchaseType);
            }

            @Override
            public void onFailureWithDetail(String msg, int errorCode, String error) {
                super.onFailureWithDetail(msg, errorCode, error);
                if (mView == null) {
                    return;
                }
                // Only a non-empty error containing a brace is parsed as JSON. A plain text error,
                // or none at all, falls back to the error view with msg.
                if (TextUtils.isEmpty(error) || !error.contains("{")) {
                    mView.showErrorView(msg);
                    return;
                }
                OrderCheckErrorEntity errorEntity = JsonUtil2.fromJson(error, OrderCheckErrorEntity.class);
                // A body without a shortage list is not treated as a stock problem, so the generic
                // error view is shown instead of a dialog.
                if (errorEntity == null || errorEntity.skuLacks == null || errorEntity.skuLacks.size() == 0) {
                    mView.showErrorView(msg);
                    return;
                }
                // The loading state is ended with the success view because a dialog follows, not
                // an error page. errorCode is copied onto the entity so the dialog receives it
                // together with the shortages.
                mView.showSuccessView();
                errorEntity.errorCode = errorCode;
                // continueFlag from the server chooses showRmDialog; otherwise showRmSingleDialog
                // is used, and both get the same message and entity.
                if (errorEntity.continueFlag) {
                    mView.showRmDialog(msg, errorEntity);
                } else {
                    mView.showRmSingleDialog(msg, errorEntity);
                }
            }
        });
    }
}
