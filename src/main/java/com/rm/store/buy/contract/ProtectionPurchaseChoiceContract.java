/*
 * Declares the view, model and presenter roles for choosing protection products. The presenter's
 * createOrder turns the chosen items into an order that the model submits through submitOrder. The
 * view is then sent to login or told of success through onOrderSuccess with a sku id and purchase
 * type.
 */
package com.rm.store.buy.contract;

import com.rm.base.app.mvp.BasePresent;
import com.rm.base.app.mvp.BaseView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.ProtectionPurchaseProductEntity;
import com.rm.store.buy.model.entity.SkuProtectionEntity;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;

import callback.RequestCallback;

import java.util.List;

/**
 * @desc 选择保障产品页面协议
 */
public interface ProtectionPurchaseChoiceContract {


    interface ProtectionPurchaseChoiceView extends BaseView<SkuProtectionGroupEntity> {
        /**
         * 去登陆
         */
        void gotoLogin();

        /**
         * 下单成功
         * @param skuId
         */
        void onOrderSuccess(String skuId, int purchaseType);
    }

    interface ProtectionPurchaseChoiceModel extends com.rm.base.app.mvp.BaseModel {
        /**
         * 提交订单
         * @param data
         * @param callback
         */
        void submitOrder(DetailsOrderPostEntity data, RequestCallback<StoreResponseEntity> callback);
    }

    /**
     * The base constructor receives the view; a subclass supplies the model and the createOrder
     * logic.
     */
    abstract class Present extends BasePresent<ProtectionPurchaseChoiceView,
            ProtectionPurchaseChoiceContract.ProtectionPurchaseChoiceModel> {

        public Present(ProtectionPurchaseChoiceView view) {
            super(view);
        }

        /**
         * 提交订单
         */
        public abstract void createOrder(ProtectionPurchaseProductEntity data, List<SkuProtectionEntity> protectionSkuDetail);
    }
}
