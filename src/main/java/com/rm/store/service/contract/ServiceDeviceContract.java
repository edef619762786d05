/*
 * Declares the contract for the device list screen: the View refreshes with a list of device
 * entities, and the presenter loads that list by DUID, can fetch the DUID and deletes single
 * devices.
 */
package com.rm.store.service.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.service.model.entity.ServiceItemDeviceEntity;

import java.util.List;

import app.api.ResultCallback;

public interface ServiceDeviceContract {

    interface View extends BaseRefreshView<List<ServiceItemDeviceEntity>> {

        /**
         * Gets the same position that was passed to deleteDevice; the DataSource call takes only
         * the device id, so the presenter keeps the position.
         */
        void removeDevice(int position);
    }

    abstract class Present extends BasePresenter<ServiceDeviceContract.View, ServiceDeviceContract.DataSource> {

        public Present(View iView) {
            super(iView);
        }

        /**
         * 调用接口->获取设备列表；
         */
        public abstract void getDeviceList(String duid);

        /**
         * 调用接口->获取DUID；
         */
        public abstract void getDUID();

        /**
         * 调用接口->删除设备；
         */
        public abstract void deleteDevice(String deviceId, int position);
    }

    interface DataSource extends BaseDataSource {

        void deleteDevice(String deviceId, ResultCallback<StoreResponseEntity> resultCallback);
    }
}
