/*
 * Shows a product's coupons in a dialog that opens with the translate-from-bottom animation. A
 * footer below the list shows offer labels and their gifts, and the user can claim a coupon or
 * redeem one with coins. The constructor builds every view through initView. After that,
 * refreshData fills the shared coupon list and showLabels fills the footer. A tap on a row's
 * button goes through onGrabClick to requestExchange or requestGainPrize, which show loadView and
 * post to the server. ResponseDispatcher then hands the result to ExchangeCallback or
 * GainCallback, which use the package-level static accessors to hide loading and rebind the list.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.RmDialog;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.rm.base.widget.ui.NearRecyclerView;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.ProductCouponEntity;
import com.rm.store.buy.model.entity.ProductLabelEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SkuGiftEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;

import app.api.ResponseDispatcher;
import pressfeedback.touch.PressFeedbackViewTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情-优惠券弹窗
 */
public class CouponDialog extends InsetsDialog {

    private NearRecyclerView recyclerView;

    /**
     * Set in initView and used by scrollToTop and scrollToEnd to position the list.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Wraps CouponAdapter so the footer row comes after the coupons; with no header added, adapter
     * position coupons.size() is the footer.
     */
    private HeaderAndFooterWrapper wrapperAdapter;

    /**
     * Passed to CouponAdapter as its data, so refreshData must change this instance in place
     * rather than assign a new list.
     */
    private List<ProductCouponEntity> coupons = new ArrayList<>();

    private int couponCount;

    /**
     * Gift row of the label view built most recently; createLabelView sets it and createGiftView
     * inflates against it as the layout parent.
     */
    private LinearLayout labelContainer;

    // footer
    private View footerView;

    /**
     * Created in createFooterView and refilled by showLabels with one view per label of the
     * current SKU.
     */
    private LinearLayout offerContainer;

    /**
     * Overlay shown while a claim or exchange request runs; every request and response path
     * returns early if it is null.
     */
    private LoadBaseView loadView;

    /**
     * The window animation is set before setContentView; initView must run here because every
     * public method relies on the views and adapter it creates.
     */
    public CouponDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setContentView(initView());

        setCancelable(true);
    }

    /**
     * Package-level access so ExchangeCallback and GainCallback can rebind the list after a
     * successful claim.
     */
    static HeaderAndFooterWrapper getWrapperAdapter(CouponDialog dialog) {
        return dialog.wrapperAdapter;
    }

    /**
     * Lets the callbacks hide the loading overlay when a response arrives.
     */
    static LoadBaseView getLoadView(CouponDialog dialog) {
        return dialog.loadView;
    }

    @Override
    public View initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_product_detail_coupon, null, false);
        // Taps on the outer area cancel the dialog; the empty listener on cl_content consumes taps
        // inside the card so they never reach this one.
        contentView.setOnClickListener(v -> cancel());
        contentView.findViewById(R.id.cl_content).setOnClickListener(v -> {
        });
        ((TextView) contentView.findViewById(R.id.tv_title)).getPaint().setFakeBoldText(true);
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());
        // 初始化优惠券列表
        recyclerView = contentView.findViewById(R.id.rv_content);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps a reference to coupons, so later changes to that list appear after
        // notifyDataSetChanged.
        wrapperAdapter = new HeaderAndFooterWrapper<ProductCouponEntity>(new CouponAdapter(getContext(), R.layout.store_item_product_dialog_coupon, coupons));
        // createFooterView inflates with recyclerView as parent, so it must run after recyclerView
        // is assigned above.
        wrapperAdapter.addFootView(createFooterView());
        recyclerView.setAdapter(wrapperAdapter);
        // 初始化loading
        loadView = contentView.findViewById(R.id.view_base);
        // Starts hidden, and the requests make it visible; the transparent loading background
        // leaves the list visible behind it.
        loadView.setVisibility(View.GONE);
        loadView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
        return contentView;
    }

    /**
     * Replaces the shared list's contents in place, and null or empty input just clears it; for
     * example, 3 coupons followed by refreshData(null) leaves only the footer row.
     */
    public void refreshData(List<ProductCouponEntity> coupons) {
        this.coupons.clear();
        if (coupons != null) {
            this.coupons.addAll(coupons);
        }
        couponCount = this.coupons.size();
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the footer on each call, removing old offer views first so repeated calls don't
     * stack. The footer is hidden when the SKU is null or has no labels. Each label receives the
     * SKU's full gift list, and createLabelView decides whether to show it.
     */
    public void showLabels(SkuEntity sku) {
        offerContainer.removeAllViews();
        if (sku == null || sku.labelInfoList == null || sku.labelInfoList.size() == 0) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
            for (ProductLabelEntity labelEntity : sku.labelInfoList) {
                offerContainer.addView(createLabelView(labelEntity, sku.gifts));
            }
        }
    }

    public void scrollToEnd() {
        if (layoutManager == null) {
            return;
        }
        // With no header, position coupons.size() is the footer; for example, 3 coupons gives
        // position 3. The negative offset places that row's start 1000 px above the top edge,
        // which scrolls further past the footer's start.
        layoutManager.scrollToPositionWithOffset(coupons == null ? 0 : coupons.size(), -1000);
    }

    public void scrollToTop() {
        if (layoutManager == null) {
            return;
        }
        // Position 0 at offset 0 puts the first coupon flush with the top.
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * Builds one offer row and hides the name or description when empty. Gifts are added only when
     * isShowGift() is true and the list is non-empty, so a null gifts list just skips them.
     */
    private View createLabelView(ProductLabelEntity labelEntity, List<SkuGiftEntity> gifts) {
        View labelView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_coupon_offer, null, false);
        labelContainer = labelView.findViewById(R.id.ll_label);
        TextView tvName = labelView.findViewById(R.id.tv_name);
        TextView tvDesc = labelView.findViewById(R.id.tv_desc);
        if (!TextUtils.isEmpty(labelEntity.labelName)) {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(labelEntity.labelName);
        } else {
            tvName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(labelEntity.labelDesc)) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(labelEntity.labelDesc);
        } else {
            tvDesc.setVisibility(View.GONE);
        }
        if (labelEntity.isShowGift() && gifts != null && gifts.size() > 0) {
            for (SkuGiftEntity gift : gifts) {
                labelContainer.addView(createGiftView(gift));
            }
        }
        return labelView;
    }

    private View createGiftView(SkuGiftEntity gift) {
        // labelContainer is passed only for layout params (attach is false); createLabelView adds
        // the view itself.
        View giftView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_coupon_offer_gift, labelContainer, false);
        ImageLoader2.getInstance().loadUrl(getContext(), gift.getFirstOverviewUrl(), giftView.findViewById(R.id.iv_gift_cover));
        ((TextView) giftView.findViewById(R.id.tv_gift_title)).setText(gift.giftSkuName);
        return giftView;
    }

    /**
     * Called once from initView; it stores footerView and offerContainer for showLabels. The
     * footer stays hidden until showLabels finds labels.
     */
    private View createFooterView() {
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.store_foot_product_dialog_coupon, recyclerView, false);
        footerView.setVisibility(View.GONE);
        offerContainer = footerView.findViewById(R.id.ll_coupon_offer);
        return footerView;
    }

    /**
     * Binds each ProductCouponEntity to a coupon row. The localized strings are read once in the
     * constructor, so convert only formats them.
     */
    private class CouponAdapter extends CommonAdapter<ProductCouponEntity> {

        private String grabText = "";

        private String redeemText = "";

        private String coinNumFormat = "";

        private String coinsNumFormat = "";

        private String receivedText = "";

        private String redeemedText = "";

        private String priceAboveFormat = "";

        private String periodNotStartFormat = "";

        private String periodEndFormat = "";

        private String expiresDaysFormat = "";

        private String instructionFormat = "";

        private String describeAppendFormat = "";

        private String cnSpecifyHintFormat = "";

        private CouponAdapter(Context context, int layoutId, List<ProductCouponEntity> datas) {
            super(context, layoutId, datas);
            grabText = CouponDialog.this.getContext().getResources().getString(R.string.store_grab);
            redeemText = CouponDialog.this.getContext().getResources().getString(R.string.store_redeem);
            coinNumFormat = CouponDialog.this.getContext().getResources().getString(R.string.store_coin_num_format);
            coinsNumFormat = CouponDialog.this.getContext().getResources().getString(R.string.store_coins_num_format);
            receivedText = CouponDialog.this.getContext().getResources().getString(R.string.store_received);
            redeemedText = CouponDialog.this.getContext().getResources().getString(R.string.store_redeemed);
            priceAboveFormat = CouponDialog.this.getContext().getResources().getString(R.string.store_coupon_price_above);
            periodNotStartFormat = CouponDialog.this.getContext().getResources().getString(R.string.store_valid_period_not_start);
            periodEndFormat = CouponDialog.this.getContext().getResources().getString(R.string.store_valid_period_end_on);
            expiresDaysFormat = CouponDialog.this.getContext().getResources().getString(R.string.store_valid_period_expires_days);
            instructionFormat = CouponDialog.this.getContext().getResources().getString(R.string.store_coupon_intruction_content);
            describeAppendFormat = CouponDialog.this.getContext().getResources().getString(R.string.store_coupon_describe_append_period);
            cnSpecifyHintFormat = CouponDialog.this.getContext().getResources().getString(R.string.store_coupon_center_cn_specify_product_hint);
        }

        /**
         * Rows are recycled, so most views get their visibility set both ways here; otherwise a
         * row could keep the previous coupon's state.
         */
        @Override
        protected void convert(ViewHolder holder, final ProductCouponEntity couponEntity, int position) {
            ((TextView) holder.getView(R.id.tv_price)).setText(FormatUtil.buildPriceSpan(mContext, couponEntity.couponAmount, 14));
            //优惠券名称
            holder.setText(R.id.tv_title, couponEntity.prizeTplName);
            // 根据分类展示描述
            if (couponEntity.prizeType == 4) {
                // Type 4 shows a minimum-order line built from priceAboveFormat, the region
                // currency symbol and the formatted minOrderAmount.
                holder.getView(R.id.tv_description).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_description, String.format(priceAboveFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(couponEntity.minOrderAmount)));
            } else if (couponEntity.prizeType == 5) {
                // Types 5 and 6 show the applicable categories instead.
                holder.getView(R.id.tv_description).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_description, couponEntity.getApplyCategoryStr());
            } else if (couponEntity.prizeType == 6) {
                ((TextView) holder.getView(R.id.tv_price)).setText(couponEntity.getDiscountStr());
                // Type 6 overwrites the amount set above with the discount text, and tv_off shows
                // only when discount is positive.
                holder.setVisible(R.id.tv_off, couponEntity.discount > 0);
                holder.getView(R.id.tv_description).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_description, couponEntity.getApplyCategoryStr());
            } else {
                // Other types hide the description.
                holder.getView(R.id.tv_description).setVisibility(View.GONE);
            }
            // 超级惠省标签
            holder.setVisible(R.id.tv_coupon_tag_super, couponEntity.isStackableCoupon);
            // 会员角标
            ImageView ivMembershipLevel = holder.getView(R.id.iv_membership_level);
            // Cleared first so a recycled row doesn't keep the previous coupon's badge while the
            // new one loads or when it is hidden.
            ivMembershipLevel.setImageResource(com.lanmenix.base.R.color.transparent);
            if (couponEntity.isMemberPrime && !TextUtils.isEmpty(couponEntity.levelUrl)) {
                ivMembershipLevel.setVisibility(View.VISIBLE);
                // Sizes the view by height to 16 dp from the dimensions given to dealWH before the
                // badge loads.
                new ImageInfo(couponEntity.levelUrl).dealWH(42.0F, 16.0F)
                        .refreshViewWHByHeight(ivMembershipLevel, DensityUtil.dp2px(16.0F));
                ImageLoader2.getInstance().loadUrl(CouponDialog.this.getContext(), couponEntity.levelUrl, ivMembershipLevel);
            } else {
                ivMembershipLevel.setVisibility(View.GONE);
            }
            // 领取按钮/状态
            if (couponEntity.isIntegralCoupon) {
                // For coin coupons, isShowUserGained alone decides between the button and the
                // redeemed status.
                holder.setVisible(R.id.ll_grab, !couponEntity.isShowUserGained);
                holder.setVisible(R.id.fl_status, couponEntity.isShowUserGained);
                holder.setText(R.id.tv_status, redeemedText);
            } else {
                // Other coupons show the button while gainedNum < maxGainNum; for example, 1 of 2
                // shows it and 2 of 2 shows the received status. The two conditions are
                // complements, so exactly one of the two views is visible.
                holder.setVisible(R.id.ll_grab, couponEntity.gainedNum < couponEntity.maxGainNum);
                holder.setVisible(R.id.fl_status, couponEntity.gainedNum >= couponEntity.maxGainNum);
                holder.setText(R.id.tv_status, receivedText);
            }
            TextView grabView = holder.getView(R.id.tv_grab);
            grabView.getPaint().setFakeBoldText(true);
            grabView.setText(couponEntity.isIntegralCoupon ? redeemText : grabText);
            // The click handler captures this row's entity and is reassigned on every bind, so a
            // recycled row acts on its current coupon.
            grabView.setOnClickListener(v -> onGrabClick(couponEntity, v));
            grabView.setOnTouchListener(new PressFeedbackViewTouchListener(grabView));
            // 积分兑换
            ((TextView) holder.getView(R.id.tv_grab_coins)).getPaint().setFakeBoldText(true);
            holder.setVisible(R.id.tv_grab_coins, couponEntity.isIntegralCoupon);
            // The plural format is used only when needIntegral exceeds 1, so 0 and 1 take the
            // singular; the text is set even when the view is hidden.
            holder.setText(R.id.tv_grab_coins, String.format(couponEntity.needIntegral > 1 ? coinsNumFormat : coinNumFormat, couponEntity.needIntegral));
            // 有效期
            long currentTimeMillis = System.currentTimeMillis();
            // Branch order matters: a claimable validType 1 coupon shows its day count whatever
            // the dates are. For example, with start 100 and end 200, now 150 shows the end date,
            // while now 50, 250, or exactly 100 or 200 falls to the range text because both bounds
            // are strict.
            if (couponEntity.validType == 1 && couponEntity.gainedNum < couponEntity.maxGainNum) { // 领取后生效并且没有达到领取上限
                holder.setText(R.id.tv_date, String.format(expiresDaysFormat, couponEntity.validDays));
            } else if (currentTimeMillis > couponEntity.validStartTime && currentTimeMillis < couponEntity.validEndTime) { // 平台限时生效中
                holder.setText(R.id.tv_date, String.format(periodEndFormat, FormatUtil.formatMonthDayYear(couponEntity.validEndTime)));
            } else { // 平台限时 不在有效期内
                holder.setText(R.id.tv_date, String.format(periodNotStartFormat, FormatUtil.formatMonthDayYear(couponEntity.validStartTime), FormatUtil.formatMonthDayYear(couponEntity.validEndTime)));
            }

            // 有效期说明
            String couponRemark = couponEntity.couponRemark;
            // Only a non-empty remark is wrapped with describeAppendFormat before it goes into the
            // info text.
            if (!TextUtils.isEmpty(couponRemark)) {
                couponRemark = String.format(describeAppendFormat, couponRemark);
            }
            // When isCnSpecifyProduct() holds, the hint uses the remark alone; otherwise applyTo
            // and the remark fill instructionFormat.
            if (couponEntity.isCnSpecifyProduct()) {
                holder.setText(R.id.tv_info, String.format(cnSpecifyHintFormat, couponRemark));
            } else {
                holder.setText(R.id.tv_info, String.format(instructionFormat, couponEntity.applyTo, couponRemark));
            }
            // 使用门槛
            if (!TextUtils.isEmpty(couponEntity.cardThresholdAmountDesc)) {
                holder.setText(R.id.tv_coupon_threshold, couponEntity.cardThresholdAmountDesc);
                holder.setVisible(R.id.tv_coupon_threshold, true);
            } else {
                holder.setVisible(R.id.tv_coupon_threshold, false);
            }
            // 抵扣上限
            if (!TextUtils.isEmpty(couponEntity.maxDiscountDesc)) {
                holder.setText(R.id.tv_maximum_deduction_content, couponEntity.maxDiscountDesc);
                holder.setVisible(R.id.tv_maximum_deduction_content, true);
            } else {
                holder.setVisible(R.id.tv_maximum_deduction_content, false);
            }
            //折扣券内容
            if (!TextUtils.isEmpty(couponEntity.getDiscountCouponDesc())) {
                // The text is replaced only when a description exists, and getIsShowDiscount
                // decides visibility separately.
                holder.setText(R.id.tv_discount_content, couponEntity.getDiscountCouponDesc());
            }
            holder.setVisible(R.id.tv_discount_content, couponEntity.getIsShowDiscount());
            // 展开使用说明
            holder.setVisible(R.id.ll_info, couponEntity.isShowInstructionContent);
            holder.setVisible(R.id.tv_coupon_stackable_instruction, couponEntity.isShowInstructionContent && couponEntity.isStackableCoupon);
            holder.setImageResource(R.id.iv_arrow, couponEntity.isShowInstructionContent ? R.drawable.store_ic_triangle_arrow_up : R.drawable.store_arrow_down_black);
            // Toggles the entity's flag and updates this holder directly instead of notifying the
            // adapter. It repeats the bind rules above and below, so a change to those rules must
            // be made in both places.
            holder.setOnClickListener(R.id.ll_bottom, v -> {
                couponEntity.isShowInstructionContent = !couponEntity.isShowInstructionContent;
                holder.setVisible(R.id.ll_info, couponEntity.isShowInstructionContent);
                holder.setVisible(R.id.tv_coupon_stackable_instruction, couponEntity.isShowInstructionContent && couponEntity.isStackableCoupon);
                holder.setImageResource(R.id.iv_arrow, couponEntity.isShowInstructionContent ? R.drawable.store_ic_triangle_arrow_up : R.drawable.store_arrow_down_black);
                holder.setVisible(R.id.tv_discount_content, couponEntity.getIsShowDiscount());
                boolean showUseDescription = couponEntity.isShowInstructionContent && !TextUtils.isEmpty(couponEntity.couponDesc);
                holder.setVisible(R.id.tv_use_description_title, showUseDescription);
                holder.setVisible(R.id.tv_use_description, showUseDescription);
            });
            //使用说明
            boolean showUseDescription = couponEntity.isShowInstructionContent && !TextUtils.isEmpty(couponEntity.couponDesc);
            // The text is set even when hidden; it shows only when the row is expanded and
            // couponDesc is non-empty.
            holder.setText(R.id.tv_use_description, String.format(describeAppendFormat, couponEntity.couponDesc));
            holder.setVisible(R.id.tv_use_description_title, showUseDescription);
            holder.setVisible(R.id.tv_use_description, showUseDescription);
        }

        /**
         * Login is checked first. Coin coupons then need a confirmation showing the coin cost
         * before requestExchange runs, while other coupons go straight to requestGainPrize.
         */
        private void onGrabClick(ProductCouponEntity couponEntity, View v) {
            if (!StoreUserSession.getInstance().isLoggedIn()) {
                RmStoreActivityStartHelper.get().startLogin(getOwnerActivity());
            } else if (couponEntity.isIntegralCoupon) { //积分兑换优惠券
                RmDialog commonDialog = new RmDialog(getOwnerActivity());
                String paramVal = String.valueOf(couponEntity.needIntegral);
                // The plural hint is chosen when needIntegral exceeds 1, the same rule as the
                // row's coin label.
                commonDialog.refreshView(String.format(getOwnerActivity().getResources().getString(couponEntity.needIntegral > 1 ? R.string.store_coins_exchange_coupon_dialog_hint : R.string.store_coin_exchange_coupon_dialog_hint), paramVal), "", "");
                commonDialog.setOnCancelClickListener(v1 -> commonDialog.cancel());
                commonDialog.setOnConfirmClickListener(v1 -> {
                    // The confirmation dialog closes before the request starts.
                    commonDialog.cancel();
                    requestExchange(couponEntity);
                });
                commonDialog.show();
            } else {
                requestGainPrize(couponEntity);
            }
        }
    }

    /**
     * Returns silently without a loadView or an actCode. Otherwise it shows loadView in state 1
     * and posts actCode as a JSON body; the result goes to onExchangeResponse or onExchangeError.
     */
    private void requestExchange(ProductCouponEntity couponEntity) {
        if (loadView == null) {
            return;
        }
        if (couponEntity == null || TextUtils.isEmpty(couponEntity.actCode)) {
            return;
        }
        loadView.setVisibility(View.VISIBLE);
        loadView.setState(1);
        Map<String, String> params = new HashMap<>();
        params.put("actCode", couponEntity.actCode);
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/coupon/center/integral/coupon/exchange"), JsonUtil2.toJson(params))
                .subscribe(response -> onExchangeResponse(couponEntity, response), error -> onExchangeError(error));
    }

    /**
     * Same flow as requestExchange, but keyed by configCode and posted to the gain-prize path;
     * results go to onGainResponse or onGainError.
     */
    private void requestGainPrize(ProductCouponEntity couponEntity) {
        if (loadView == null) {
            return;
        }
        if (couponEntity == null || TextUtils.isEmpty(couponEntity.configCode)) {
            return;
        }
        loadView.setVisibility(View.VISIBLE);
        loadView.setState(1);
        Map<String, String> params = new HashMap<>();
        params.put("configCode", couponEntity.configCode);
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/gain/prize"), JsonUtil2.toJson(params))
                .subscribe(response -> onGainResponse(couponEntity, response), error -> onGainError(error));
    }

    /**
     * Hands the raw body to ResponseDispatcher with an ExchangeCallback bound to this coupon,
     * which handles both outcomes.
     */
    private void onExchangeResponse(ProductCouponEntity couponEntity, String response) throws Exception {
        ResponseDispatcher.dispatch(response, new ExchangeCallback(this, couponEntity));
    }

    /**
     * Hides loading on every error; the error's message is shown only when it has one.
     */
    private void onExchangeError(Throwable error) throws Exception {
        if (loadView == null) {
            return;
        }
        // State 4 is set before hiding, in the same order the callbacks use.
        loadView.setState(4);
        loadView.setVisibility(View.GONE);
        if (error != null && error.getMessage() != null) {
            ToastUtil.showText(error.getMessage());
        }
    }

    /**
     * Like onExchangeResponse, but the callback is a GainCallback.
     */
    private void onGainResponse(ProductCouponEntity couponEntity, String response) throws Exception {
        ResponseDispatcher.dispatch(response, new GainCallback(this, couponEntity));
    }

    /**
     * Same rule as onExchangeError: loading is hidden, and only a message is shown.
     */
    private void onGainError(Throwable error) throws Exception {
        if (loadView == null) {
            return;
        }
        loadView.setState(4);
        loadView.setVisibility(View.GONE);
        if (error != null && error.getMessage() != null) {
            ToastUtil.showText(error.getMessage());
        }
    }

}
