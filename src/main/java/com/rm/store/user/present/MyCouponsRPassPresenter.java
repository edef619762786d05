/*
 * Loads the coupon center's rule data through a data source created in initModel and passes it to
 * the view. The view receives null on start or failure, and the entity on success. It can also
 * send a request that clears the coupons' new or expired state, ignoring the reply.
 */
package com.rm.store.user.present;

import app.api.ResultCallback;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.user.contract.MyCouponsRPassContract;
import com.rm.store.user.model.data.MyCouponsRPassDataSource;
import com.rm.store.user.model.entity.MyCouponsRPassEntity;

public class MyCouponsRPassPresenter extends MyCouponsRPassContract.Presenter {

    public MyCouponsRPassPresenter(MyCouponsRPassContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        // getRuleCouponCenter calls this data source, so initModel must run before it.
        mDataSource = new MyCouponsRPassDataSource();
    }

    @Override
    public void getRuleCouponCenter() {
        if (mView == null) {
            return;
        }
        mDataSource.getRuleCouponCenter(new ResultCallback<MyCouponsRPassEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    // Start and failure both pass null, so the view must handle a missing entity
                    // by clearing or hiding the rule content.
                    mView.showRuleCouponCenter(null);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                if (mView != null) {
                    mView.showRuleCouponCenter(null);
                }
            }

            @Override
            public void onSuccess(MyCouponsRPassEntity myCouponsRPassEntity) {
                if (mView != null) {
                    mView.showRuleCouponCenter(myCouponsRPassEntity);
                }
            }
        });
    }

    @Override
    public void clearCouponsNewOrExpiredState() {
        if (mView == null) {
            return;
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/examine/coupon");
        // The reply and any error are both dropped; the mView check only decides whether the
        // request is sent at all.
        NetworkManagerHolder.getInstance()
                .get2(url)
                .subscribe(responseServiceResult -> {
                }, throwable -> {
                });
    }
}
