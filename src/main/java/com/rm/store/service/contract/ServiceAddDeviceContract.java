/*
 * Defines the contract for adding a device by IMEI, optionally tied to a DUID. A Present subclass
 * is built with the View and, through its DataSource, sends the add request, whose ResultCallback
 * outcome it maps onto the View's loading, success and error states.
 */
package com.rm.store.service.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.rm.store.app.entity.StoreResponseEntity;

import app.api.ResultCallback;

public interface ServiceAddDeviceContract {

    interface View extends BaseView {

        void showLoadingView();

        void showSuccessView();

        void showErrorView(String desc);
    }

    abstract class Present extends BasePresenter<ServiceAddDeviceContract.View, ServiceAddDeviceContract.DataSource> {

        public Present(View iView) {
            super(iView);
        }

        /**
         * 调用接口->添加设备；
         */
        public abstract void addDevice(String duid, String imei);

        /**
         * 调用接口->获取DUID，添加设备；
         */
        public abstract void addDeviceGetDUID(String imei);
    }

    interface DataSource extends BaseDataSource {

        void addDevice(String duid, String imei, ResultCallback<StoreResponseEntity> resultCallback);
    }
}
