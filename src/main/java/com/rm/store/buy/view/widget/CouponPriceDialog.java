/*
 * Shows a bottom-sliding breakdown of how a SKU's coupon price is reached: a starting price, minus
 * a price offer, minus a coupon offer, equals the coupon price, followed by the usable coupons and
 * an optional section of points offers. Callers fill it through bindSkuInfo, which sets the price
 * rows and then the coupon list, and through bindMoreOffer for the points section. A coupon tap
 * checks login, raises the loading overlay and hands the coupon to the registered listener; the
 * caller then clears the overlay with showSuccessView or showErrorView. show hides the points
 * section, so bindMoreOffer has to run after show for that section to appear.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rm.base.widget.LoadBaseView;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.ProductCouponEntity;
import com.rm.store.buy.model.entity.ProductOfferMoreEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SkuLimitOfferEntity;
import com.rm.store.common.other.DecimalArithmetic;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.lanmenix.base.util.ToastUtil;

import java.util.List;

/**
 * 优惠价格弹框
 *
 */

public class CouponPriceDialog extends InsetsDialog {

    /**
     * Root of the inflated layout. Every later lookup goes through it, so initView must have run
     * before any bind or show method.
     */
    private View contentView;

    /**
     * Callback for a coupon tapped in the list. It is reached only after the login check in
     * onCouponClick passes.
     */
    public interface OnCouponClickListener {
        void onCouponClick(ProductCouponEntity couponEntity);
    }

    private OnCouponClickListener couponClickListener;

    /**
     * Overlay that covers the content while a coupon request runs. The three show*View methods
     * switch it on and off.
     */
    private LoadBaseView loadView;

    /**
     * Format for the points-deduction row, filled with the points count and a currency-prefixed
     * amount. It is loaded in initView.
     */
    private String offerFormat1 = "";

    /**
     * Formats for the purchase-reward row and the invite row. Each is filled with a single points
     * count.
     */
    private String offerFormat2 = "";

    private String offerFormat3 = "";

    public CouponPriceDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            // Set before setContentView so the window slides in from the bottom.
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setContentView(initView());
        setCancelable(true);
    }

    @Override
    public View initView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_product_coupon_price, null, false);
        // Tapping the dim area around the card dismisses the dialog. The empty listener on
        // cl_content consumes taps on the card itself, so they never reach this one.
        contentView.setOnClickListener(V -> cancel());
        contentView.findViewById(R.id.cl_content).setOnClickListener(V -> {
            // 防止穿透点击
        });

        ((TextView) contentView.findViewById(R.id.tv_coupon_price_dialog_title)).getPaint().setFakeBoldText(true);
        contentView.findViewById(R.id.iv_close).setOnClickListener(V -> cancel());
        loadView = contentView.findViewById(R.id.view_base);
        // A background color of 0 is fully transparent, so the content stays visible under the
        // loading indicator.
        loadView.getLoadingView().setBackgroundColor(0);
        contentView.findViewById(R.id.tv_close).setOnClickListener(V -> cancel());
        ((TextView) contentView.findViewById(R.id.tv_coupon_price_more_offer_title)).getPaint().setFakeBoldText(true);
        offerFormat1 = getContext().getString(R.string.store_coupon_price_more_offers_content_1);
        offerFormat2 = getContext().getString(R.string.store_coupon_price_more_offers_content_2);
        offerFormat3 = getContext().getString(R.string.store_coupon_price_more_offers_content_3);
        return contentView;
    }

    public void setCouponClickListener(OnCouponClickListener clickListener) {
        couponClickListener = clickListener;
    }

    /**
     * When the user is not logged in, the login screen opens and the method stops, with no overlay
     * and no callback. When no listener is set, a tap does nothing.
     */
    private void onCouponClick(ProductCouponEntity couponEntity) {
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            RmStoreActivityStartHelper.get().startLogin(getOwnerActivity());
            return;
        }
        if (couponClickListener != null) {
            // The overlay goes up before the callback, so the caller's request starts behind it.
            // The caller must later call showSuccessView or showErrorView to clear it.
            showLoadingView();
            couponClickListener.onCouponClick(couponEntity);
        }
    }

    private void showCouponList(List<ProductCouponEntity> couponList) {
        ProductCouponPriceDialogCouponView couponView = contentView.findViewById(R.id.view_product_coupon_dialog_coupon_view);
        couponView.setCoupons(couponList);
        // The list reports taps back here, so the login check runs before the listener is reached.
        couponView.setViewClickListener(this::onCouponClick);
    }

    private void bindPriceInfo(SkuEntity skuEntity) {
        // 根据有效券金额计算价格
        float couponPrice = 0;
        // A null or non-positive useCouponPrice leaves the displayed coupon price at 0.
        if (skuEntity.useCouponPrice != null && skuEntity.useCouponPrice > 0) {
            couponPrice = skuEntity.useCouponPrice;
        }
        // 优惠券得价格
        TextView tvActivePrice = contentView.findViewById(R.id.tv_active_price);
        tvActivePrice.setText(FormatUtil.formatPrice(couponPrice));
        // 优惠券活动货币符号
        TextView tvActiveCurrencySymbol = contentView.findViewById(R.id.tv_active_currency_symbol);
        tvActiveCurrencySymbol.setText(RegionConfig.getInstance().getCurrencySymbol());

        // In the Indonesian region, both the coupon price row and its equals sign are hidden.
        contentView.findViewById(R.id.ll_coupon_price_content).setVisibility(RegionHelper.get().isIndonesian() ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.tv_coupon_price_price_offer_equal).setVisibility(RegionHelper.get().isIndonesian() ? View.GONE : View.VISIBLE);

        ((TextView) contentView.findViewById(R.id.tv_offer_detail_coupon_price)).setText(FormatUtil.buildPriceSpan(getOwnerActivity(), couponPrice, 10));

        TextView tvOfferDetailSellingPrice = contentView.findViewById(R.id.tv_offer_detail_selling_price);
        TextView tvOfferTitle = contentView.findViewById(R.id.tv_offer_detail_selling_price_text);
        // The starting-price label switches to the MRP text whenever mrpPrice is positive. This
        // matches the branches below, which then use mrpPrice as the starting price.
        tvOfferTitle.setText(skuEntity.mrpPrice > 0 ? getContext().getString(R.string.store_coupon_price_detail_mrp_text) : getContext().getString(R.string.store_coupon_price_detail_selling_price_text));
        TextView tvOfferDetailPriceOffer = contentView.findViewById(R.id.tv_offer_detail_price_offer);
        ImageView tvPriceOfferMinus = contentView.findViewById(R.id.tv_coupon_price_price_offer_minus);
        LinearLayout llPriceOfferContent = contentView.findViewById(R.id.ll_price_offer_content);
        float sellingPrice;
        float priceOffer;
        // 1. 有活动时，显示原价、价格优惠
        if (skuEntity.actLimitOfferConfig != null) {
            // 活动原价为活动价加活动优惠
            sellingPrice = DecimalArithmetic.addFloat(skuEntity.actLimitOfferConfig.actPrice, skuEntity.actLimitOfferConfig.offerAmount);
            // With a limit-offer activity, the starting price is actPrice plus offerAmount and the
            // price offer is offerAmount. For example, 900 + 100 gives a starting price of 1000
            // with an offer of 100.
            priceOffer = skuEntity.actLimitOfferConfig.offerAmount;
            // 有mrp价格时，显示mrp和差值；
            if (skuEntity.mrpPrice > 0) {
                // A positive MRP replaces the starting price, and the gap between MRP and price is
                // added to the offer. For example, MRP 1200, price 950 and offerAmount 100 show
                // 1200 with an offer of 100 + 250 = 350.
                sellingPrice = skuEntity.mrpPrice;
                priceOffer = DecimalArithmetic.addFloat(priceOffer, DecimalArithmetic.subtractFloat(skuEntity.mrpPrice, skuEntity.price));
            }
        } else {
            // 2. 无活动，有mrp价格时，显示原价、价格优惠
            if (skuEntity.mrpPrice > 0) {
                // Without an activity, MRP 1200 and price 950 give a starting price of 1200 and a
                // price offer of 250.
                sellingPrice = skuEntity.mrpPrice;
                priceOffer = DecimalArithmetic.subtractFloat(skuEntity.mrpPrice, skuEntity.price);
            } else {
                // 3. 无活动，无mrp价格，不显示价格优惠
                priceOffer = 0;
                // With no activity and no MRP, the starting price is the plain price and the zero
                // offer hides the offer row below.
                sellingPrice = skuEntity.price;
            }
        }

        tvOfferDetailSellingPrice.setText(FormatUtil.buildPriceSpan(getOwnerActivity(), sellingPrice, 10));
        // The price-offer row and its minus sign appear only for a positive offer. A zero or
        // negative offer hides both.
        llPriceOfferContent.setVisibility(priceOffer <= 0 ? View.GONE : View.VISIBLE);
        tvPriceOfferMinus.setVisibility(priceOffer <= 0 ? View.GONE : View.VISIBLE);
        tvOfferDetailPriceOffer.setText(FormatUtil.buildPriceSpan(getOwnerActivity(), priceOffer, 10));

        LinearLayout llCouponOfferContent = contentView.findViewById(R.id.ll_coupon_offer_content);
        // The coupon-offer row and its minus sign follow isHaveBestCouponList. The amount shown is
        // the best coupon set's total discount.
        if (skuEntity.isHaveBestCouponList()) {
            llCouponOfferContent.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.tv_coupon_price_coupon_offer_minus).setVisibility(View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.tv_offer_detail_coupon_offer)).setText(FormatUtil.buildPriceSpan(getOwnerActivity(), skuEntity.bestCouponRspDto.totalCouponDiscountAmount, 10));
        } else {
            llCouponOfferContent.setVisibility(View.GONE);
            contentView.findViewById(R.id.tv_coupon_price_coupon_offer_minus).setVisibility(View.GONE);
        }
    }

    /**
     * Price rows are always refreshed. The coupon list is replaced only when best coupons exist;
     * otherwise it keeps whatever it last held.
     */
    public void bindSkuInfo(SkuEntity skuEntity) {
        bindPriceInfo(skuEntity);
        if (skuEntity.isHaveBestCouponList()) {
            showCouponList(skuEntity.bestCouponRspDto.couponItemRspDtoList);
        }
    }

    /**
     * A null entity leaves the points section exactly as it was.
     */
    public void bindMoreOffer(ProductOfferMoreEntity moreOfferEntity) {
        if (moreOfferEntity == null) {
            return;
        }
        // The section opens if at least one of the three points values is positive. Otherwise it
        // is hidden and none of the rows are filled.
        if (moreOfferEntity.deductionIntegralValue > 0 || moreOfferEntity.purchasePrizeIntegralNum > 0 || moreOfferEntity.inviteOfferIntegralNum > 0) {
            contentView.findViewById(R.id.cl_coupon_price_more_offer_root).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.cl_coupon_price_more_offer_root).setVisibility(View.GONE);
            return;
        }
        TextView offer1Content = contentView.findViewById(R.id.tv_coupon_price_offer_1_content);
        TextView offer2Content = contentView.findViewById(R.id.tv_coupon_price_offer_2_content);
        TextView offer3Content = contentView.findViewById(R.id.tv_coupon_price_offer_3_content);

        // Each row's title and text are visible only when that row's own value is positive. The
        // text is still formatted for hidden rows.
        contentView.findViewById(R.id.tv_coupon_price_offer_1_title).setVisibility(moreOfferEntity.deductionIntegralValue > 0 ? View.VISIBLE : View.GONE);
        offer1Content.setVisibility(moreOfferEntity.deductionIntegralValue > 0 ? View.VISIBLE : View.GONE);
        // The amount is the currency symbol, a space and the formatted deduction amount.
        // offerFormat1 then receives the points count first and this string second.
        String price = RegionConfig.getInstance().getCurrencySymbol() + " " + FormatUtil.formatPrice(moreOfferEntity.deductionAmountValue);
        offer1Content.setText(String.format(offerFormat1, moreOfferEntity.deductionIntegralValue, price));

        contentView.findViewById(R.id.tv_coupon_price_offer_2_title).setVisibility(moreOfferEntity.purchasePrizeIntegralNum > 0 ? View.VISIBLE : View.GONE);
        offer2Content.setVisibility(moreOfferEntity.purchasePrizeIntegralNum > 0 ? View.VISIBLE : View.GONE);
        offer2Content.setText(String.format(offerFormat2, moreOfferEntity.purchasePrizeIntegralNum));

        contentView.findViewById(R.id.tv_coupon_price_offer_3_title).setVisibility(moreOfferEntity.inviteOfferIntegralNum > 0 ? View.VISIBLE : View.GONE);
        offer3Content.setVisibility(moreOfferEntity.inviteOfferIntegralNum > 0 ? View.VISIBLE : View.GONE);
        offer3Content.setText(String.format(offerFormat3, moreOfferEntity.inviteOfferIntegralNum));
    }

    @Override
    public void show() {
        // The points section is hidden on every show so data from an earlier bindMoreOffer does
        // not linger. Bind again after showing to reveal it.
        contentView.findViewById(R.id.cl_coupon_price_more_offer_root).setVisibility(View.GONE);
        super.show();
    }

    /**
     * Clears the overlay the same way showSuccessView does, and also toasts the error message.
     */
    public void showErrorView(String error) {
        loadView.setState(4);
        loadView.setVisibility(View.GONE);
        ToastUtil.show(error);
    }

    public void showLoadingView() {
        loadView.setVisibility(View.VISIBLE);
        loadView.setState(1);
    }

    public void showSuccessView() {
        loadView.setState(4);
        loadView.setVisibility(View.GONE);
    }

}
