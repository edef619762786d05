/*
 * Connects the logistics screen to SelfLogisticsQueryDataSource. query checks the view and the
 * waybill number, then sends the request. The response data is a JSON array string, which is
 * parsed into IDLogisticsQueryEntity items. A missing or empty result still goes down the success
 * path with an empty list, so the view leaves its loading state either way. Failures pass the
 * error message to showErrorView.
 */
package com.rm.store.user.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.user.contract.IDLogisticsQueryContract;
import com.rm.store.user.model.data.SelfLogisticsQueryDataSource;
import com.rm.store.user.model.entity.IDLogisticsQueryEntity;

import java.util.ArrayList;
import java.util.List;

import app.api.ResultCallback;

public class IDLogisticsQueryPresent extends IDLogisticsQueryContract.Present {

    public IDLogisticsQueryPresent(IDLogisticsQueryContract.IDLogisticsQueryView view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        // mDataSource is replaced here after the base initModel runs, so query always talks to the
        // self-logistics source.
        mDataSource = new SelfLogisticsQueryDataSource();
    }

    @Override
    public void query(String waybillNo) {
        if (mView == null) {
            return;
        }
        // An empty waybill number never reaches the network. The view gets a generic error message
        // instead.
        if (TextUtils.isEmpty(waybillNo)) {
            mView.showErrorView("unknown error ");
            return;
        }
        mDataSource.queryLogistics(waybillNo, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity responseEntity) {
                // mView is checked again inside the callback, because it is read when the response
                // arrives rather than when the request was sent.
                if (mView == null) {
                    return;
                }
                if (responseEntity == null || TextUtils.isEmpty(responseEntity.data)) {
                    onEmpty();
                    return;
                }
                // Parsing runs only after the null and empty checks above, so a response with no
                // payload goes to onEmpty instead.
                List<IDLogisticsQueryEntity> entities = JsonUtil2.fromJsonArray(responseEntity.data, IDLogisticsQueryEntity.class);
                if (entities == null || entities.size() == 0) {
                    onEmpty();
                    return;
                }
                // The success state is shown before the list is handed over, so the list becomes
                // visible as it is filled.
                mView.showSuccessView();
                mView.showList(entities);
            }

            // Called from onSuccess for a missing or empty result. It reports success with an
            // empty list, so the view still shows its own rows, such as the placeholder entry.
            public void onEmpty() {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView();
                mView.showList(new ArrayList<>());
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    mView.showErrorView(errorMsg);
                }
            }
        });
    }
}
