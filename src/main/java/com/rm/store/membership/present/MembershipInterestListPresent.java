/*
 * Presenter for the membership rights list. getInterestListData clears the cached levels and asks
 * the data source. On success it parses the response string into MembershipListEntity items and
 * hands them to the view. Request start, a missing response and an empty result all show the empty
 * view, and a failure shows the error view with its message.
 */
package com.rm.store.membership.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.membership.contract.MembershipInterestListContract;
import com.rm.store.membership.model.data.MembershipInterestListDataSource;
import com.rm.store.membership.model.entity.MembershipListEntity;

import java.util.List;

import app.api.ResultCallback;

/**
 * desc   : 会员权益列表  Present
 */

public class MembershipInterestListPresent extends MembershipInterestListContract.Present {

    /**
     * The last parsed list of levels. It is reset to null at the start of each request and stays
     * null until a request succeeds with at least one level.
     */
    private List<MembershipListEntity> mMembershipListEntity;

    public MembershipInterestListPresent(MembershipInterestListContract.View mView) {
        super(mView);
    }

    @Override
    protected void initModel() {
        super.initModel();
        this.mDataSource = new MembershipInterestListDataSource();
    }

    @Override
    public void getInterestListData() {
        // Without a view, no request is made and the cached list is left as it was.
        if (mView == null) {
            return;
        }
        // Cleared before the request, so a failed or empty reload leaves no levels from an earlier
        // response.
        mMembershipListEntity = null;
        mDataSource.getInterestListData(new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (null == data || TextUtils.isEmpty(data.getStringData())) {
                    // A null response or an empty data string is treated as no levels. Calling
                    // this callback's own onStart shows the empty view again.
                    onStart();
                    return;
                }
                mMembershipListEntity = JsonUtil2.fromJsonArray(data.getStringData(), MembershipListEntity.class);
                // A null result or one with no entries from parsing also ends on the empty view,
                // and refreshData is not called.
                if (mMembershipListEntity == null || mMembershipListEntity.size() == 0) {
                    onStart();
                    return;
                }
                // The success view is shown first, then refreshData receives the same list that is
                // kept in mMembershipListEntity.
                mView.showSuccessView();
                mView.refreshData(mMembershipListEntity);
            }
        });
    }
}
