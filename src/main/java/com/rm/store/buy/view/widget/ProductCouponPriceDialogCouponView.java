/*
 * Renders a vertical list of coupon rows for a product dialog, one inflated row per coupon,
 * rebuilt from scratch on each setCoupons call. Each row shows an amount, a title and a
 * description chosen by coupon type. It also shows optional threshold and maximum-deduction texts,
 * and either a grab button or a received status. Grab taps are passed to OnCouponClickListener
 * together with their coupon.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rm.store.R;
import com.rm.store.buy.model.entity.ProductCouponEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

import java.util.List;

/**
 * 商品详情弹窗中的优惠券列表
 */
public class ProductCouponPriceDialogCouponView extends LinearLayout {

    /**
     * Loaded once in initView; the format takes the currency symbol and a formatted minimum order
     * amount.
     */
    private String priceAboveFormat = "";

    private OnCouponClickListener listener;

    public ProductCouponPriceDialogCouponView(Context context) {
        super(context);
        initView();
    }

    public ProductCouponPriceDialogCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProductCouponPriceDialogCouponView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        priceAboveFormat = getContext().getString(R.string.store_coupon_price_above);
    }

    private View createCouponView(ProductCouponEntity coupon) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_coupon_price_dialog_coupon, this, false);
        // Stackable coupons show the extra tag.
        view.findViewById(R.id.tv_coupon_tag_super).setVisibility(coupon.isStackableCoupon ? VISIBLE : GONE);
        ((TextView) view.findViewById(R.id.tv_price)).setText(FormatUtil.buildPriceSpan(getContext(),
                coupon.couponAmount, 14));
        ((TextView) view.findViewById(R.id.tv_title)).setText(coupon.prizeTplName);

        // prizeType picks the description: 4 shows the minimum order amount, while 5 and 6 show
        // the applicable categories. Type 6 also replaces the amount with the discount text and
        // shows the off label only for a positive discount. Any other type hides the description.
        if (coupon.prizeType == 4) {
            view.findViewById(R.id.tv_description).setVisibility(VISIBLE);
            ((TextView) view.findViewById(R.id.tv_description)).setText(String.format(priceAboveFormat,
                    RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(coupon.minOrderAmount)));
        } else if (coupon.prizeType == 5) {
            view.findViewById(R.id.tv_description).setVisibility(VISIBLE);
            ((TextView) view.findViewById(R.id.tv_description)).setText(coupon.getApplyCategoryStr());
        } else if (coupon.prizeType == 6) {
            ((TextView) view.findViewById(R.id.tv_price)).setText(coupon.getDiscountStr());
            view.findViewById(R.id.tv_off).setVisibility(coupon.discount > 0 ? VISIBLE : GONE);
            view.findViewById(R.id.tv_description).setVisibility(VISIBLE);
            ((TextView) view.findViewById(R.id.tv_description)).setText(coupon.getApplyCategoryStr());
        } else {
            view.findViewById(R.id.tv_description).setVisibility(GONE);
        }

        TextView minPriceTitle = view.findViewById(R.id.tv_coupon_threshold);
        // The threshold and maximum-deduction texts appear only when the entity text is non-empty;
        // TextUtils.isEmpty also treats null as empty.
        if (!TextUtils.isEmpty(coupon.cardThresholdAmountDesc)) {
            minPriceTitle.setText(coupon.cardThresholdAmountDesc);
            minPriceTitle.setVisibility(VISIBLE);
        }else{
            minPriceTitle.setVisibility(GONE);
        }
        TextView maxPriceTitle = view.findViewById(R.id.tv_maximum_deduction_content);
        if (!TextUtils.isEmpty(coupon.maxDiscountDesc)) {
            maxPriceTitle.setText(coupon.maxDiscountDesc);
            maxPriceTitle.setVisibility(VISIBLE);
        } else {
            maxPriceTitle.setVisibility(GONE);
        }

        TextView grabTitle = view.findViewById(R.id.tv_grab);
        // The grab button and the received status are mutually exclusive: gainedNum 1 with
        // maxGainNum 3 shows grab, while 3 of 3 shows the status.
        grabTitle.setVisibility(coupon.gainedNum < coupon.maxGainNum ? VISIBLE : GONE);
        view.findViewById(R.id.fl_status).setVisibility(coupon.gainedNum < coupon.maxGainNum ? GONE : VISIBLE);
        ((TextView) view.findViewById(R.id.tv_status)).setText(getContext().getResources().
                getString(R.string.store_received));

        // Only the grab button is clickable; the row itself gets no listener.
        grabTitle.setOnClickListener(v -> onGrabClick(coupon, v));
        return view;
    }


    private void onGrabClick(ProductCouponEntity coupon, View view) {
        if (listener != null) {
            listener.onCouponClick(coupon);
        }
    }

    public void setCoupons(List<ProductCouponEntity> coupons) {
        // All rows are removed first, so rows from an earlier list never remain; null or empty
        // input then hides the view.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (coupons == null || coupons.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (ProductCouponEntity coupon : coupons) {
            addView(createCouponView(coupon));
        }
    }

    public void setViewClickListener(OnCouponClickListener listener) {
        this.listener = listener;
    }

    public interface OnCouponClickListener {

        void onCouponClick(ProductCouponEntity coupon);
    }
}
