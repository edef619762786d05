/*
 * Places an order for the protection products chosen for one device. createOrder checks that a
 * view is attached, sends users who are not logged in to login, and validates the product and
 * selection. It then builds one order line per chosen protection and submits it through the data
 * source created in the constructor. The callback reports errors to the view or, on success, hides
 * loading and passes the first chosen sku id and the purchase type.
 */
package com.rm.store.buy.present;

import android.text.TextUtils;

import com.rm.store.app.base.LoginManager;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.ProtectionPurchaseChoiceContract;
import com.rm.store.buy.model.data.ProtectionPurchaseChoiceDataSource;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostSkuEntity;
import com.rm.store.buy.model.entity.ProtectionPurchaseProductEntity;
import com.rm.store.buy.model.entity.SkuProtectionEntity;

import callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 选择保障产品页面
 */
public class ProtectionPurchaseChoicePresent extends ProtectionPurchaseChoiceContract.Present {

    public ProtectionPurchaseChoicePresent(ProtectionPurchaseChoiceContract.ProtectionPurchaseChoiceView view) {
        super(view);
        model = new ProtectionPurchaseChoiceDataSource();
    }

    /**
     * 立即购买
     *
     * @param entity
     * @param checkProtection
     */
    @Override
    public void createOrder(
            ProtectionPurchaseProductEntity entity,
            List<SkuProtectionEntity> checkProtection) {

        if (view == null) {
            return;
        }
        // 未登录跳转登录页
        if (!LoginManager.getInstance().isLogin()) {
            view.gotoLogin();
            return;
        }

        // Any missing product, empty protection group list, empty IMEI or empty selection ends
        // here with a generic error and no request.
        if (entity == null
                || entity.protectionGroups == null
                || entity.protectionGroups.size() == 0
                || TextUtils.isEmpty(entity.imei)
                || checkProtection == null
                || checkProtection.size() == 0) {
            view.showError("unknown error");
            return;
        }

        // 获取第一个套餐的skuId
        String skuId = checkProtection.get(0).protectionSkuId;

        // 下单
        DetailsOrderPostEntity detailsOrderPostEntity = new DetailsOrderPostEntity();
        // The same value is passed back to the view in onOrderSuccess.
        detailsOrderPostEntity.purchaseType = 14;
        detailsOrderPostEntity.imei = entity.imei;
        detailsOrderPostEntity.skuList = new ArrayList<>();
        for (SkuProtectionEntity skuProtectionEntity : checkProtection) {
            DetailsOrderPostSkuEntity detailsOrderPostSkuEntity = new DetailsOrderPostSkuEntity();
            detailsOrderPostSkuEntity.skuId = skuProtectionEntity.protectionSkuId;
            detailsOrderPostSkuEntity.price = skuProtectionEntity.nowPrice;
            detailsOrderPostSkuEntity.protectionNo = skuProtectionEntity.protectionNo;
            // Each chosen protection is ordered once, with the price taken from its nowPrice.
            detailsOrderPostSkuEntity.count = 1;
            detailsOrderPostEntity.skuList.add(detailsOrderPostSkuEntity);
        }

        view.showLoading();
        ((ProtectionPurchaseChoiceContract.ProtectionPurchaseChoiceModel) model).submitOrder(detailsOrderPostEntity, new RequestCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // The view field is read again at callback time and skipped if it is null by then.
                if (ProtectionPurchaseChoicePresent.this.view != null) {
                    ProtectionPurchaseChoicePresent.this.view.showError(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (ProtectionPurchaseChoicePresent.this.view == null) {
                    return;
                }
                ProtectionPurchaseChoicePresent.this.view.hideLoading();
                ProtectionPurchaseChoicePresent.this.view.onOrderSuccess(skuId, detailsOrderPostEntity.purchaseType);
            }
        });
    }

}
