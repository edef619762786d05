/*
 * Supports the trade-in device check, which validates a pincode and an IMEI before an exchange is
 * confirmed. The presenter starts each check with an alertInput flag. The DataSource answers a
 * pincode with a StoreResponseEntity, and an IMEI with a TupleTwo of a String and a
 * ProductExchangeBrandEntity. The View receives each outcome through showPincodeCheckResult or
 * showImeiCheckResult, and its loading, device-selection and IMEI views can be shown, hidden or
 * reset. getConfirmEntity combines the selected IMEI, the pincode and the exchange SKU, and
 * clearCache resets chosen parts of that state.
 */
package com.rm.store.buy.contract;

import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.ProductExchangeBrandEntity;
import com.rm.store.buy.model.entity.ProductExchangeSkuEntity;
import com.rm.store.buy.model.entity.ProductPostExchangeConfirmEntity;

import app.api.ResultCallback;

public interface ProductExchangeDeviceContract {

    /**
     * Each show method for a view pairs with a hide method. The hideAndRest variants also reset
     * the view. The IMEI result carries a success flag, a failure title, the matched brand and the
     * IMEI. The pincode result also reports whether the alert was clicked.
     */
    interface View extends BaseView {

        /**
         * 隐藏并重置加载圈
         */
        void hideLoadingView();

        /**
         * 显示加载圈
         */
        void showLoadingView();

        /**
         * 显示选择设备的view
         */
        void showSelectDeviceView();

        /**
         * 显示imeiView
         */
        void showImeiView();

        /**
         * 隐藏imei view
         */
        void hideAndRestImeiView();


        /**
         * 隐藏选择设备的view
         */
        void hideAndRestSelectDeviceView();


        /**
         * 显示imei检测结果
         */
        void showImeiCheckResult(boolean success, String failTitle, ProductExchangeBrandEntity brandEntityTuple, String imei);


        /**
         * 设置pincode结果
         *
         * @param pincode
         * @param pincodeContent
         */
        void showPincodeCheckResult(boolean success, String pincodeContent, String pincode, boolean hadClickAlert);
    }

    interface DataSource extends BaseDataSource {
        /**
         * 检查以PinCode 值
         *
         * @param pinCodeStr
         */
        void checkPincode(String pinCodeStr, ResultCallback<StoreResponseEntity> resultCallback);

        /**
         * 检测Imei
         *
         * @param pinCodeStr
         * @param resultCallback
         */
        void checkImei(String pinCodeStr, String spuId, ResultCallback<TupleTwo<String, ProductExchangeBrandEntity>> resultCallback);
    }

    /**
     * Every member except getConfirmEntity returns void, so those methods deliver their results
     * through View callbacks.
     */
    abstract class Present extends BasePresenter<ProductExchangeDeviceContract.View, ProductExchangeDeviceContract.DataSource> {

        public Present(ProductExchangeDeviceContract.View baseView) {
            super(baseView);
        }


        /**
         * 检查pincode值
         *
         * @param pincode
         * @param alertInput
         */
        public abstract void checkPincode(String pincode, String needRefreshSpuList, boolean alertInput);


        /**
         * This is the one synchronous member that returns a value. It takes the selected IMEI, the
         * pincode and the chosen exchange SKU and returns the confirm entity.
         */
        public abstract ProductPostExchangeConfirmEntity getConfirmEntity(String selectImei, String pincode, ProductExchangeSkuEntity productExchangeSkuEntity);

        /**
         * 检查imei是否合法
         *
         * @param imei
         * @param alertInput
         */
        public abstract void checkImei(String imei, String spuId, boolean alertInput);


        /**
         * 清除数据
         *
         * @param clearImei
         * @param clearChooseDeviceView
         * @param clearPinCode
         */
        public abstract void clearCache(boolean clearImei, boolean clearChooseDeviceView, boolean clearPinCode);
    }
}
