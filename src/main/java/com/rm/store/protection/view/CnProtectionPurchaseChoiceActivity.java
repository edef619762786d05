/*
 * Android screen for buying protection plans for one device. It shows the device (image, name,
 * masked IMEI, warranty start date), lists the plans already bought for it, and offers a chooser
 * for new plans. init reads the device entity from the launching intent and attaches the presenter
 * as a lifecycle observer; initViews then binds every view and fills it from that entity. Each
 * change in the chooser recomputes the bottom total and decides whether the pay button is live.
 * Tapping pay hands the entity and the current selection to the presenter, which answers through
 * the loading, error, dialog, place-order and login callbacks below.
 */
package com.rm.store.protection.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.RmDialog;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.buy.model.entity.SkuProtectionEntity;
import com.rm.store.buy.view.PlaceOrderActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.protection.contract.CnProtectionPurchaseChoiceContract;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;
import com.rm.store.protection.model.entity.ProtectionState;
import com.rm.store.protection.model.entity.ProtectionTypeEntity;
import com.rm.store.protection.present.CnProtectionPurchaseChoicePresent;
import com.rm.store.protection.view.widget.CnProtectionServiceChooseView;
import com.rm.store.web.H5Activity;

import java.util.List;

@PageTrack(pid = "protection_purchase_choice")
public class CnProtectionPurchaseChoiceActivity extends StoreBaseActivity implements CnProtectionPurchaseChoiceContract.View {

    private LoadBaseView mBaseView;

    private CnProtectionPurchaseChoicePresent mPresent;

    private TextView mTotalPriceTv;

    private ProtectionPurchaseProductEntity mEntity;

    private ImageView mProductIv;

    private TextView mProductNameTv;

    private TextView mImeiTv;

    private TextView mDateTv;

    private LinearLayout mProtectionTypeLl;

    private LinearLayout mPurchasedProtectionHeadView;

    private LinearLayout mPurchasedProtectionFoldView;

    private TextView mPurchasedProtectionTv;

    private CnProtectionServiceChooseView mProtectionView;

    private TextView mHintTv;

    private LinearLayout mBuyLl;

    private TextView mPayTv;

    private ConstraintLayout mProtectionNoDataCl;

    private TextView mReplaceProductTv;

    /**
     * Starts folded, so purchased plans past the limit begin hidden; only the fold button's click
     * listener flips it.
     */
    private Boolean mIsPurchasedListFold = true;

    /**
     * The first two purchased plans always go in the head container; any further ones go in the
     * foldable container.
     */
    private int mPurchasedProtectionLimitSize = 2;

    private RmDialog mRmDialog;

    /**
     * A null activity makes this return without starting anything. The entity travels under the
     * "common_entity" key, the same key init reads back.
     */
    public static void start(Activity activity, ProtectionPurchaseProductEntity entity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CnProtectionPurchaseChoiceActivity.class);
        intent.putExtra("common_entity", entity);
        activity.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is not stored here; mPresent is only assigned in setPresenter, and the pay
        // click dereferences it.
        getLifecycle().addObserver(new CnProtectionPurchaseChoicePresent(this));
        // Null when the extra is missing; initViewByData then returns early and every data section
        // keeps the hidden state set in initViews.
        mEntity = getIntent().getParcelableExtra("common_entity");
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_protection_purchase_choice_cn);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        // Loading shows the base view in LOADING. The error and success methods both set SUCCESS
        // and hide the view.
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showErrorView(String errorMessage) {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        ToastUtil.showToast(errorMessage);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        CommonBackBar commonBackBar = findViewById(R.id.view_bar);
        commonBackBar.setOnBackListener(v -> finish());

        mBaseView = findViewById(R.id.view_base);
        // The loading view gets a transparent background, so the page underneath stays visible
        // while loading.
        mBaseView.getLoadingView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));

        mTotalPriceTv = findViewById(R.id.tv_price_bottom);
        mHintTv = findViewById(R.id.tv_hint);
        mHintTv.setVisibility(View.GONE);
        mBuyLl = findViewById(R.id.ll_buy);
        mBuyLl.setVisibility(View.GONE);
        mPayTv = findViewById(R.id.tv_pay);
        mPayTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The selection is read at click time, so it matches what the chooser shows at
                // that moment.
                mPresent.buy(mEntity, mProtectionView.getSelectedItemsData());
            }
        });
        // The pay button starts inert; refreshBottomPriceTv makes it clickable only once the
        // chooser reports at least one selected item.
        mPayTv.setClickable(false);

        mProtectionView = findViewById(R.id.view_protection_choose);
        // The chooser's checked price feeds the bottom total, and the same call re-checks whether
        // pay may be tapped.
        mProtectionView.setOnChangeListener(v -> refreshBottomPriceTv(mProtectionView.getCheckPrice()));

        mProductIv = findViewById(R.id.iv_product);
        mProductNameTv = findViewById(R.id.tv_product_name);
        mImeiTv = findViewById(R.id.tv_imei);
        mDateTv = findViewById(R.id.tv_date);
        mProductNameTv.getPaint().setFakeBoldText(true);

        mProtectionTypeLl = findViewById(R.id.ll_protection_type);
        mProtectionTypeLl.setVisibility(View.GONE);

        mProtectionNoDataCl = findViewById(R.id.cl_protection_no_data);
        mProtectionNoDataCl.setVisibility(View.GONE);

        mReplaceProductTv = findViewById(R.id.tv_replace_product);
        mReplaceProductTv.getPaint().setFakeBoldText(true);
        mReplaceProductTv.setOnClickListener(view -> finish());

        mPurchasedProtectionTv = findViewById(R.id.tv_purchased_protection);

        // The chooser must already be bound, because this call reads its selection to set the pay
        // button's state. With a zero price and no selection, the button stays off.
        refreshBottomPriceTv(0.0f);

        // Runs last, after every view field is bound, because it writes into all of them.
        initViewByData();
    }

    /**
     * Fills the product header, the purchased-plan list and the chooser. It then swaps the hint
     * and buy bar against the no-data panel, depending on whether any plan groups are offered.
     */
    private void initViewByData() {
        if (mEntity == null) {
            return;
        }

        ImageLoader2.getInstance().loadUrl(this, mEntity.firstOverviewUrl, mProductIv);
        mProductNameTv.setText(mEntity.productName);

        // The IMEI row appears only when a masked IMEI is present; an empty or null value hides
        // it.
        if (!TextUtils.isEmpty(mEntity.imeiMask)) {
            mImeiTv.setVisibility(View.VISIBLE);
            mImeiTv.setText(String.format(getString(R.string.store_cn_purchase_protection_imei), mEntity.imeiMask));
        } else {
            mImeiTv.setVisibility(View.GONE);
        }

        // The row's visibility depends on a positive warranty end time, while its text shows the
        // formatted start time.
        mDateTv.setVisibility(mEntity.warrantyEndTime > 0 ? View.VISIBLE : View.GONE);
        mDateTv.setText(String.format(getString(R.string.store_cn_purchase_protection_start_date), FormatUtil.formatMonthDayYear(mEntity.warrantyStartTime)));

        initProtectionType();
        mProtectionView.setData(mEntity.protectionGroups);

        // A null or empty group list shows the no-data panel with the hint and buy bar hidden;
        // otherwise the reverse.
        if (mEntity.protectionGroups == null || mEntity.protectionGroups.size() == 0) {
            mHintTv.setVisibility(View.GONE);
            mBuyLl.setVisibility(View.GONE);
            mProtectionNoDataCl.setVisibility(View.VISIBLE);
        } else {
            mHintTv.setVisibility(View.VISIBLE);
            mBuyLl.setVisibility(View.VISIBLE);
            mProtectionNoDataCl.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the container first, so a rebuild never stacks duplicates. Example with 5 purchased
     * plans: indices 0 and 1 go to the head container, 2 to 4 go to the hidden fold container, and
     * a working fold button follows. With 2 or fewer plans, all rows sit in the head container and
     * the fold button is added with its text and arrow hidden.
     */
    private void initProtectionType() {
        mProtectionTypeLl.removeAllViews();
        if (mEntity != null && mEntity.purchasedProtectionRspDtos != null && mEntity.purchasedProtectionRspDtos.size() != 0) {
            mProtectionTypeLl.setVisibility(View.VISIBLE);
            mPurchasedProtectionTv.setVisibility(View.VISIBLE);
            mPurchasedProtectionHeadView = getPurchasedProtectionLayout();
            mPurchasedProtectionFoldView = getPurchasedProtectionLayout();
            int size = mEntity.purchasedProtectionRspDtos.size();
            for (int i = 0; i < size; i++) {
                View protectionView = getProtectionView(mEntity.purchasedProtectionRspDtos.get(i), i, size);
                if (i < mPurchasedProtectionLimitSize) {
                    mPurchasedProtectionHeadView.addView(protectionView);
                } else {
                    mPurchasedProtectionFoldView.addView(protectionView);
                }
            }
            mPurchasedProtectionFoldView.setVisibility(View.GONE);
            mProtectionTypeLl.addView(mPurchasedProtectionHeadView);
            mProtectionTypeLl.addView(mPurchasedProtectionFoldView);
            // Always appended, even when it will show nothing, so the container's child order is
            // head, fold, button.
            View purchasedProtectionFoldBtnView = getPurchasedProtectionFoldBtnView(size);
            mProtectionTypeLl.addView(purchasedProtectionFoldBtnView);
        } else {
            mProtectionTypeLl.setVisibility(View.GONE);
            mPurchasedProtectionTv.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles only the fold container's visibility; the head rows never hide. On the first click
     * the flag turns false, so the text switches to the close wording, the arrow points up and the
     * extra rows appear. A second click reverses all three.
     */
    private View getPurchasedProtectionFoldBtnView(int size) {
        View foldBtnView = LayoutInflater.from(this).inflate(R.layout.store_purchased_protection_fold, null, false);
        TextView tvFold = foldBtnView.findViewById(R.id.tv_purchased_protection_fold);
        ImageView ivFold = foldBtnView.findViewById(R.id.iv_purchased_protection_fold);
        // With no more rows than the limit, nothing is folded, so the button's text and icon are
        // hidden and no listener is set.
        if (size <= mPurchasedProtectionLimitSize) {
            tvFold.setVisibility(View.GONE);
            ivFold.setVisibility(View.GONE);
            return foldBtnView;
        }

        tvFold.setVisibility(View.VISIBLE);
        ivFold.setVisibility(View.VISIBLE);
        tvFold.setOnClickListener(v -> {
            mIsPurchasedListFold = !mIsPurchasedListFold;

            if (mIsPurchasedListFold) {
                tvFold.setText(getString(R.string.store_cn_purchase_protection_expand));
                ivFold.setBackgroundResource(R.drawable.store_ic_arrow_down);
            } else {
                tvFold.setText(getString(R.string.store_cn_purchase_protection_close));
                ivFold.setBackgroundResource(R.drawable.store_ic_arrow_up);
            }
            mPurchasedProtectionFoldView.setVisibility(mIsPurchasedListFold ? View.GONE : View.VISIBLE);
        });

        return foldBtnView;
    }

    private LinearLayout getPurchasedProtectionLayout() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return linearLayout;
    }

    /**
     * Builds one row for a purchased plan: its name, an optional status badge, an optional
     * guarantee period and a learn-more link.
     */
    private View getProtectionView(ProtectionTypeEntity protectionGroup, int index, int size) {
        View typeView = LayoutInflater.from(this).inflate(R.layout.store_item_protection_type_cn, null, false);
        TextView protectionNameTv = typeView.findViewById(R.id.tv_protection_name);
        TextView protectionStateTv = typeView.findViewById(R.id.tv_protection_state);
        TextView protectionDateTv = typeView.findViewById(R.id.tv_protection_date);
        TextView protectionLearnMoreTv = typeView.findViewById(R.id.tv_protection_learn_more);
        View viewLine = typeView.findViewById(R.id.view_line);

        protectionNameTv.setText(protectionGroup.insuranceName);

        // Statuses 0, 7, 8 and 9 show no badge. Every other value goes through getProtectionState
        // for its label and background.
        if (protectionGroup.protectionStatus == 0 || protectionGroup.protectionStatus == 7
                || protectionGroup.protectionStatus == 8 || protectionGroup.protectionStatus == 9) {
            protectionStateTv.setVisibility(View.GONE);
        } else {
            ProtectionState protectionState = getProtectionState(protectionGroup.protectionStatus);
            protectionStateTv.setText(getString(protectionState.getProtectionStateName()));
            protectionStateTv.setBackgroundResource(protectionState.getProtectionStateBackGround());
            protectionStateTv.setVisibility(View.VISIBLE);
        }

        // The period row is visible only for a positive end time. Its text still formats both
        // begin and end times.
        protectionDateTv.setVisibility(protectionGroup.endTime > 0 ? View.VISIBLE : View.GONE);
        protectionDateTv.setText(String.format(getString(R.string.store_cn_purchase_protection_guarantee_period),
                FormatUtil.formatMonthDayYear(protectionGroup.beginTime), FormatUtil.formatMonthDayYear(protectionGroup.endTime)));

        protectionLearnMoreTv.setOnClickListener(v -> {
            // Every row opens the same device-protection page, whatever plan it shows.
            H5Activity.start(CnProtectionPurchaseChoiceActivity.this, StoreUrlConfig.getInstance().getDeviceProtectionUrl());
        });

        // The divider is hidden only on the last row of a list that fits within the limit. For
        // size 2, index 1 loses its line; for size 3, every row keeps its divider.
        if (size <= mPurchasedProtectionLimitSize && index == size - 1) {
            //最后一条数据，隐藏分割线
            viewLine.setVisibility(View.INVISIBLE);
        }
        return typeView;
    }

    /**
     * Maps status codes to badges: 1 and 2 to TO_BE_EFFECTIVE, 3 and 4 to TAKING_EFFECT, 5 to
     * ALREADY_USED. Any other code, for example 6 or a negative value, falls back to EXPIRED.
     */
    private ProtectionState getProtectionState(int protectionStatus) {
        ProtectionState protectionState = ProtectionState.EXPIRED;
        switch (protectionStatus) {
            case 1:
            case 2:
                protectionState = ProtectionState.TO_BE_EFFECTIVE;
                break;
            case 3:
            case 4:
                protectionState = ProtectionState.TAKING_EFFECT;
                break;
            case 5:
                protectionState = ProtectionState.ALREADY_USED;
                break;
            default:
                break;
        }
        return protectionState;
    }

    /**
     * Redraws the total and the pay button together, so the price shown and the button's state
     * always come from the same chooser change.
     */
    private void refreshBottomPriceTv(float priceStr) {
        SpannableString marketPriceSpan = FormatUtil.buildTotalPriceSpan(this, priceStr, 10);

        // The colour span starts at character 4 in the China region and at 7 elsewhere, and runs
        // to the end of the text; the characters before it keep their default colour.
        int calSignature = 4;
        if (!RegionHelper.get().isChina()) {
            calSignature = 7;
        }

        marketPriceSpan.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.store_color_fe122f)),
                calSignature,
                marketPriceSpan.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTotalPriceTv.setText(marketPriceSpan);

        // A null or empty selection leaves pay unselected and unclickable, so buy is never sent
        // with nothing chosen.
        boolean selected = true;
        List<SkuProtectionEntity> itemsData = mProtectionView.getSelectedItemsData();
        if (itemsData == null || itemsData.size() <= 0) {
            selected = false;
        }
        mPayTv.setSelected(selected);
        mPayTv.setClickable(selected);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast assumes the presenter is a CnProtectionPurchaseChoicePresent; any other type
        // throws ClassCastException here.
        mPresent = (CnProtectionPurchaseChoicePresent) presenter;
    }

    @Override
    public void showRmDialog(String hint) {
        // Cancels any dialog still held before creating a new one, so this field tracks only the
        // latest dialog.
        if (mRmDialog != null) {
            mRmDialog.cancel();
            mRmDialog = null;
        }
        mRmDialog = new RmDialog(this);
        mRmDialog.refreshView(hint, null, null);
        // Both buttons only dismiss the dialog; it carries a message and triggers no action.
        mRmDialog.setOnCancelClickListener(view -> mRmDialog.cancel());
        mRmDialog.setOnConfirmClickListener(view -> mRmDialog.cancel());
        mRmDialog.show();
    }

    @Override
    public void toPlaceOrderActivity(String mainSkuId, int purchaseType) {
        // Forwards the SKU id and purchase type supplied by the presenter, with an empty string as
        // the last argument.
        PlaceOrderActivity.start(CnProtectionPurchaseChoiceActivity.this, mainSkuId, purchaseType, "");
    }

    @Override
    public void toLoginActivity() {
        // Called by the presenter when buying requires a login first.
        RmStoreActivityStartHelper.get().startLogin(CnProtectionPurchaseChoiceActivity.this);
    }
}
