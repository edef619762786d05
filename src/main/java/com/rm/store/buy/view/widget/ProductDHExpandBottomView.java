/*
 * Renders the trade-in bottom panel: old and new phone pictures, an optional subsidy label, and
 * either a generic hint or the estimated price of the new phone minus the old phone's recycle
 * value. The panel starts hidden, and bindData either shows and fills it or hides it. The close
 * icon hides the panel and calls onClose, and the exchange button calls onExpand, both through
 * ExpandBottomListener. calcRecyclePrice picks the SKU's pricing mode to derive the displayed
 * amount, which is never below zero. The format strings are read from resources after the views
 * are built and are used only by bindData.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.lanmenix.base.image.ImageLoader2;
import com.rm.base.widget.RoundView;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.rm.store.R;
import com.rm.store.buy.model.entity.DHExchangeInfoEntity;
import com.rm.store.buy.model.entity.SkuDepositPresaleEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.common.other.DecimalArithmetic;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

import java.util.List;

import pressfeedback.touch.PressFeedbackViewTouchListener;

/**
 * 商详页-以旧换新展开的浮层内容
 */
public class ProductDHExpandBottomView extends FrameLayout {

    // 内容容器
    private RoundView container;

    // 补贴
    private TextView subsidyText;

    // 旧机图片
    private ImageFilterView oldPhoneImage;

    // 新机图片
    private ImageFilterView newPhoneImage;

    // 预期回收价格
    private TextView newPhonePriceText;

    // 主按钮-立即换新
    private TextView exchangeNowView;

    // 按钮点击监听
    private ExpandBottomListener listener;

    // 预期回收价格文字
    private String priceFormat = "";

    /**
     * Format filled with the currency symbol and the estimated price to form the sentence whose
     * amount gets bolded.
     */
    private String aboutFormat = "";

    /**
     * Shown in place of the price sentence when there is no trade-in info to show.
     */
    private String hintText = "";

    public ProductDHExpandBottomView(@NonNull Context context) {
        super(context);
        initLayoutParams();
        initViews();
        // Read once per instance; every constructor repeats the same three lookups after
        // initViews.
        priceFormat = getResources().getString(R.string.store_sku_price);
        aboutFormat = getResources().getString(R.string.store_exchange_new_phone_about);
        hintText = getResources().getString(R.string.store_dh_exchange_entrance_common_hint);
    }

    public ProductDHExpandBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutParams();
        initViews();
        priceFormat = getResources().getString(R.string.store_sku_price);
        aboutFormat = getResources().getString(R.string.store_exchange_new_phone_about);
        hintText = getResources().getString(R.string.store_dh_exchange_entrance_common_hint);
    }

    public ProductDHExpandBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutParams();
        initViews();
        priceFormat = getResources().getString(R.string.store_sku_price);
        aboutFormat = getResources().getString(R.string.store_exchange_new_phone_about);
        hintText = getResources().getString(R.string.store_dh_exchange_entrance_common_hint);
    }

    private void initViews() {
        // Inflated against this view so the root's XML layout params apply, but attached by the
        // addView call below.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_dh_expand_bottom, this, false);
        container = itemView.findViewById(R.id.view_content);
        subsidyText = itemView.findViewById(R.id.tv_subsidy);
        subsidyText.getPaint().setFakeBoldText(true);

        oldPhoneImage = itemView.findViewById(R.id.iv_old_phone);
        newPhoneImage = itemView.findViewById(R.id.iv_new_phone);
        newPhonePriceText = itemView.findViewById(R.id.tv_new_phone_price);
        exchangeNowView = itemView.findViewById(R.id.tv_exchange_now);
        exchangeNowView.getPaint().setFakeBoldText(true);

        // Even an empty listener makes the container clickable, so taps on the panel body are
        // consumed instead of reaching views underneath.
        container.setOnClickListener(ProductDHExpandBottomView::onContainerClick);
        exchangeNowView.setOnClickListener(this::onExchangeClick);
        // Adds pressed-state feedback to the button alongside its click listener.
        exchangeNowView.setOnTouchListener(new PressFeedbackViewTouchListener(exchangeNowView));

        itemView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);

        container.setRadius(com.lanmenix.base.R.dimen.dp_40);

        addView(itemView);
    }

    private void initLayoutParams() {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        setLayoutParams(layoutParams);
        // Stays hidden until bindData decides to show it.
        setVisibility(GONE);
    }

    private static void onContainerClick(View view) {

    }

    private void onExchangeClick(View view) {
        if (listener != null) {
            listener.onExpand();
        }
    }

    /**
     * Hides itself before notifying, so the listener sees the panel already gone.
     */
    private void onCloseClick(View view) {
        setVisibility(View.GONE);
        if (listener != null) {
            listener.onClose();
        }
    }

    public void bindData(boolean isCanShow, DHExchangeInfoEntity exchangeInfoEntity, SkuEntity skuEntity, int purchaseType) {
        // A false isCanShow or a missing SKU hides the panel and leaves earlier content in place.
        if (!isCanShow || skuEntity == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // 以旧换新信息为空或不展示时，不展示补贴
        final boolean isHintNotDiscount = exchangeInfoEntity == null || !exchangeInfoEntity.isShow;

        // 补贴
        subsidyText.setVisibility(isHintNotDiscount || exchangeInfoEntity.discountMoney <= 0 ? GONE : VISIBLE);

        // The subsidy label shows only when trade-in info is present, isShow is true and
        // discountMoney is above zero; a discountMoney of 0, for example, hides it.
        if (isHintNotDiscount) {
            newPhonePriceText.setText(hintText);
        } else {
            // 预期回收价格
            float recyclePrice = calcRecyclePrice(skuEntity, exchangeInfoEntity, purchaseType);
            // priceText is never displayed. It is the substring searched for inside aboutText so
            // that only the amount is bolded, which requires aboutFormat's result to contain
            // priceFormat's result verbatim.
            String priceText = String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(recyclePrice));

            String aboutText = String.format(aboutFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(recyclePrice));
            SpannableString spannableString = new SpannableString(aboutText);
            int priceIndex = aboutText.indexOf(priceText);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), priceIndex, priceIndex + priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            newPhonePriceText.setText(spannableString);
        }

        // A null entity or an empty productLogo falls back to the bundled default old-phone
        // drawable.
        if (exchangeInfoEntity == null || TextUtils.isEmpty(exchangeInfoEntity.productLogo)) {
            // 没有旧机图片时展示默认图
            ImageLoader2.getInstance().loadResource(getContext(), R.drawable.store_dh_exchange_default_old_phone, oldPhoneImage);
        } else {
            // 旧机图片
            ImageLoader2.getInstance().loadUrl(getContext(), exchangeInfoEntity.productLogo, oldPhoneImage);
        }
        // 新机图片加载
        List<CycleEntity> cycleList = skuEntity.getWindowPhoto();
        // Only the first window photo is used. With none, newPhoneImage keeps whatever it showed
        // before.
        if (cycleList != null && cycleList.size() > 0) {
            ImageLoader2.getInstance().loadUrl(getContext(), cycleList.get(0).getImage(), newPhoneImage);
        }
    }

    /**
     * Each pricing mode below overwrites price when it matches, so a SKU flagged for several modes
     * gets the last match. Full presale beats deposit presale, which beats limit offer, which
     * beats normal or benefit package.
     */
    private float calcRecyclePrice(SkuEntity skuEntity, DHExchangeInfoEntity exchangeInfoEntity, int purchaseType) {
        float price = 0;
        if (skuEntity == null || exchangeInfoEntity == null) {
            return price;
        }
        if (skuEntity.isNormalDetail() || skuEntity.isBenefitPackage()) {
            // For example, getPrice of 1999 with a recyclePrice of 500 gives 1499.
            price = DecimalArithmetic.subtractFloat(skuEntity.getPrice(purchaseType), exchangeInfoEntity.recyclePrice);
        }
        if (skuEntity.isLimitOffer()) {
            // With a coupon price, this uses useCouponPrice, or 0 if it is null; otherwise it uses
            // the limit offer's actPrice.
            price = DecimalArithmetic.subtractFloat(skuEntity.isHaveCouponPrice() ? skuEntity.useCouponPrice == null ? 0 : skuEntity.useCouponPrice.floatValue() :
                    skuEntity.actLimitOfferConfig.actPrice, exchangeInfoEntity.recyclePrice);
        }
        if (skuEntity.isDepositPresale()) {
            SkuDepositPresaleEntity depositPresaleEntity = skuEntity.depositPresaleSkuConfig;
            // The full presale amount is deposit plus balance; for example, 100 + 899 = 999 before
            // the recycle value is subtracted.
            price = DecimalArithmetic.subtractFloat(DecimalArithmetic.addFloat(depositPresaleEntity.balanceAmount, depositPresaleEntity.depositAmount), exchangeInfoEntity.recyclePrice);
        }
        if (skuEntity.isFullPresale) {
            // Uses the price field directly rather than getPrice(purchaseType).
            price = DecimalArithmetic.subtractFloat(skuEntity.price, exchangeInfoEntity.recyclePrice);
        }
        // Zero or negative results show as 0; for example, a 500 price against a 600 recycle value
        // gives -100, which becomes 0. A SKU that matches no mode also yields 0.
        if (price > 0) {
            return price;
        } else {
            return 0;
        }
    }

    /**
     * Holds one listener; a new call replaces it, and null silences both callbacks.
     */
    public void setListener(ExpandBottomListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the panel's exchange and close buttons.
     */
    public interface ExpandBottomListener {
        /**
         * 点击立即换新
         */
        void onExpand();

        /**
         * 点击关闭
         */
        void onClose();
    }
}
