/*
 * Submits a protection purchase order for a device from the protections the user checked, then
 * moves the view to order placement. buy stops early on a detached view and sends a signed-out
 * user to login. It rejects missing product data, IMEI or selection with a generic error before
 * any request. The order carries the device IMEI and one line per checked protection, and a
 * failure of any kind shows the error view with the message.
 */
package com.rm.store.protection.present;

import android.text.TextUtils;

import app.api.ResultCallback;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostSkuEntity;
import com.rm.store.buy.model.entity.SkuProtectionEntity;
import com.rm.store.protection.contract.ProtectionPurchaseChoiceContract;
import com.rm.store.protection.model.data.ProtectionPurchaseChoiceDataSource;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 改机直充挑选保修
 */
public class ProtectionPurchaseChoicePresent extends ProtectionPurchaseChoiceContract.Present
{
    public ProtectionPurchaseChoicePresent(ProtectionPurchaseChoiceContract.View view)
    {
        super(view);
        // The data source is created right after the base constructor, so it exists before buy can
        // be called.
        mDataSource = new ProtectionPurchaseChoiceDataSource();
    }

    @Override
    public void buy(ProtectionPurchaseProductEntity productInfo, List<SkuProtectionEntity> checkedList)
    {
        if (mView == null)
        {
            return;
        }
        if (!StoreUserSession.getInstance().isLoggedIn())
        {
            mView.toLoginActivity();
            return;
        }
        if (productInfo == null || productInfo.protectionGroups == null || productInfo.protectionGroups.size() == 0 || TextUtils.isEmpty(productInfo.imei) || checkedList == null || checkedList.size() == 0)
        {
            mView.showErrorView("unknown error");
            return;
        }
        // Captured before the request so the success callback can pass it to place-order; only the
        // first checked SKU is sent.
        final String firstSkuId = checkedList.get(0).protectionSkuId;

        final DetailsOrderPostEntity orderInfoEntity = new DetailsOrderPostEntity();
        // 购买保障的订单类型
        orderInfoEntity.purchaseType = 14;
        orderInfoEntity.imei = productInfo.imei;
        orderInfoEntity.skuList = new ArrayList<>();
        for (SkuProtectionEntity checkedData : checkedList)
        {
            DetailsOrderPostSkuEntity skuInfoEntity = new DetailsOrderPostSkuEntity();
            skuInfoEntity.skuId = checkedData.protectionSkuId;
            skuInfoEntity.price = checkedData.nowPrice;
            skuInfoEntity.protectionNo = checkedData.protectionNo;
            // Each selected protection is ordered once, at its nowPrice, with its protectionNo
            // carried along.
            skuInfoEntity.count = 1;
            orderInfoEntity.skuList.add(skuInfoEntity);
        }

        mView.showLoadingView();
        mDataSource.buy(orderInfoEntity, new ResultCallback<StoreResponseEntity>()
        {
            @Override
            public void onSuccess(StoreResponseEntity data)
            {
                // The view may have detached while the request ran; the check avoids calling into
                // it.
                if (mView == null)
                {
                    return;
                }
                mView.showSuccessView();
                mView.toPlaceOrderActivity(firstSkuId, orderInfoEntity.purchaseType);
            }

            @Override
            public void onFailure(String t)
            {
                super.onFailure(t);
                if (mView == null)
                {
                    return;
                }
                mView.showErrorView(t);
            }
        });
    }
}
