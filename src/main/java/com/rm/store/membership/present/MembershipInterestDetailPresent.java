/*
 * Presenter for the membership right detail screen. initModel creates the data source, and
 * setUserBirthday forwards the birthday to it and reports the outcome through the view's
 * setUserBirthdayResult. Each callback returns early when the view is null, so results that arrive
 * after the view is gone are dropped.
 */
package com.rm.store.membership.present;

import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.membership.contract.MembershipInterestDetailContract;
import com.rm.store.membership.model.data.MembershipInterestDetailDataSource;

import app.api.ResultCallback;

/**
 * desc   : 会员权益详情  Present
 */

public class MembershipInterestDetailPresent extends MembershipInterestDetailContract.Present {

    public MembershipInterestDetailPresent(MembershipInterestDetailContract.View mView) {
        super(mView);
    }

    @Override
    protected void initModel() {
        super.initModel();
        // mDataSource is assigned only here, and setUserBirthday calls it without a null check.
        this.mDataSource = new MembershipInterestDetailDataSource();
    }

    @Override
    public void setUserBirthday(String birthday) {
        mDataSource.setUserBirthday(birthday, new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                if (null == mView) {
                    return;
                }
                // At request start the view receives false with an empty message.
                mView.setUserBirthdayResult(false, "");
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                // Failure passes the callback's message through to the view unchanged.
                mView.setUserBirthdayResult(false, msg);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // Success ignores the response body; the view is only told that the request
                // succeeded.
                mView.setUserBirthdayResult(true, "");
            }
        });
    }
}
