/*
 * Lets the user pick a cancellation reason for one order, optionally type extra text, and submit
 * it, then returns the outcome to the calling screen. start() packs the order data into the
 * Intent, and init() reads it back with defaults. getDataByFirst() asks the presenter for reasons,
 * and refreshData() builds one row per reason. Each row click updates the entities' isCheck flags
 * and repaints the old and new rows. toSubmit() validates the choice and calls the presenter,
 * whose reply comes back through cancelResult(), which may close the page via finshForResult().
 */
package com.rm.store.user.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.user.contract.CancellationContract;
import com.rm.store.user.model.entity.CancelEntity;
import com.rm.store.user.present.CancellationPresent;
import com.rm.store.user.view.widget.InputsEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单取消界面
 *
 */
@PageTrack(pid = "cancellation")
public class CancellationActivity extends StoreBaseActivity implements CancellationContract.View {
    private CancellationPresent mPresent;
    private String mOrderId;
    private int mOrderStatus;
    private int mOrderType;
    private int mPurchaseType;
    private String mPayMode;
    /**
     * Kept in the same order as the child rows of mCancelReasonLl, so an entity's index here is
     * also its row index; refreshItemViewData depends on this.
     */
    private List<CancelEntity> mEntities;
    private LinearLayout mCancelReasonLl;
    private LinearLayout mRefundLl;
    private TextView mRefundTv;
    private InputsEditText mInputEt;
    /**
     * Null until the user taps a row; toSubmit refuses to send while it is null.
     */
    private CancelEntity mIsCheckEntity; // 选中的item

    private LoadBaseView mLoadView;

    /**
     * 请求参数
     *
     * @param activity     上下文
     * @param orderId      订单ID
     * @param orderPayMode 支付方式
     * @param orderStatus  订单状态
     * @param orderType    订单类型
     * @param purchaseType 购买类型
     */
    public static void start(Activity activity, String orderId, String orderPayMode, int orderStatus, int orderType,int purchaseType) {
        // Returns without launching when there is no activity or no order id, so the page never
        // opens without an order to cancel.
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Intent intent = new Intent(activity, CancellationActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_pay_mode", orderPayMode);
        intent.putExtra("order_status", orderStatus);
        intent.putExtra("order_type", orderType);
        intent.putExtra("purchaseType", purchaseType);
        // The caller receives the result under request code 1110, with the outcome carried in the
        // order_cancel_result extra set by finshForResult.
        activity.startActivityForResult(intent, 1110);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new CancellationPresent(this));
        mOrderId = getIntent().getStringExtra("order_id");
        mOrderStatus = getIntent().getIntExtra("order_status", 0);
        // When the extra is missing, order type falls back to 1, which selects the normal
        // cancelOrder path in toSubmit; purchase type likewise falls back to 1.
        mOrderType = getIntent().getIntExtra("order_type", 1);
        mPayMode = getIntent().getStringExtra("order_pay_mode");
        mPurchaseType = getIntent().getIntExtra("purchaseType", 1);
        mEntities = new ArrayList<>();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_cancellation);
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        mCancelReasonLl = findViewById(R.id.ll_cancel_reasons);
        mRefundTv = findViewById(R.id.tv_refund_content);
        mRefundLl = findViewById(R.id.ll_refund);
        mInputEt = findViewById(R.id.et_input_text);
        // Must run after mRefundTv and mRefundLl are found, and it reads mPayMode and
        // mOrderStatus, which init has already filled.
        refreshRefund();

        findViewById(R.id.tv_submit).setOnClickListener(v -> toSubmit());

        mInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // The send key submits only when text was typed; an empty field does nothing
                    // here, while the submit button runs toSubmit's full checks either way.
                    if (!TextUtils.isEmpty(mInputEt.getText().toString().trim())) {
                        toSubmit();
                    }
                }
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });

        mLoadView = findViewById(R.id.view_base);
        mLoadView.setVisibility(View.GONE);
    }

    @Override
    public void getDataByFirst() {
        showLoadingView();
        // mPresent is only assigned in setPresenter, so that call must happen before this one or
        // this line fails with a null reference.
        mPresent.getReasonData();
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (CancellationPresent) present;
    }

    @Override
    public void showEmptyView() {
        mLoadView.setState(LoadBaseView.SUCCESS);
        mLoadView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String msg) {
        mLoadView.setState(LoadBaseView.SUCCESS);
        mLoadView.setVisibility(View.GONE);
        ToastUtil.show(msg);
    }

    @Override
    public void showLoadingView() {
        mLoadView.setVisibility(View.VISIBLE);
        mLoadView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        mLoadView.setState(LoadBaseView.SUCCESS);
        mLoadView.setVisibility(View.GONE);
    }

    @Override
    public void refreshData(List<CancelEntity> cancelEntities) {
        // A null list is ignored and the rows already shown stay unchanged.
        if (cancelEntities == null) {
            return;
        }
        mEntities.clear();
        mEntities.addAll(cancelEntities);
        // Old rows are removed before rebuilding so that row indices keep matching mEntities.
        mCancelReasonLl.removeAllViews();
        for (CancelEntity entity : cancelEntities) {
            mCancelReasonLl.addView(getItemView(entity));
        }
    }

    @Override
    public void cancelResult(boolean isSuccess, String resultMsg) {
        // On failure for order status 21, 40 or 41 with a purchase type other than 14, a fixed
        // failure text is shown and the page closes with false; in every other failure case the
        // server message is shown and the page stays open for another try.
        if (isSuccess == false) {
            //订单操作接口页面返回false的处理回显
            if (mOrderStatus == 21 || mOrderStatus == 40
                    || mOrderStatus == 41) {
                if(mPurchaseType == 14){
                    ToastUtil.show(resultMsg);
                }else{
                    ToastUtil.show(getResources().getString(R.string.store_cancel_order_hint_fail));
                    finshForResult(false);
                }
            }else{
                ToastUtil.show(resultMsg);
            }
        } else {
            ToastUtil.show(getResources().getString(R.string.store_cancel_order_hint));
            finshForResult(true);
        }
    }

    /**
     * 获取每一个item
     *
     * @param cancelEntity 数据对象
     * @return 容器
     */
    private View getItemView(CancelEntity cancelEntity) {
        // Inflated without a parent, so it is attached later by refreshData's addView.
        View view = LayoutInflater.from(this).inflate(R.layout.store_item_cancel_reason, null, false);
        TextView tvCancelText = view.findViewById(R.id.tv_cancel_text);
        ImageView ivCancelCover = view.findViewById(R.id.iv_cancel_cover);
        tvCancelText.setText(cancelEntity.cancelReason);
        ivCancelCover.setSelected(cancelEntity.isCheck);
        view.setOnClickListener(v -> {
            // The order matters: flags are updated first, then the previous selection (still held
            // in mIsCheckEntity) and the new one are repainted, and only then is the new one
            // stored.
            changeListData(cancelEntity.cancelReasonType);
            refreshItemViewData(view, mIsCheckEntity, cancelEntity);
            mIsCheckEntity = cancelEntity;
        });
        return view;
    }

    /**
     * 选择相应得item刷新数据
     *
     * @param itemView          容器
     * @param lastCheckEntity   上次选择的对象
     * @param currentCheckEntity 此次选择的对象
     */
    private void refreshItemViewData(View itemView, CancelEntity lastCheckEntity, CancelEntity currentCheckEntity) {
        if (itemView == null) {
            return;
        }
        if (currentCheckEntity == null) {
            return;
        }
        //刷新上次的数据
        if(lastCheckEntity != null){
            // Rows are found by the entity's index in mEntities. For example, with three reasons,
            // row 0 chosen and row 2 tapped, the flags become false, false, true, row 0 is drawn
            // unselected and row 2 selected. Tapping the same row twice repaints that one row as
            // selected.
            mCancelReasonLl.getChildAt(mEntities.indexOf(lastCheckEntity))
                    .findViewById(R.id.iv_cancel_cover).setSelected(lastCheckEntity.isCheck);
        }
        //刷新当前的数据
        mCancelReasonLl.getChildAt(mEntities.indexOf(currentCheckEntity))
                .findViewById(R.id.iv_cancel_cover).setSelected(currentCheckEntity.isCheck);
    }


    /**
     * 跟新当前选择的列表状态
     *
     * @param checkReasonType 选择的类型
     */
    private void changeListData(int checkReasonType) {
        // The last reason in the list is the one that shows the "required" hint. This only changes
        // the hint; toSubmit enforces typed text through the entity's userInput flag.
        CancelEntity cancelEntity = mEntities.get(mEntities.size() - 1);
        if (checkReasonType == cancelEntity.cancelReasonType) {
            mInputEt.setHint(getResources().getString(R.string.store_required));
        } else {
            mInputEt.setHint(getResources().getString(R.string.store_optional));
        }


        // Matching is by cancelReasonType, so any entries sharing the tapped type are all marked
        // checked.
        for (int i = 0; i < mEntities.size(); i++) {
            CancelEntity entity = mEntities.get(i);
            if (entity.cancelReasonType == checkReasonType) {
                entity.isCheck = true;
            } else {
                entity.isCheck = false;
            }
        }
    }

    /**
     * 刷新退货状态提示
     */
    public void refreshRefund() {
        // The China region always gets the prepaid hint; elsewhere the pay mode is compared with
        // the localized cod and prepaid strings, and any other value leaves the text as laid out.
        if(RegionHelper.get().isChina()){
            mRefundTv.setText(getResources().getString(R.string.store_cancel_reason_hint_prepaid));
        }else if(TextUtils.equals(mPayMode,getResources().getString(R.string.store_cod))){
            mRefundTv.setText(getResources().getString(R.string.store_cancel_reason_hint_cod));
        }else if(TextUtils.equals(mPayMode,getResources().getString(R.string.store_prepaid))){
            mRefundTv.setText(getResources().getString(R.string.store_cancel_reason_hint_prepaid));
        }
        // Order status 11 hides the whole refund block.
        if (mOrderStatus == 11) {
            mRefundLl.setVisibility(View.GONE);
        } else {
            mRefundLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 跳转后界面进行更新
     */
    @Override
    public void finshForResult(boolean isSuc) {
        Intent intent = new Intent();
        intent.putExtra("order_cancel_result", isSuc);
        // RESULT_OK is sent for both outcomes, so the caller must read the boolean extra to tell
        // success from failure.
        setResult(RESULT_OK, intent);
        finish();
    }


    private void toSubmit() {
        // Order status 99 makes submit a silent no-op, with no toast shown.
        if (mOrderStatus == 99) {
            return;
        }
        if (mIsCheckEntity == null) {
            ToastUtil.show(getResources().getString(R.string.store_no_choose_for_cancel_reason));
            return;
        }
        // Typed text is required only when the chosen entity has userInput set.
        if (mIsCheckEntity.userInput && TextUtils.isEmpty(mInputEt.getText().toString().trim())) {
            ToastUtil.show(getResources().getString(R.string.store_cancel_no_input_reason_hint));
            return;
        }
        String reason = mIsCheckEntity.cancelReason;
        // For example, the reason "Changed mind" with typed text "too slow" is sent as "Changed
        // mind:too slow".
        if (!TextUtils.isEmpty(mInputEt.getText().toString().trim())) {
            // The typed text is appended to a local copy of the reason, so the entity's own
            // cancelReason keeps its original text across repeated submits.
            reason += ":" + mInputEt.getText().toString().trim();
        }
        // The loading overlay is shown before the request is sent; cancelResult itself never hides
        // it.
        showLoadingView();
        //正常购买
        if(mOrderType == 1){
            mPresent.cancelOrder(mOrderId, reason, mIsCheckEntity.cancelReasonType);
        }else if(mOrderType == 2){
            mPresent.cancelOrderForBlind(mOrderId, reason, mIsCheckEntity.cancelReasonType);
        }
    }
}
