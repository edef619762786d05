/*
 * Loads an activity's invite records and moves the view through loading, error, empty or success
 * states. getInvite shows loading, asks MyInviteRecordDataSource, parses the response's data field
 * into InviteRecordEntity items and hands them to the view. mDataSource is assigned in initModel,
 * which must have run before getInvite is called.
 */
package com.rm.store.taskcenter.present;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.taskcenter.contract.MyInviteRecordContract;
import com.rm.store.taskcenter.model.data.MyInviteRecordDataSource;
import com.rm.store.taskcenter.model.entity.InviteRecordEntity;

import java.util.List;

import app.api.ResultCallback;

public class MyInviteRecordPresent extends MyInviteRecordContract.Present {

    public MyInviteRecordPresent(MyInviteRecordContract.View view) {
        super(view);
    }

    @Override
    public void getInvite(String activityCode) {
        // Without a view there is nothing to update, so no request is sent.
        if (mView == null) {
            return;
        }
        mView.showLoadingView();
        mDataSource.getInvite(activityCode, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                // The view may have been cleared before the response arrives, so it is checked
                // again.
                if (mView == null) {
                    return;
                }
                List<InviteRecordEntity> entityList = JsonUtil2.fromJsonArray(data.data, InviteRecordEntity.class);
                // A null parse result and an empty array both end in the empty state, so
                // refreshData only ever gets a non-empty list.
                if (entityList == null || entityList.size() == 0) {
                    mView.showEmptyView();
                    return;
                }
                mView.showSuccessView();
                mView.refreshData(entityList);
            }
        });
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new MyInviteRecordDataSource();
    }
}
