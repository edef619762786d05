/*
 * Loads the tracking entries for a waybill and order number and hands them to the view as a list.
 * The onStart callback resets the view to a success state with an empty list, and onSuccess reuses
 * that reset whenever the reply is null, has no data, or parses to no entries. An empty result
 * therefore displays as an empty list, while only onFailure shows the error view. mDataSource
 * comes from initModel.
 */
package com.rm.store.user.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.user.contract.SelfLogisticsQueryContract;
import com.rm.store.user.model.data.SelfLogisticsQueryDataSource;
import com.rm.store.user.model.entity.SelfLogisticsQueryEntity;

import java.util.ArrayList;
import java.util.List;

import app.api.ResultCallback;

/**
 * 自建物流查询 present
 */
public class SelfLogisticsQueryPresent extends SelfLogisticsQueryContract.Present {


    public SelfLogisticsQueryPresent(SelfLogisticsQueryContract.View view) {
        super(view);
    }

    @Override
    public void getLogistics(String waybillNumber, String orderNo) {
        if (mView == null) {
            return;
        }
        // Only the waybill number is required; orderNo is passed through without a check and may
        // be empty.
        if (TextUtils.isEmpty(waybillNumber)) {
            mView.showErrorView("unknown error");
            return;
        }
        mDataSource.getLogistics(waybillNumber, orderNo, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                // Each request first clears the previous list, so stale entries are not shown
                // while the new ones load.
                mView.showSuccessView();
                mView.refreshData(new ArrayList<>());
            }

            @Override
            public void onFailure(String msg) {
                if (mView == null) {
                    return;
                }
                mView.showErrorView(msg);
            }

            @Override
            public void onSuccess(StoreResponseEntity entity) {
                if (mView == null) {
                    return;
                }
                if (entity == null || TextUtils.isEmpty(entity.data)) {
                    // No data is treated like an empty result rather than an error.
                    onStart();
                    return;
                }
                // A null or empty parse result also falls back to the empty list below.
                List<SelfLogisticsQueryEntity> arrayListLogistics = JsonUtil2.fromJsonArray(entity.data, SelfLogisticsQueryEntity.class);
                if (arrayListLogistics == null || arrayListLogistics.size() == 0) {
                    onStart();
                    return;
                }
                mView.showSuccessView();
                mView.refreshData(arrayListLogistics);
            }
        });
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new SelfLogisticsQueryDataSource();
    }
}
