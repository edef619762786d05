/*
 * Reuses the coupon list screen with its own dialog layout, opened for a result and carrying the
 * currently selected normal and stackable coupon codes.
 */
package com.rm.store.buy.view;

import android.app.Activity;
import android.content.Intent;

import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;

/**
 * 下单页选择优惠券：与优惠券列表相同，带入已选的普通券与叠加券，结果以请求码1108返回
 */
public class CouponsListDialogActivity extends CouponsListActivity {

    public static void start(Activity activity, String selectPrizeCode, String selectStackablePrizeCode) {
        if (activity == null) {
            return;
        }
        // A logged-out user is sent to login instead, so the caller gets no coupon result from
        // this call.
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            RmStoreActivityStartHelper.get().startLogin(activity);
            return;
        }
        Intent intent = new Intent(activity, CouponsListDialogActivity.class);
        intent.putExtra("select_coupon", selectPrizeCode);
        intent.putExtra("select_stackable_coupon", selectStackablePrizeCode);
        activity.startActivityForResult(intent, 1108);
    }

    @Override
    public void setContentView() {
        setContentView(com.rm.store.R.layout.store_activity_coupons_list_dialog);
    }
}
