/*
 * Declares the view, model and presenter roles for checking an IMEI. The presenter's checkImei
 * passes the IMEI and a second string to the model's queryProductByImei. Its callback yields a
 * product entity that the view shows through showProtectionGroups.
 */
package com.rm.store.buy.contract;

import com.rm.base.app.mvp.BasePresent;
import com.rm.base.app.mvp.BaseView;
import com.rm.store.buy.model.entity.ProtectionPurchaseProductEntity;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;

import callback.RequestCallback;

/**
 * @desc 输入IMEI页面协议
 */
public interface ProtectionPurchaseImeiCheckContract {

    interface ProtectionPurchaseImeiCheckView extends BaseView<SkuProtectionGroupEntity> {
        /**
         * 显示可用的保障产品列表
         * @param data
         */
        void showProtectionGroups(ProtectionPurchaseProductEntity data);

    }

    /**
     * The imei here is whatever the presenter sends; the present implementation sends it
     * encrypted.
     */
    interface ProtectionPurchaseImeiCheckModel extends com.rm.base.app.mvp.BaseModel {
        /**
         * 根据IMEI查询产品信息
         * @param imei
         * @param callback
         */
        void queryProductByImei(String imei, String dragResult, RequestCallback<ProtectionPurchaseProductEntity> callback);
    }

    abstract class Present extends BasePresent<ProtectionPurchaseImeiCheckView,
            ProtectionPurchaseImeiCheckModel> {

        public Present(ProtectionPurchaseImeiCheckView view) {
            super(view);
        }

        /**
         * 查询IMEI信息
         * @param imei
         */
        public abstract void checkImei(String imei, String dragResult);
    }
}
