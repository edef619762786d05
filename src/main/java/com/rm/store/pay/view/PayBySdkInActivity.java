/*
 * Runs payment for one order through a pay SDK helper and falls back to the web (H5) payment
 * screen whenever the data request fails or the helper is missing or not initialised. start checks
 * the order id, pay url and result url and passes them as extras, which init reads back;
 * getDataByFirst then shows the loader and asks the presenter for data. refreshData receives a
 * triple: its first item initialises the helper, its second starts payment, and its third supplies
 * the order type. Each listener outcome routes to the order list, order detail, pay result or H5
 * screen, and each of those routes finishes this activity.
 */
package com.rm.store.pay.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanmenix.base.R;
import com.lanmenix.base.bus.RxBus;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.rule.common.entity.TupleThree;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.store.pay.CommonPayHelper;
import com.lanmenix.rule.store.pay.PayResultListener;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.buy.view.PayActivity;
import com.rm.store.buy.view.PayResultActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.pay.contract.PayBySdkInContract;
import com.rm.store.pay.model.entity.PayedInfoEntity;
import com.rm.store.pay.present.PayBySdkInPresent;
import com.rm.store.user.view.MyOrderActivity;
import com.rm.store.user.view.OrderDetailActivity;

/**
 * 调用集成的sdk进行支付
 */
public class PayBySdkInActivity extends StoreBaseActivity implements PayBySdkInContract.View {
    private LoadBaseView mBaseView;
    private String mOrderId = "";
    private String mPayUrl = "";
    private String mResultUrl = "";
    private String mOrigin = "";
    private CommonPayHelper mPayHelper;
    private PayBySdkInPresent mPresent;
    private PayedInfoEntity mPayedInfoEntity;
    private boolean mFromOrderDetail;

    /**
     * Nothing is launched when the caller is null or when order id, pay url or result url is
     * empty; origin may be empty because init replaces it with "other". Launching from
     * OrderDetailActivity sets a flag so that a later cancel returns to order detail instead of
     * the order list.
     */
    public static void start(Activity activity, String orderId, String payUrl, String resultUrl, String origin) {
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(payUrl) || TextUtils.isEmpty(resultUrl)) {
            return;
        }

        Intent intent = new Intent(activity, PayBySdkInActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("pay_pay_url", payUrl);
        intent.putExtra("pay_result_url", resultUrl);
        intent.putExtra("origin", origin);
        if (activity instanceof OrderDetailActivity) {
            intent.putExtra("from_order_detail", true);
        }
        activity.startActivity(intent);
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.getData(mOrderId);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // mPresent is assigned only in setPresenter, so that callback must have happened before
        // getDataByFirst and refreshData dereference it.
        getLifecycle().addObserver(new PayBySdkInPresent(this));
        mOrderId = getIntent().getStringExtra("order_id");
        mPayUrl = getIntent().getStringExtra("pay_pay_url");
        mResultUrl = getIntent().getStringExtra("pay_result_url");
        mFromOrderDetail = getIntent().getBooleanExtra("from_order_detail", false);
        mOrigin = getIntent().getStringExtra("origin");
        if (TextUtils.isEmpty(mOrigin)) {
            mOrigin = "other";
        }
    }

    @Override
    public void initViews() {
        mBaseView = findViewById(com.rm.store.R.id.view_base);
        mBaseView.getLoadingView().setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void onBackPressed() {
        // If the SDK consumes the back press nothing else happens; otherwise toOrderListActivity
        // runs once.
        if (mPayHelper != null && mPayHelper.isInitialised()) {
            if (mPayHelper.onBackPressed()) {
                return;
            }
            toOrderListActivity(1); // 用户取消支付
            return;
        }
        toOrderListActivity(1); // 用户取消支付
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper stays null until refreshData runs, so an activity closed during loading skips
        // the release.
        if (mPayHelper != null) {
            mPayHelper.release();
        }
    }

    @Override
    public void setContentView() {
        setContentView(com.rm.store.R.layout.store_activity_pay_by_sdk_in);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (PayBySdkInPresent) present;
    }

    @Override
    public void showEmptyView() {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        toH5PayActivity(); // 在请求出错的情况下，不走集成sdk
    }

    @Override
    public void showErrorView(String errorMsg) {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        toH5PayActivity(); // 在请求出错的情况下，不走集成sdk
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void toH5PayActivity() {
        PayActivity.start(this, mOrderId, mPayUrl, mResultUrl, mOrigin);
        finish();
        // Posts true under the place-order finish key on RxBus, where any subscriber can react to
        // the hand-off.
        RxBus.getInstance().postKeyValue("store_place_order_activity_need_finish", true);
    }

    @Override
    public void toOrderListActivity(int tabType) {
        // From order detail, the order detail screen is reopened with the order type and the
        // finish key is not posted; otherwise the order list opens on tabType (1 for a cancel) and
        // the key is posted.
        if (mFromOrderDetail) {
            OrderDetailActivity.start(this, mOrderId, mPayedInfoEntity == null ? 1 : mPayedInfoEntity.orderType);
            finish();
        } else {
            MyOrderActivity.start(this, tabType);
            finish();
            RxBus.getInstance().postKeyValue("store_place_order_activity_need_finish", true);
        }
    }

    @Override
    public void toPayResultActivity(String payId, int resultCode, String errorTips, double price) {
        // The order type falls back to 1 when refreshData has not stored payed info yet, for
        // example after an early error.
        PayResultActivity.start(this, mOrderId, payId, resultCode, mPayedInfoEntity == null ? 1 : mPayedInfoEntity.orderType, errorTips, price, mOrigin);
        finish();
        RxBus.getInstance().postKeyValue("store_place_order_activity_need_finish", true);
    }

    @Override
    public void refreshData(TupleThree<String, String, PayedInfoEntity> data) {
        mPayedInfoEntity = data.third;
        // The loader is shown again and the order status is requested before the initialisation
        // check, so the status request is issued even on the H5 fallback path.
        mPayHelper = RmStoreActivityStartHelper.get().getPayHelper("");
        if (mPayHelper != null) {
            mPayHelper.init(this, data.first);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
        mPresent.getOrderStatus();
        if (mPayHelper == null || !mPayHelper.isInitialised()) {
            toH5PayActivity();
            return;
        }
        mPayHelper.startPay(this, data.second, new PayResultListener() {
            @Override
            public void hideLoader() {
                super.hideLoader();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                toOrderListActivity(1);
            }

            @Override
            public void onError(String errorMsg) {
                // An SDK error opens the result screen with code -1, an empty pay id and price 0,
                // whereas an exception below falls back to H5 payment instead.
                toPayResultActivity("", -1, errorMsg, 0);
            }

            @Override
            public void onException(String errorMsg) {
                super.onException(errorMsg);
                toH5PayActivity();
            }

            @Override
            public void onSuccess() {
                // Success does not navigate here; it only repeats the order-status request.
                mPresent.getOrderStatus();
            }
        });
    }
}
