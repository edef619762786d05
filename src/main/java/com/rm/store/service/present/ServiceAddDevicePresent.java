/*
 * Adds a device by IMEI. It first looks up the DUID, falling back to an empty DUID when that
 * lookup fails, then submits the device and switches the view to success or error. A successful
 * add posts store_service_device_change on RxBus for subscribers of that key.
 */
package com.rm.store.service.present;

import android.text.TextUtils;

import app.api.ResultCallback;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.service.contract.ServiceAddDeviceContract;
import com.rm.store.service.model.data.ServiceAddDeviceDataSource;
import com.rm.store.service.model.data.ServiceDataSource;

public class ServiceAddDevicePresent extends ServiceAddDeviceContract.Present {

    private ServiceDataSource mServiceDataSource;

    public ServiceAddDevicePresent(ServiceAddDeviceContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        // mDataSource performs the add, while mServiceDataSource is used here only for the DUID
        // lookup.
        mDataSource = new ServiceAddDeviceDataSource();
        mServiceDataSource = new ServiceDataSource();
    }

    @Override
    public void addDevice(String duid, String imei) {
        if (mView == null) {
            return;
        }
        // A blank IMEI shows the localized error without sending any request. When the call comes
        // through addDeviceGetDUID, this check runs only after the DUID lookup has finished.
        if (TextUtils.isEmpty(imei)) {
            mView.showErrorView(AppContextHolder.getContext().getResources().getString(R.string.store_imei_input_blank_error_hint));
            return;
        }
        mDataSource.addDevice(duid, imei, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView != null) {
                    mView.showErrorView(message);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity response) {
                if (mView != null) {
                    mView.showSuccessView();
                    // The broadcast sits inside the view check, so with a detached view there is
                    // neither a success view nor an event.
                    RxBus.getInstance().postKeyValue("store_service_device_change", true);
                }
            }
        });
    }

    @Override
    public void addDeviceGetDUID(String imei) {
        if (mView == null) {
            return;
        }
        mView.showLoadingView();
        mServiceDataSource.getDUID(new ResultCallback<String>() {
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // A failed DUID lookup still goes ahead with an empty DUID instead of stopping.
                addDevice("", imei);
            }

            @Override
            public void onSuccess(String duid) {
                addDevice(duid, imei);
            }
        });
    }
}
