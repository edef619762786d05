/*
 * Turns the protections a signed-in user ticked for a device into a protection purchase order,
 * submits it, then sends the view to order placement. buy checks the view, the login session and
 * the inputs in that order. It then builds a DetailsOrderPostEntity from the IMEI and the checked
 * list, shows loading and hands the order to the data source. The callback ends loading on both
 * outcomes, and on success the next screen receives the first checked SKU and the order's purchase
 * type.
 */
package com.rm.store.protection.present;

import android.text.TextUtils;

import app.api.ResultCallback;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostSkuEntity;
import com.rm.store.buy.model.entity.SkuProtectionEntity;
import com.rm.store.protection.contract.CnProtectionPurchaseChoiceContract;
import com.rm.store.protection.model.data.CnProtectionPurchaseChoiceDataSource;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾客購買保修選擇頁 presenter
 */
public class CnProtectionPurchaseChoicePresent extends CnProtectionPurchaseChoiceContract.Present
{
    public CnProtectionPurchaseChoicePresent(CnProtectionPurchaseChoiceContract.View view)
    {
        super(view);
    }

    @Override
    protected void initModel()
    {
        super.initModel();
        // The data source is created here rather than in the constructor, and buy relies on it
        // being set.
        mDataSource = new CnProtectionPurchaseChoiceDataSource();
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
        // Empty protection groups or a missing IMEI count as invalid even though only the IMEI and
        // checked list feed the order; nothing is sent and the view shows a generic error.
        if (productInfo == null || productInfo.protectionGroups == null || productInfo.protectionGroups.size() == 0 || TextUtils.isEmpty(productInfo.imei) || checkedList == null || checkedList.size() == 0)
        {
            mView.showErrorView("unknown error");
            return;
        }
        // Taken from the first checked entry before the loop; with checked [A, B] the place-order
        // screen opens for A.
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
            // Every checked protection becomes its own line with quantity 1 at its current price.
            skuInfoEntity.count = 1;
            orderInfoEntity.skuList.add(skuInfoEntity);
        }

        mView.showLoadingView();
        mDataSource.buy(orderInfoEntity, new ResultCallback<StoreResponseEntity>()
        {
            @Override
            public void onSuccess(StoreResponseEntity data)
            {
                if (mView == null)
                {
                    return;
                }
                mView.showSuccessView();
                mView.toPlaceOrderActivity(firstSkuId, orderInfoEntity.purchaseType);
            }

            @Override
            public void onFailureWithDetail(String t, int code, String detail)
            {
                super.onFailureWithDetail(t, code, detail);
                if (mView == null)
                {
                    return;
                }
                // 该错误码下结束加载并以弹窗提示
                if (code == 20508)
                {
                    mView.showSuccessView();
                    mView.showRmDialog(t);
                }
                else
                {
                    // All other failure codes show the error view with the server message.
                    mView.showErrorView(t);
                }
            }
        });
    }
}
