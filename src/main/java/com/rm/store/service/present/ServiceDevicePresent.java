/*
 * Loads, lists and deletes the user's devices. getDUID shows loading, resolves the DUID and then
 * calls getDeviceList with it, or with an empty DUID when the lookup fails. Each data-source
 * result is mapped to the empty, error or success state of the view. Deletion removes the row at
 * the given position and posts store_service_device_change on RxBus.
 */
package com.rm.store.service.present;

import app.api.ResultCallback;

import com.lanmenix.base.bus.RxBus;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.service.contract.ServiceDeviceContract;
import com.rm.store.service.model.data.ServiceDataSource;
import com.rm.store.service.model.data.ServiceDeviceDataSource;
import com.rm.store.service.model.entity.ServiceItemDeviceEntity;

import java.util.List;

public class ServiceDevicePresent extends ServiceDeviceContract.Present {

    private ServiceDataSource mServiceDataSource;

    public ServiceDevicePresent(ServiceDeviceContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new ServiceDeviceDataSource();
        mServiceDataSource = new ServiceDataSource();
    }

    @Override
    public void getDUID() {
        if (mView == null) {
            return;
        }
        mView.showLoadingView();
        mServiceDataSource.getDUID(new ResultCallback<String>() {
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                getDeviceList("");
            }

            @Override
            public void onSuccess(String duid) {
                getDeviceList(duid);
            }
        });
    }

    @Override
    public void getDeviceList(String duid) {
        // Called directly, this method shows no loading view; getDUID is the entry point that
        // does.
        if (mView == null) {
            return;
        }
        mServiceDataSource.getDeviceList(duid, new ResultCallback<List<ServiceItemDeviceEntity>>() {
            @Override
            public void onStart() {
                // An onStart from the list source is treated as the empty result, and the empty
                // view is shown.
                super.onStart();
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView != null) {
                    mView.showErrorView(message);
                }
            }

            @Override
            public void onSuccess(List<ServiceItemDeviceEntity> deviceEntities) {
                if (mView != null) {
                    mView.showSuccessView();
                    // The list is handed to the view exactly as received.
                    mView.refreshData(deviceEntities);
                }
            }
        });
    }

    /**
     * position must be the row index of deviceCode in the view's list, because only that index is
     * removed after the server confirms the delete.
     */
    @Override
    public void deleteDevice(String deviceCode, int position) {
        if (mView == null) {
            return;
        }
        mView.showLoadingView();
        mDataSource.deleteDevice(deviceCode, new ResultCallback<StoreResponseEntity>() {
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
                    mView.removeDevice(position);
                    // As with adding, the event is posted only while the view is still attached.
                    RxBus.getInstance().postKeyValue("store_service_device_change", true);
                }
            }
        });
    }
}
