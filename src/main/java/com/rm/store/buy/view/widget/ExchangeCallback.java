/*
 * Receives the dispatched result of a coin exchange started by CouponDialog.requestExchange. Both
 * outcomes do nothing if the dialog's loadView is null; otherwise they set it to state 4 and hide
 * it through the static accessor. On failure the message is shown. On success the coupon's
 * gainedNum goes up by one, the whole list rebinds and a centered success layout appears.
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

class ExchangeCallback extends ResultCallback<StoreResponseEntity> {
    final CouponDialog couponDialog;
    final ProductCouponEntity entity;

    ExchangeCallback(final CouponDialog dialog, final ProductCouponEntity couponEntity) {
        this.couponDialog = dialog;
        this.entity = couponEntity;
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
            // The entity comes from the dialog's coupon list, so the increment shows after the
            // rebind below.
            entity.gainedNum++;
        }
        CouponDialog.getWrapperAdapter(couponDialog).notifyDataSetChanged();
        ToastUtil.showLayout(R.layout.store_view_coin_exchange_coupon_successful, Gravity.CENTER);
    }
}
