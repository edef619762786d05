/*
 * Shows one tab of the user's order list and routes each row action to a screen, dialog or
 * presenter call. The presenter supplies pages through refreshList or loadList and reports state
 * through the show...View callbacks, which switch between the recycler view and the loading, empty
 * and error base view. Row and popup actions first store the chosen order in mCurrentItemEntity,
 * which later dialogs and activity results read back. Changes that need a reload mostly post the
 * "store_user_order_need_refresh" key on RxBus instead of calling the presenter, and some set a
 * flag that posts it in onResume.
 */
package com.rm.store.user.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.BasePopupWindow;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.BalanceCheckEntity;
import com.rm.store.buy.model.entity.OrderDepositPresaleRspEntity;
import com.rm.store.buy.model.entity.PlaceOrderInGstEntity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.widget.PlaceOrderGstEditDialog;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.pay.view.PaymentMethodInDialog;
import com.rm.store.user.contract.MyOrderContract;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.model.entity.MyOrderItemEntity;
import com.rm.store.user.present.MyOrderPresent;
import com.rm.store.user.view.adapter.MyOrderAdapter;
import com.rm.store.user.view.widget.ReturnOrExchangeDialog;
import com.rm.store.web.H5Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the view side of MyOrderContract; mPresent is only assigned through setPresenter, so
 * every presenter call here assumes that has happened before the user or the views can trigger it.
 */
public class MyOrderFragment extends StoreBaseFragment implements MyOrderContract.View {

    private MyOrderPresent mPresent;
    /**
     * Order type of this tab, read from the "order_type" argument and passed to every getData
     * call; 0 also enables load-more and, with 11, count-down redraws.
     */
    private int mType;
    /**
     * Backing list shared with the adapter and the span lookup; it is cleared or appended to in
     * place, never replaced, so the adapter keeps seeing the same instance.
     */
    private List<MyOrderItemEntity> mEntities = new ArrayList<>();
    private XRecyclerView mContentXrv;
    private LoadBaseView mBaseView;
    private MyOrderAdapter mMyOrderAdapter;

    private BasePopupWindow mPopupWindow;
    private TextView mGSTBtn;

    private TextView mPriceGuaranteeTv;
    private TextView mReturnExchangeBtn;
    private TextView mCommentBtn;
    private TextView mConfirmReceiptBtn;
    private BasePopupWindow.LayoutGravity mLayoutGravity;
    private PlaceOrderGstEditDialog mEditGSTDialog;

    // current selection order info
    private MyOrderItemEntity mCurrentItemEntity;

    private boolean mIsDefaultTab;
    private ReturnOrExchangeDialog mReturnOrExchangeDialog;

    /**
     * Set before leaving for payment, balance product detail or review screens; onResume then
     * posts a refresh once and clears it.
     */
    private boolean mIsNeedRefreshOnResume = false;

    /**
     * True once a load ended in success or empty data; while false, becoming visible triggers a
     * fresh load.
     */
    private boolean mIsGetDataSuccess;
    private PaymentMethodInDialog mPaymentMethodInDialog;
    private int TO_ORDER_DETAIL = 105;

    /**
     * True only when the order carries presale data whose balanceStatus is 11; such orders open
     * order detail instead of the payment dialog.
     */
    private boolean isBalancePay(MyOrderItemEntity item) {
        OrderDepositPresaleRspEntity entity = item.orderDepositPresaleRsp;
        return entity != null && entity.balanceStatus == 11;
    }

    /**
     * Builds click-event params from the button text and the current login state and reports them
     * under the given event id for the "my_order" page.
     */
    private void onStatisticsMyOrder(String buttonId, String buttonContent) {
        HashMap<String, String> map = StatisticsParamsBuilder.getInstance()
                .buildClickEvent(buttonContent, StoreUserSession.getInstance().isLoggedIn()).getParams();
        RmStoreStatisticsHelper.getInstance().onEvent(buttonId, "my_order", map);
    }

    /**
     * The dialog is created once and reused; its cancel listener reports success and posts a
     * refresh only when the selected GST entry comes back checked.
     */
    private void showEditGSTDialog() {
        if (mEditGSTDialog == null) {
            mEditGSTDialog = new PlaceOrderGstEditDialog(getActivity());
            mEditGSTDialog.setOnCancelListener(dialog -> {
                PlaceOrderInGstEntity orderInformationGstEntity = mEditGSTDialog.getSelectedEntity();
                if (orderInformationGstEntity != null && orderInformationGstEntity.isCheck) {
                    ToastUtil.showToastRes(R.string.store_gstin_modify_success);
                    RxBus.getInstance().postKey("store_user_order_need_refresh");
                }
            });
        }
        // Each opening prefills from the current order's invoice tax number, title and card number
        // so the dialog reflects the row just tapped.
        PlaceOrderInGstEntity entity = new PlaceOrderInGstEntity();
        entity.gstNo = mCurrentItemEntity.invoiceTaxNo;
        entity.businessName = mCurrentItemEntity.invoiceTitle;
        entity.panCardNumber = mCurrentItemEntity.invoiceCardNumber;
        mEditGSTDialog.prefill(entity, null, mCurrentItemEntity.orderNo);
        mEditGSTDialog.show();

    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // Only the default tab loads on first display; other tabs wait for setUserVisibleHint.
        if (mIsDefaultTab) {
            showLoadingView();
            mPresent.getData(true, mType);
        }
    }

    @Override
    public void init(Bundle state) {

        // Registers a new presenter as a lifecycle observer; the fragment keeps it only through
        // setPresenter.
        getLifecycle().addObserver(new MyOrderPresent(this));
        if (getArguments() != null) {
            mType = getArguments().getInt("order_type", 0);
            mIsDefaultTab = getArguments().getBoolean("isDefault", false);
        }

        // The adapter's callbacks are overridden here so each row action runs in the fragment,
        // which owns navigation, dialogs and the presenter.
        mMyOrderAdapter = new MyOrderAdapter(getActivity(), mEntities) {
            @Override
            public void onItemClick(MyOrderItemEntity item) {
                Intent intent = new Intent(MyOrderFragment.this.getActivity(), OrderDetailActivity.class);
                intent.putExtra("order_id", item.orderNo);
                intent.putExtra("order_type", item.type);
                // Opened for a result so onActivityResult can post a refresh when the detail
                // screen reports a change.
                startActivityForResult(intent, TO_ORDER_DETAIL);
            }

            @Override
            public void onCancelClick(MyOrderItemEntity item) {
                mCurrentItemEntity = item;
                toCancellation();
            }

            @Override
            public void onPayClick(MyOrderItemEntity item, View view) {
                mCurrentItemEntity = item;
                showPopupWindow(view);
            }

            @Override
            public void onRemindClick(MyOrderItemEntity item) {
                toOpenInvoiceUrl(item.invoiceUrl);
            }

            @Override
            public void onReceiptClick(MyOrderItemEntity item) {
                showPayDialog(item);
            }

            @Override
            public void onDeleteClick(MyOrderItemEntity item) {
                // Ignores rows with no order number or address, or whose address is already being
                // modified; otherwise opens the region's address editor in modify mode.
                if (item == null || item.isModifyingAddress() || TextUtils.isEmpty(item.orderNo) || item.getOrderAddressEntity() == null) {
                    return;
                }
                mCurrentItemEntity = item;
                AddressEntity orderAddressEntity = item.getOrderAddressEntity();
                if (RegionHelper.get().isIndia()) {
                    AddAddressActivity.startFromFragmentModify(MyOrderFragment.this, orderAddressEntity, item.orderNo);
                } else if (RegionHelper.get().isChina()) {
                    // In China the editor opens only when province, city, town and county ids are
                    // all present; with any one empty the tap does nothing.
                    if (!TextUtils.isEmpty(orderAddressEntity.provinceId) && !TextUtils.isEmpty(orderAddressEntity.cityId)
                            && !TextUtils.isEmpty(orderAddressEntity.townId) && !TextUtils.isEmpty(orderAddressEntity.countyId)) {
                        CNAddAddressActivity.startFromFragmentModify(MyOrderFragment.this, orderAddressEntity, item.orderNo);
                    }
                }
            }

            @Override
            public void onBalancePayClick(MyOrderItemEntity item) {
                // Shows loading first; the presenter's answer arrives later, for example through
                // toProductDetail.
                MyOrderFragment.this.showLoadingView();
                mPresent.checkBalance(item.orderNo);
            }

            @Override
            public void onCommentClick(MyOrderItemEntity item) {
                // India opens the delivery URL in the web page; other regions open the in-app
                // logistics query with waybill, order number and pushed time.
                if (RegionHelper.get().isIndia()) {
                    onStatisticsMyOrder("myOrderLogisticV2", "h5");
                    H5Activity.start(MyOrderFragment.this.getActivity(), item.deliveryUrl);
                } else {
                    onStatisticsMyOrder("myOrderLogisticV2", "self_logistics_query");
                    SelfLogisticsQueryActivity.startActivity(MyOrderFragment.this.getActivity(), item.waybillNo, item.orderNo, item.pushedTime);
                }
            }
        };
    }

    @Override
    public void initViews(View rootView) {
        mContentXrv = rootView.findViewById(R.id.xrv_content);
        // Paging is available only for type 0; other tabs refresh only.
        mContentXrv.setIsCanLoadmore(mType == 0);
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {

            @Override
            public void onRefresh() {
                mPresent.getData(true, mType);
            }

            @Override
            public void onLoad() {
                mPresent.getData(false, mType);
            }
        });
        // Two-column grid where recommendation items take one span and everything else the full
        // width; for example rows 0 to 2 as orders and rows 3 and 4 as recommendations give three
        // full-width rows and one row holding both recommendations.
        int spanSize = 2;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanSize);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Indexes mEntities directly, so the adapter's positions must match the list one
                // to one.
                return mEntities.get(position).adapterType == RecommendEntity.TYPE_RECOMMEND ? 1 : spanSize;
            }
        });
        mContentXrv.getRecyclerView().setLayoutManager(layoutManager);
        mContentXrv.getRecyclerView().setAdapter(mMyOrderAdapter);
        mPaymentMethodInDialog = new PaymentMethodInDialog(getActivity());
        mPaymentMethodInDialog.setFromType(false);
        mBaseView = rootView.findViewById(R.id.view_base);
        // Loading, no-data and error views get transparent backgrounds so they overlay the page
        // rather than hiding it.
        mBaseView.getLoadingView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        mBaseView.getNoDataView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        mBaseView.getErrorView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_order, getResources().getString(R.string.store_no_order));
        mBaseView.getErrorTryView().setOnClickListener(v -> {
            showLoadingView();
            mPresent.getData(true, mType);
        });
        // Kept hidden until a loading, empty or error state shows it.
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void loadList(List<MyOrderItemEntity> entities) {
        if (entities != null) {
            mEntities.addAll(entities);
        }
        mMyOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The detail screen asks for a refresh by setting "is_need_refresh_order_list" to 1; any
        // other value, or a missing extra read as -1, leaves the list as is.
        if (requestCode == TO_ORDER_DETAIL && resultCode == Activity.RESULT_OK) {
            boolean isNeedRefresh = data.getIntExtra("is_need_refresh_order_list", -1) == 1;
            if (isNeedRefresh && mContentXrv != null) {
                RxBus.getInstance().postKey("store_user_order_need_refresh");
            }
        }
        // Result of the cancellation screen started by toCancellation with request code 1110.
        if (requestCode == 1110 && resultCode == Activity.RESULT_OK) {
            data.getBooleanExtra("order_cancel_result", false);
            RxBus.getInstance().postKey("store_user_order_need_refresh");
        }
        // On 1115 the list is refreshed and the detail of the order stored in mCurrentItemEntity
        // is opened, so that field must still hold the order chosen before the screen was
        // launched.
        if (requestCode == 1115 && resultCode == Activity.RESULT_OK) {
            RxBus.getInstance().postKey("store_user_order_need_refresh");
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("order_id", mCurrentItemEntity.orderNo);
            intent.putExtra("order_type", mCurrentItemEntity.type);
            startActivityForResult(intent, TO_ORDER_DETAIL);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        if (mPaymentMethodInDialog != null) {
            mPaymentMethodInDialog.cancel();
            mPaymentMethodInDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts one refresh after returning from a screen that may have changed orders, then
        // clears the flag so later resumes do not repeat it.
        if (mIsNeedRefreshOnResume && mContentXrv != null) {
            RxBus.getInstance().postKey("store_user_order_need_refresh");
            mIsNeedRefreshOnResume = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void postReturnResult(boolean isSuccess, String message) {
        // SUCCESS hides whatever the base view showed, such as the loading view started before the
        // request, before the result is handled.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        // A successful return or exchange reloads the list; a failure only shows the server
        // message.
        if (isSuccess) {
            RxBus.getInstance().postKey("store_user_order_need_refresh");
        } else {
            ToastUtil.showToast(message);
        }
    }

    @Override
    public void refreshCountDownView(boolean isFinish) {
        if (mType == 0 || mType == 11) {
            mMyOrderAdapter.notifyDataSetChanged();
        }
        if (isFinish) {
            RxBus.getInstance().postKey("store_user_order_need_refresh");
        }
    }

    @Override
    public void refreshList(List<MyOrderItemEntity> entities) {
        mEntities.clear();
        if (entities != null) {
            mEntities.addAll(entities);
        }
        mMyOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public int setContentView() {
        return R.layout.store_fragment_my_order;
    }

    @Override
    public void setPresenter(BasePresenter present) {

        mPresent = (MyOrderPresent) present;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Reloads when the tab becomes visible, the views exist and no load has yet succeeded; the
        // mBaseView check skips calls made before initViews.
        if (isVisibleToUser && mBaseView != null && !mIsGetDataSuccess) {
            showLoadingView();
            mPresent.getData(true, mType);
        }
    }

    @Override
    public void showEmptyView() {

        // Empty data still counts as a completed load, so later visibility changes do not reload
        // it.
        mIsGetDataSuccess = true;
        mContentXrv.stopRefresh(true, false);
        mContentXrv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
    }

    @Override
    public void showErrorView(boolean isRefresh, String message) {

        // A failed refresh with no rows shows the full error view with its retry button; with rows
        // already shown it keeps them and only stops the indicator, and a failed load-more only
        // stops the indicator.
        if (isRefresh) {
            if (mEntities == null || mEntities.size() == 0) {
                mContentXrv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(LoadBaseView.ERROR);
            } else {
                mBaseView.setState(LoadBaseView.SUCCESS);
                mBaseView.setVisibility(View.GONE);
                mContentXrv.stopRefresh(false, false);
            }
        } else {
            mContentXrv.stopRefresh(false, false);
        }
        ToastUtil.showToast(message);
    }

    @Override
    public void showLoadingView() {

        // The list is hidden behind the loader only when there is nothing to show; with rows
        // present the loader appears over them.
        if (mEntities == null || mEntities.size() == 0) {
            mContentXrv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showPayDialog(MyOrderItemEntity item) {
        if (getContext() == null || item == null) {
            return;
        }
        // Set before either branch so returning from payment or order detail refreshes the list.
        mIsNeedRefreshOnResume = true;
        if (isBalancePay(item)) {
            OrderDetailActivity.start(getActivity(), item.orderNo, item.type);
        } else {
            if (mPaymentMethodInDialog != null) {
                // Hands the order's payment and result URLs, phone data and items to the payment
                // dialog, tagged with "orderList" as its source.
                mPaymentMethodInDialog.startPayActivity(
                        item.orderNo, item.payUrl, item.payResultUrl,
                        item.phoneAreacode, item.phone,
                        item.items,
                        "orderList");
            }
        }
    }

    @Override
    public void showRefreshData() {
        showLoadingView();
        mPresent.getData(true, mType);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean hasMore) {

        mIsGetDataSuccess = true;
        if (isRefresh) {
            mContentXrv.stopRefresh(true, hasMore);
            mContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentXrv.stopLoadMore(true, hasMore);
        }
    }

    @Override
    public void toProductDetail(BalanceCheckEntity balanceCheckEntity) {
        // Refreshes on return, since the balance flow continues on the product detail screen.
        mIsNeedRefreshOnResume = true;
        ProductDetailActivity.start(getActivity(), String.valueOf(balanceCheckEntity.blindProductId), balanceCheckEntity, "balance");
    }

    private void showPopupWindow(View view) {
        // Built once; its initView fills the fragment's button fields and bindListeners wires
        // them, so the fields are usable once construction has returned.
        if (mPopupWindow == null) {
            mPopupWindow = new BasePopupWindow(getActivity(), R.layout.store_popupwindow_order,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                @Override
                protected void bindListeners() {
                    mGSTBtn.setOnClickListener(v -> onGstClick(v));
                    mPriceGuaranteeTv.setOnClickListener(v -> onPriceGuaranteeClick(v));
                    mReturnExchangeBtn.setOnClickListener(v -> onReturnExchangeClick(v));
                    mCommentBtn.setOnClickListener(v -> onCommentClick(v));
                    mConfirmReceiptBtn.setOnClickListener(v -> onConfirmReceiptClick(v));
                }

                private void onGstClick(View ignored) {
                    mPopupWindow.dismiss();
                    showEditGSTDialog();
                }

                private void onPriceGuaranteeClick(View ignored) {
                    mPopupWindow.dismiss();
                    toPriceGuaranteePage(mCurrentItemEntity.orderNo);
                }

                private void onReturnExchangeClick(View ignored) {
                    mPopupWindow.dismiss();
                    showReturnOrExchangeDialog();
                }

                private void onCommentClick(View ignored) {
                    mPopupWindow.dismiss();
                    mIsNeedRefreshOnResume = true;
                    // More than one reviewable item opens the review list; one or none opens the
                    // review editor with empty extra arguments.
                    if (mCurrentItemEntity.reviewableNum > 1) {
                        ProductReviewListActivity.start(MyOrderFragment.this.getActivity(), mCurrentItemEntity.orderNo);
                    } else {
                        EditProductReviewActivity.start(MyOrderFragment.this.getActivity(), mCurrentItemEntity.orderNo, "", "");
                    }
                }

                private void onConfirmReceiptClick(View ignored) {
                    mPopupWindow.dismiss();
                    mPresent.confirmReceipt(mCurrentItemEntity.orderNo);
                }

                @Override
                protected void initView() {
                    View contentView = getContentView();
                    mGSTBtn = contentView.findViewById(R.id.tv_gst_button);
                    mGSTBtn.getPaint().setFakeBoldText(true);
                    mPriceGuaranteeTv = contentView.findViewById(R.id.tv_price_guarantee);
                    mPriceGuaranteeTv.getPaint().setFakeBoldText(true);
                    mReturnExchangeBtn = contentView.findViewById(R.id.tv_return_or_exchange_button);
                    mReturnExchangeBtn.getPaint().setFakeBoldText(true);
                    mCommentBtn = contentView.findViewById(R.id.tv_comment_button);
                    mCommentBtn.getPaint().setFakeBoldText(true);
                    mConfirmReceiptBtn = contentView.findViewById(R.id.tv_confirm_receipt_button);
                    mConfirmReceiptBtn.getPaint().setFakeBoldText(true);
                }

            };
            mLayoutGravity = new BasePopupWindow.LayoutGravity(32);
        }
        // Button visibility is updated from the current order before the showing check, so a tap
        // while the popup is open updates it without showing it again.
        mGSTBtn.setVisibility(mCurrentItemEntity.isCanModifyGst ? View.VISIBLE : View.GONE);
        mPriceGuaranteeTv.setVisibility(mCurrentItemEntity.isPriceGuarantee ? View.VISIBLE : View.GONE);
        mReturnExchangeBtn.setVisibility(mCurrentItemEntity.showReturnOrExchange() ? View.VISIBLE : View.GONE);
        mCommentBtn.setVisibility(mCurrentItemEntity.showCommentButton() ? View.VISIBLE : View.GONE);
        mConfirmReceiptBtn.setVisibility(mCurrentItemEntity.showConfirmReceipt() ? View.VISIBLE : View.GONE);

        if (mPopupWindow.isShowing()) {
            return;
        }

        // Anchored to the tapped view, shifted by the 10dp and 8dp dimensions passed with the
        // gravity.
        mPopupWindow.show(view, mLayoutGravity, -getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_10),
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8));

        // Label follows what is allowed: both gives "return or exchange", return only gives
        // "return", exchange only gives "exchange goods"; with neither, the label keeps its
        // previous text.
        if (mCurrentItemEntity.canReturn && mCurrentItemEntity.canExchange) {
            mReturnExchangeBtn.setText(getResources().getString(R.string.store_return_or_exchange));
        } else if (mCurrentItemEntity.canReturn) {
            mReturnExchangeBtn.setText(getResources().getString(R.string.store_return));
        } else if (mCurrentItemEntity.canExchange) {
            mReturnExchangeBtn.setText(getResources().getString(R.string.store_exchange_goods));
        }


        //already apply return or exchange
        if (mCurrentItemEntity.afterSaleStatus == 1) {
            mReturnExchangeBtn.setText(getResources().getString(R.string.store_already_apply_return));
        } else if (mCurrentItemEntity.afterSaleStatus == 2) {
            mReturnExchangeBtn.setText(getResources().getString(R.string.store_already_apply_exchange));
        }
    }

    private void showReturnOrExchangeDialog() {
        // Any earlier dialog is cancelled and dropped so each opening builds one with fresh
        // listeners.
        if (mReturnOrExchangeDialog != null) {
            mReturnOrExchangeDialog.cancel();
            mReturnOrExchangeDialog = null;
        }

        if (mReturnOrExchangeDialog == null) {
            mReturnOrExchangeDialog = new ReturnOrExchangeDialog(getActivity());
            mReturnOrExchangeDialog.setListener(new ReturnOrExchangeDialog.ReturnOrExchangeListener() {
                @Override
                public void onExchangeConfirmed() {
                    if (mCurrentItemEntity != null) {
                        // Exchange is submitted with type 2 and return with type 1, the same codes
                        // afterSaleStatus uses for an existing application.
                        mPresent.postReturn(mCurrentItemEntity.orderNo, 2);
                    }
                }

                @Override
                public void onReturnConfirmed() {
                    if (mCurrentItemEntity != null) {
                        mPresent.postReturn(mCurrentItemEntity.orderNo, 1);
                    }
                }
            });
        }
        if (mCurrentItemEntity.afterSaleStatus == 1) {//already apply return
            mReturnOrExchangeDialog.showDialog(true, 1);
        } else if (mCurrentItemEntity.afterSaleStatus == 2) {//already apply exchange
            mReturnOrExchangeDialog.showDialog(true, 2);
        } else {
            // With no application yet, 0 is passed when both actions are allowed and 1 or 2 when
            // only return or only exchange is; with neither, no dialog is shown.
            if (mCurrentItemEntity.canReturn && mCurrentItemEntity.canExchange) {
                mReturnOrExchangeDialog.showDialog(false, 0);
            } else if (mCurrentItemEntity.canReturn) {
                mReturnOrExchangeDialog.showDialog(false, 1);
            } else if (mCurrentItemEntity.canExchange) {
                mReturnOrExchangeDialog.showDialog(false, 2);
            }
        }
    }

    private void toCancellation() {

        // Logs the cancel tap, then passes the order's number, pay mode, status, type and purchase
        // type to the cancellation screen under request code 1110.
        onStatisticsMyOrder("myOrderCancelV2", "cancellation");
        Intent intent = new Intent(getActivity(), CancellationActivity.class);
        intent.putExtra("order_id", mCurrentItemEntity.orderNo);
        intent.putExtra("order_pay_mode", mCurrentItemEntity.payMode);
        intent.putExtra("order_status", mCurrentItemEntity.orderStatus);
        intent.putExtra("order_type", mCurrentItemEntity.type);
        intent.putExtra("purchaseType", mCurrentItemEntity.purchaseType);
        startActivityForResult(intent, 1110);
    }

    /**
     * Empty URLs and a detached fragment are ignored.
     */
    private void toOpenInvoiceUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Starts only when some installed app can view the URL, so a missing viewer does nothing
        // instead of throwing.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            getActivity().startActivity(intent);
        }
    }

    private void toPriceGuaranteePage(String orderId) {
        // An empty order number skips opening the price guarantee page.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        CNPriceGuaranteeActivity.start(getActivity(), orderId);
    }
}
