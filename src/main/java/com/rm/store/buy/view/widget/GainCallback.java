/*
 * Receives the dispatched result of a coupon claim started by CouponDialog.requestGainPrize. Both
 * outcomes do nothing if the dialog's loadView is null; otherwise they set it to state 4 and hide
 * it through the static accessor. On failure the message is shown. On success gainedNum goes up by
 * one, so on rebind convert can swap the claim button for the received status once maxGainNum is
 * reached.
 */
package com.rm.store.buy.view.widget;

import android.view.Gravity;
import android.view.View;

import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.rm.store.R;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.ProductCouponEntity;

import app.api.ResultCallback;

class GainCallback extends ResultCallback<StoreResponseEntity> {
    final CouponDialog couponDialog;
    final ProductCouponEntity entity;

    GainCallback(final CouponDialog dialog, final ProductCouponEntity couponEntity) {
        couponDialog = dialog;
        entity = couponEntity;
    }

    @Override
    public void onFailure(String msg) {
        super.onFailure(msg);
        LoadBaseView loadView = CouponDialog.getLoadView(couponDialog);
        if (loadView == null) {
            return;
        }
        loadView.setState(4);
        loadView.setVisibility(View.GONE);
        ToastUtil.showText(msg);
    }

    @Override
    public void onSuccess(StoreResponseEntity data) {
        LoadBaseView loadView = CouponDialog.getLoadView(couponDialog);
        if (loadView == null) {
            return;
        }
        loadView.setState(4);
        loadView.setVisibility(View.GONE);
        if (entity != null) {
            // For example, with maxGainNum 1, going from 0 to 1 hides the claim button on the next
            // bind.
            entity.gainedNum++;
        }
        CouponDialog.getWrapperAdapter(couponDialog).notifyDataSetChanged();
        ToastUtil.showLayout(R.layout.store_view_gain_prize_successful, Gravity.CENTER);
    }
}
