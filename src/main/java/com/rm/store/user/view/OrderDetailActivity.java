/*
 * Loads one order by number and type, shows it and lets an unpaid order be paid or any cancellable
 * order be cancelled. getDataByFirst calls the presenter's getData, which answers through
 * refreshData and the show*View methods. Pay goes through bindOfferOrCoupon with the stored
 * coupon, offer and coins before toPay opens payment. Cancel runs CancellationActivity for a
 * result. mEntity is the last order loaded; while it is null, cancel and pay do nothing and errors
 * show the error state. Every change (a successful cancel, a successful post, the start of
 * payment) sets the list-refresh result and reloads.
 */
package com.rm.store.user.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.base.widget.LoadBaseView;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.BalanceCheckEntity;
import com.rm.store.buy.model.entity.OrderDetailEntity;
import com.rm.store.buy.model.entity.PlaceOrderCoinsDeductionEntity;
import com.rm.store.buy.model.entity.PlaceOrderOfferAndCouponEntity;
import com.rm.store.buy.model.entity.ProductDetailSectionQuestionnaireEntity;
import com.rm.store.buy.view.PayActivity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.user.contract.OrderDetailContract;
import com.rm.store.user.model.entity.CouponEntity;
import com.rm.store.user.present.OrderDetailPresent;
import com.rm.store.user.view.widget.MyOrderProductView;

/**
 * 订单详情: state, number, date, products and total of one order; an unpaid order can be paid (with
 * its default coupon and coins bound first) or cancelled. Hands "is_need_refresh_order_list" = 1
 * back to the order list once the order changed here.
 */
@PageTrack(pid = "order_detail")
public class OrderDetailActivity extends StoreBaseActivity implements OrderDetailContract.View {

    /**
     * Request code of CancellationActivity; results for any other request go to the presenter.
     */
    private static final int REQUEST_CANCEL = 1110;

    /** The order status of an order waiting for payment. */
    private static final int STATUS_UNPAID = 11;

    /**
     * A null or empty order number starts nothing.
     */
    public static void start(Activity activity, String orderNo, int type) {
        if (activity == null || TextUtils.isEmpty(orderNo)) {
            return;
        }
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("order_id", orderNo);
        intent.putExtra("order_type", type);
        activity.startActivity(intent);
    }

    /**
     * Built from the app context with NEW_TASK. A logged-out user gets the main screen, without
     * the order extras.
     */
    public static Intent getIntentWithContent(String orderNo, int type) {
        Intent intent;
        if (StoreUserSession.getInstance().isLoggedIn()) {
            intent = new Intent(AppContextHolder.getContext(), OrderDetailActivity.class);
            intent.putExtra("order_id", orderNo);
            intent.putExtra("order_type", type);
        } else {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private OrderDetailPresent mPresent;

    private String mOrderNo;

    private int mOrderType;

    private OrderDetailEntity mEntity;

    /**
     * mCoupon, mOffer and mCoins stay null until the presenter reports them, and pay passes them
     * as they are.
     */
    private CouponEntity mCoupon;

    private CouponEntity mOffer;

    private PlaceOrderCoinsDeductionEntity mCoins;

    private LoadBaseView mBaseView;

    private View mContentView;

    private TextView mStateTv;

    private TextView mOrderNoTv;

    private TextView mOrderOnTv;

    private TextView mTotalTv;

    private TextView mCancelTv;

    private TextView mPayTv;

    private MyOrderProductView mProductView;

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_order_detail);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new OrderDetailPresent(this));
        mOrderNo = getIntent().getStringExtra("order_id");
        // A missing "order_type" extra defaults to 1.
        mOrderType = getIntent().getIntExtra("order_type", 1);
    }

    @Override
    public void initViews() {
        CommonBackBar backBar = findViewById(R.id.view_bar);
        backBar.setOnBackListener(v -> finish());
        mBaseView = findViewById(R.id.view_base);
        // Retry reloads with the loading overlay.
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());
        mContentView = findViewById(R.id.sv_content);
        mStateTv = findViewById(R.id.tv_state);
        mOrderNoTv = findViewById(R.id.tv_order_no);
        mOrderOnTv = findViewById(R.id.tv_order_on);
        mTotalTv = findViewById(R.id.tv_total_value);
        mProductView = findViewById(R.id.view_product);
        mCancelTv = findViewById(R.id.tv_cancel);
        mPayTv = findViewById(R.id.tv_pay);
        mCancelTv.setOnClickListener(v -> toCancellation());
        // Pay doesn't open payment itself: it hands the current coupon, offer and coins to the
        // presenter, and payment opens only in toPay.
        mPayTv.setOnClickListener(v -> mPresent.bindOfferOrCoupon(mOrderNo, mCoupon, mOffer, mCoins));
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.getData(mOrderNo, mOrderType);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (OrderDetailPresent) presenter;
    }

    @Override
    public void refreshData(OrderDetailEntity entity) {
        mEntity = entity;
        // Date and total go through FormatUtil, and the total is prefixed with the order's
        // currency symbol.
        mOrderNoTv.setText(String.format(getString(R.string.store_order_no_colon2), entity.orderNo));
        mOrderOnTv.setText(String.format(getString(R.string.store_order_on_colon2),
                FormatUtil.formatMonthDayYearTimeAbbr(entity.createTime)));
        mTotalTv.setText(String.format(getString(R.string.store_sku_price), entity.currencySymbol,
                FormatUtil.formatPrice(entity.orderTotalAmount)));
        mProductView.setProductData(entity.purchaseType, entity.items, true);
        // Only status 11 counts as unpaid: the state text, the pay button and the coupon and coin
        // requests follow it, while the cancel button follows the order's canCancel flag on its
        // own.
        boolean unpaid = entity.orderStatus == STATUS_UNPAID;
        mStateTv.setText(unpaid ? R.string.store_order_unpaid : R.string.store_order_all);
        mCancelTv.setVisibility(entity.canCancel ? View.VISIBLE : View.GONE);
        mPayTv.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        if (unpaid) {
            // Runs on every reload of an unpaid order, so mCoupon, mOffer and mCoins are fetched
            // again each time.
            mPresent.getDefaultCoupon(entity.orderNo);
            mPresent.getCoinsDeduction(entity.orderNo);
        }
    }

    private void toCancellation() {
        // Before the first load there is no order to cancel.
        if (mEntity == null) {
            return;
        }
        // CancellationActivity receives the number, pay mode, status, type and purchase type of
        // the loaded order.
        Intent intent = new Intent(this, CancellationActivity.class);
        intent.putExtra("order_id", mEntity.orderNo);
        intent.putExtra("order_pay_mode", mEntity.payMode);
        intent.putExtra("order_status", mEntity.orderStatus);
        intent.putExtra("order_type", mEntity.type);
        intent.putExtra("purchaseType", mEntity.purchaseType);
        startActivityForResult(intent, REQUEST_CANCEL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful cancel is handled here: the list is marked and the order reloaded.
        // Anything else, including a cancel screen left without confirming, goes to the presenter.
        if (requestCode == REQUEST_CANCEL && resultCode == RESULT_OK) {
            markListNeedsRefresh();
            showRefreshData();
            return;
        }
        mPresent.dealOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * Result OK with the extra set to 1. Calling this again only sets the same result, which the
     * caller receives when this screen finishes.
     */
    private void markListNeedsRefresh() {
        Intent result = new Intent();
        result.putExtra("is_need_refresh_order_list", 1);
        setResult(RESULT_OK, result);
    }

    @Override
    public void showRefreshData() {
        mPresent.getData(mOrderNo, mOrderType);
    }

    @Override
    public void toPay() {
        if (mEntity == null) {
            return;
        }
        // The list is marked as needing a refresh as soon as payment starts, whatever the
        // payment's outcome.
        markListNeedsRefresh();
        PayActivity.start(this, mEntity.orderNo, mEntity.payUrl, mEntity.payResultUrl, "orderDetail");
    }

    @Override
    public void toProductDetail(BalanceCheckEntity balanceCheckEntity) {
        // The product id is numeric here and is passed as a string, with the balance check data
        // and "balance" as the source.
        ProductDetailActivity.start(this, String.valueOf(balanceCheckEntity.blindProductId), balanceCheckEntity, "balance");
    }

    @Override
    public void refreshCouponChoice(CouponEntity coupon, CouponEntity offer) {
        mCoupon = coupon;
        mOffer = offer;
    }

    @Override
    public void refreshCoinsDeduction(PlaceOrderCoinsDeductionEntity coinsDeductionEntity) {
        mCoins = coinsDeductionEntity;
    }

    @Override
    public void refreshOfferAndCouponView(boolean isFailed, String msg, PlaceOrderOfferAndCouponEntity offerAndCouponEntity) {
        if (isFailed) {
            ToastUtil.show(msg);
        }
    }

    @Override
    public void postReturnResult(boolean isSuccess, String msg) {
        // The message is toasted on success and on failure; only success marks the list and
        // reloads.
        ToastUtil.show(msg);
        if (isSuccess) {
            markListNeedsRefresh();
            showRefreshData();
        }
    }

    @Override
    public void refreshCancelOrderView(boolean isSuccess, String msg) {
        // A cancel result is handled exactly like postReturnResult.
        postReturnResult(isSuccess, msg);
    }

    @Override
    public void refreshCountDownView(boolean isFinish) {
        if (!isFinish && mEntity != null && mEntity.orderStatus == STATUS_UNPAID) {
            // This runs on every tick, not when the countdown finishes: while the order is
            // unpaid it is shown again each second.
            showRefreshData();
        }
    }

    @Override
    public void refreshQuestionnaire(ProductDetailSectionQuestionnaireEntity questionnaire) {
    }

    @Override
    public void modifyAddress() {
    }

    @Override
    public void showLoadingView() {
        // The overlay covers the content without hiding it.
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        // The state is set before the overlay is hidden, so a later showLoadingView starts from
        // SUCCESS.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        mContentView.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
    }

    @Override
    public void showErrorView(String errorMessage) {
        // With no order loaded, the error state and its retry replace the content. Once an order
        // is shown, an error keeps it visible, and in both cases only the message is toasted.
        if (mEntity == null) {
            mContentView.setVisibility(View.GONE);
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.ERROR);
        } else {
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        }
        ToastUtil.show(errorMessage);
    }
}
