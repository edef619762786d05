/*
 * Defines the MVP contract for checking an IMEI before protection can be bought. The presenter
 * sends the IMEI to the DataSource. A successful check yields a ProtectionPurchaseProductEntity,
 * which the View uses to open the protection choice screen.
 */
package com.rm.store.protection.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;

import app.api.ResultCallback;

/**
 * 保障购买IMEI校验
 */
public interface ProtectionPurchaseImeiCheckContract {
    /**
     * Refresh and loading states come from BaseRefreshView; this interface adds only the hand-off
     * to the choice screen.
     */
    interface View extends BaseRefreshView<SkuProtectionGroupEntity> {

        /**
         * 显示保障选择页面
         *
         * @param protectionPurchaseProductEntity 验证商品信息
         */
        void startToChoiceActivity(ProtectionPurchaseProductEntity protectionPurchaseProductEntity);
    }

    /**
     * Looks up the product for an IMEI and reports it asynchronously through the callback.
     */
    interface DataSource extends BaseDataSource {
        /**
         * IMEI校验
         *
         * @param imei     用户IMEI
         * @param callback 结果回调
         */
        void checkImei(String imei, ResultCallback<ProtectionPurchaseProductEntity> callback);
    }

    abstract class Present extends BasePresenter<View, DataSource> {
        public Present(View view) {
            super(view);
        }

        /**
         * IMEI校验
         *
         * @param imei 用户IMEI
         */
        public abstract void checkImei(String imei);
    }

}
