/*
 * Validates a trade-in pincode and then the old device's IMEI through the data source, reporting
 * each result to the view. A successful checkPincode caches the pincode and hands the given imei
 * back to the view for the next step. A successful checkImei caches the encrypted IMEI returned as
 * the first element of the result pair. Each failure resets the views that depend on it.
 * getConfirmEntity builds the confirm payload from the checked values, and clearCache blanks
 * cached entries one by one.
 */
package com.rm.store.buy.present;

import android.text.TextUtils;

import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.ProductExchangeDeviceContract;
import com.rm.store.buy.model.data.ProductExchangeDeviceDataSource;
import com.rm.store.buy.model.entity.ProductExchangeBrandEntity;
import com.rm.store.buy.model.entity.ProductExchangeSkuEntity;
import com.rm.store.buy.model.entity.ProductPostExchangeConfirmEntity;

import app.api.ResultCallback;

/**
 * 以旧换新旧机选择：校验pincode与imei，成功的值缓存在 store_sp_name_exchange 里供下次自动校验
 */
public class ProductExchangeDevicePresent extends ProductExchangeDeviceContract.Present {

    private static final String SP_NAME = "store_sp_name_exchange";
    /**
     * Preference keys for values kept between visits; clearCache writes empty strings to them
     * instead of removing them.
     */
    private static final String KEY_PINCODE = "store_in_exchange_pincode";
    private static final String KEY_IMEI = "store_in_exchange_imei";
    private static final String KEY_EXCHANGE_SKU = "store_in_exchange_product_exchange_sku";

    public ProductExchangeDevicePresent(ProductExchangeDeviceContract.View baseView) {
        super(baseView);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new ProductExchangeDeviceDataSource();
    }

    /**
     * @param imei       校验通过后接着查询的imei（缓存的或为空）
     * @param alertInput 是否由缓存自动发起
     */
    @Override
    public void checkPincode(String pincode, String imei, boolean alertInput) {
        if (mView == null) {
            return;
        }
        // Both callbacks hide the loading view before reporting, so it never stays on after a
        // response.
        mView.showLoadingView();
        mDataSource.checkPincode(pincode, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                mView.hideLoadingView();
                // Only a pincode the server accepted is cached; a failure leaves the previously
                // cached value untouched.
                PreferenceHelper.getInstance().putString(KEY_PINCODE, pincode);
                // An empty message goes with success. imei and alertInput come back unchanged, so
                // the view knows which IMEI, if any, to check next and whether the request came
                // from the cache.
                mView.showPincodeCheckResult(true, "", imei, alertInput);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mView == null) {
                    return;
                }
                mView.hideLoadingView();
                // A rejected pincode invalidates everything after it, so both the IMEI input and
                // the device choice are reset.
                mView.hideAndRestImeiView();
                mView.hideAndRestSelectDeviceView();
                mView.showPincodeCheckResult(false, errorMsg, imei, alertInput);
            }
        });
    }

    @Override
    public ProductPostExchangeConfirmEntity getConfirmEntity(String pincode, String encryptImei, ProductExchangeSkuEntity skuEntity) {
        // Returns null unless a SKU, a pincode and an encrypted IMEI are all present. An empty
        // string counts as missing.
        if (skuEntity == null || TextUtils.isEmpty(pincode) || TextUtils.isEmpty(encryptImei)) {
            return null;
        }
        ProductPostExchangeConfirmEntity confirmEntity = new ProductPostExchangeConfirmEntity();
        confirmEntity.pinCode = pincode;
        confirmEntity.imei = encryptImei;
        confirmEntity.deviceId = skuEntity.deviceId;
        confirmEntity.deviceName = skuEntity.deviceName;
        return confirmEntity;
    }

    @Override
    public void checkImei(String pincode, String imei, boolean alertInput) {
        if (mView == null) {
            return;
        }
        mView.showLoadingView();
        mDataSource.checkImei(pincode, imei, new ResultCallback<TupleTwo<String, ProductExchangeBrandEntity>>() {
            @Override
            public void onStart() {
                // 没有可换购的机型
                onFailure("");
            }

            @Override
            public void onSuccess(TupleTwo<String, ProductExchangeBrandEntity> data) {
                if (mView == null) {
                    return;
                }
                mView.hideLoadingView();
                // The first element of the pair is the encrypted IMEI. That value is what gets
                // cached, not the raw imei argument, and the second element carries the brand data
                // for choosing a device.
                String encryptImei = data.getFirst();
                PreferenceHelper.getInstance().putString(KEY_IMEI, encryptImei);
                mView.showImeiCheckResult(true, "", data.getSecond(), encryptImei);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mView == null) {
                    return;
                }
                mView.hideLoadingView();
                mView.hideAndRestSelectDeviceView();
                // A failure reports no brand data and an empty encrypted IMEI, so nothing from an
                // earlier success is carried forward.
                mView.showImeiCheckResult(false, errorMsg, null, "");
            }
        });
    }

    @Override
    public void clearCache(boolean clearImei, boolean clearChooseDeviceView, boolean clearPinCode) {
        if (clearImei) {
            PreferenceHelper.getInstance().putString(KEY_IMEI, "");
        }
        if (clearChooseDeviceView) {
            PreferenceHelper.getInstance().putString(KEY_EXCHANGE_SKU, "");
        }
        if (clearPinCode) {
            PreferenceHelper.getInstance().putString(KEY_PINCODE, "");
        }
    }
}
