package com.rm.store.protection.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;

import app.api.ResultCallback;

/**
 * 保障购买IMEI校验
 */
public interface CnProtectionPurchaseImeiCheckContract {

    /**
     * The view shows the result of an IMEI or DUID check and can go on to plan choice.
     */
    interface View extends BaseView {

        /**
         * 显示加载页面
         */
        void showLoadingView();

        /**
         * 显示成功页面
         */
        void showSuccessView();

        /**
         * 显示imei购买验证结果View
         *
         * @param eligible         是否允许购买保障
         * @param errorDescription 验证描述
         * @param productEntity    验证商品信息
         */
        void showImeiCheckResultView(boolean eligible, String errorDescription, ProtectionPurchaseProductEntity productEntity);

        /**
         * 显示DUID购买验证结果View
         *
         * @param eligible         是否允许购买保障
         * @param errorDescription 验证描述
         * @param productEntity    验证商品信息
         */
        void showDUIDCheckResultView(boolean eligible, String errorDescription, ProtectionPurchaseProductEntity productEntity);

        /**
         * 跳转保障选择页面
         *
         * @param protectionPurchaseProductModel 验证商品信息
         */
        void toProtectionChoiceActivity(ProtectionPurchaseProductEntity protectionPurchaseProductModel);
    }

    /**
     * Data source for the device checks. Both check calls return the same product entity, so the
     * view can handle either path the same way.
     */
    interface DataSource extends BaseDataSource {

        /**
         * IMEI验证购买保障信息
         *
         * @param imei     用户待验证IMEI
         * @param callback 结果回调
         */
        void checkProtectionWithImei(String imei, ResultCallback<ProtectionPurchaseProductEntity> callback);

        /**
         * DUID验证购买保障信息
         *
         * @param duid     用户待验证DUID
         * @param callback 结果回调
         */
        void checkProtectionWithDUID(String duid, ResultCallback<ProtectionPurchaseProductEntity> callback);

        /**
         * 获取设备DUID
         *
         * @param callback 结果回调
         */
        void getDUID(ResultCallback<String> callback);
    }

    /**
     * The presenter runs an IMEI or DUID check, or reads the device DUID first so a DUID check can
     * follow.
     */
    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * 使用IMEI验证购买保障
         *
         * @param imei 用户待验证IMEI
         */
        public abstract void checkProtectionWithImei(String imei);

        /**
         * 使用DUID验证购买保障
         *
         * @param duid 用户待验证DUID
         */
        public abstract void checkProtectionWithDUID(String duid);

        /**
         * 获取设备DUID
         */
        public abstract void getDUID();

    }
}
