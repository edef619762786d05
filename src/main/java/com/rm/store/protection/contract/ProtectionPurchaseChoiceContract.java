/*
 * Defines the MVP contract for choosing protection plans, with a View built on BaseRefreshView
 * over protection groups. The Present takes the checked product and the selected protections and
 * submits an order through the DataSource. Depending on the result, the View is sent to login or
 * to the order form with a SKU id and a purchase type.
 */
package com.rm.store.protection.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.SkuProtectionEntity;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;

import java.util.List;

import app.api.ResultCallback;

public interface ProtectionPurchaseChoiceContract {

    /**
     * Loading and refresh display come from BaseRefreshView typed on SkuProtectionGroupEntity;
     * only the two navigation calls are added here.
     */
    interface View extends BaseRefreshView<SkuProtectionGroupEntity> {

        /**
         * 跳转登录
         */
        void toLoginActivity();

        /**
         * 跳转到订单填写页面
         *
         * @param skuId        商品id
         * @param purchaseType 购买类型
         */
        void toPlaceOrderActivity(String skuId, int purchaseType);
    }

    interface DataSource extends BaseDataSource {
        /**
         * 提交保障购买订单
         *
         * @param detailsOrderPostEntity 订单提交Model
         * @param callback               结果回调
         */
        void buy(DetailsOrderPostEntity detailsOrderPostEntity, ResultCallback<StoreResponseEntity> callback);
    }

    /**
     * Concrete presenters implement buy; the view given to the constructor is held by
     * BasePresenter.
     */
    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * 选中的保障提交购买
         * @param skuProtectionEntity 待购买保障的商品信息
         * @param skuList             选中的保障
         */
        public abstract void buy(ProtectionPurchaseProductEntity skuProtectionEntity, List<SkuProtectionEntity> skuList);
    }
}
