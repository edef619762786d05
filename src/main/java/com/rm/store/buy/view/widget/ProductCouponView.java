/*
 * Shows up to two coupon previews on a product detail page and opens a coupon dialog when the
 * preview is tapped. setCoupons stores the list, hides the whole view when the list is null or
 * empty, and otherwise fills the preview texts through refreshCoupons and bindCoupon. setSku only
 * stores the sku. Both setters pass new data to the dialog only while it is showing.
 * ensureDialogAndShow creates the dialog on first use and hands it the current list and sku every
 * time before showing it. On detach the dialog is cancelled and dropped, so the next open builds a
 * new one.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.ProductCouponEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

import java.util.List;

import pressfeedback.touch.PressFeedbackViewTouchListener;

/**
 * 商详的优惠券
 */
public class ProductCouponView extends LinearLayout {
    private View couponLayout;

    private TextView firstCouponText;
    private TextView secondCouponText;
    // 优惠券列表
    private List<ProductCouponEntity> couponEntities;
    // 商品信息
    private SkuEntity sku;
    // 优惠券 预览的文案
    private String couponTagFormat;
    private String fullTagFormat;
    private String offHintFormat;
    private String freeTitle;

    private CouponDialog couponDialog;

    public ProductCouponView(@NonNull Context context) {
        this(context, null);
    }

    public ProductCouponView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductCouponView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The format strings are read before initViews so they are ready before any coupon is
        // bound.
        initStrings();
        initLayoutParams();
        initViews();
    }

    private void initViews() {
        // Inflated with attachToRoot false and added at the end of initViews. The click listener
        // sits on this inflated child, not on the outer LinearLayout.
        couponLayout = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_coupon, this, false);
        couponLayout.setOnClickListener(v -> onCouponViewClick(v));

        firstCouponText = couponLayout.findViewById(R.id.tv_coupon1);
        firstCouponText.getPaint().setFakeBoldText(true);

        secondCouponText = couponLayout.findViewById(R.id.tv_coupon2);
        secondCouponText.getPaint().setFakeBoldText(true);

        TextView grabView = couponLayout.findViewById(R.id.tv_coupon_grab);
        grabView.getPaint().setFakeBoldText(true);
        grabView.setOnTouchListener(new PressFeedbackViewTouchListener(grabView));

        addView(couponLayout);
    }

    private void initStrings() {
        couponTagFormat = getResources().getString(R.string.store_product_detail_coupon_tag);
        fullTagFormat = getResources().getString(R.string.store_product_detail_coupon_full_tag);
        offHintFormat = getResources().getString(R.string.store_off_hint_capital);
        freeTitle = getResources().getString(R.string.store_coupon_free_title);
    }

    private void initLayoutParams() {
        // In the constructor the view has no parent yet, so getLayoutParams is normally null and a
        // new full-width, wrap-content set is made. A parent that adds the view with its own
        // params replaces these.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);

        setOrientation(VERTICAL);
    }

    private void onCouponViewClick(View view) {
        showCouponDialog();
    }

    /**
     * Both texts are hidden first so that the size branch alone decides visibility. With three or
     * more coupons only the first two are previewed, and the rest appear only in the dialog. A
     * null or empty list returns early and leaves the texts as they were.
     */
    private void refreshCoupons() {
        if (couponEntities == null || couponEntities.size() == 0) {
            return;
        }
        int size = couponEntities.size();
        firstCouponText.setVisibility(GONE);
        secondCouponText.setVisibility(GONE);
        if (size == 1) {
            firstCouponText.setVisibility(VISIBLE);
            bindCoupon(firstCouponText, couponEntities.get(0));
        } else {
            firstCouponText.setVisibility(VISIBLE);
            secondCouponText.setVisibility(VISIBLE);
            bindCoupon(firstCouponText, couponEntities.get(0));
            bindCoupon(secondCouponText, couponEntities.get(1));
        }
    }

    /**
     * Amounts use the compact price format in Indonesia and the full format elsewhere. prizeType 5
     * and any unknown type both use the plain amount tag, 4 uses the full-reduction tag, and 6
     * uses the discount text. A negative discount sets no text, so the TextView keeps its earlier
     * content.
     */
    private void bindCoupon(TextView couponTxt, ProductCouponEntity coupon) {
        if (couponTxt == null || coupon == null) {
            return;
        }
        String couponAmount;
        String couponMinOrderAmount;
        if (RegionHelper.get().isIndonesian()) {
            couponAmount = FormatUtil.formatPriceCompact(coupon.couponAmount);
            couponMinOrderAmount = FormatUtil.formatPriceCompact(coupon.minOrderAmount);
        } else {
            couponAmount = FormatUtil.formatPrice(coupon.couponAmount);
            couponMinOrderAmount = FormatUtil.formatPrice(coupon.minOrderAmount);
        }

        // fullTagFormat takes currency, amount, currency, amount. China passes the minimum order
        // first and the coupon amount second, while other regions pass them in the opposite order.
        if (coupon.prizeType == 4) {
            // 满减
            if (RegionHelper.get().isChina()) {
                couponTxt.setText(String.format(fullTagFormat, RegionConfig.getInstance().getCurrencySymbol(),
                        couponMinOrderAmount,
                        RegionConfig.getInstance().getCurrencySymbol(),
                        couponAmount));
            } else {
                couponTxt.setText(String.format(fullTagFormat, RegionConfig.getInstance().getCurrencySymbol(),
                        couponAmount,
                        RegionConfig.getInstance().getCurrencySymbol(),
                        couponMinOrderAmount));
            }
        } else if (coupon.prizeType == 5) {
            // 直降
            couponTxt.setText(String.format(couponTagFormat, RegionConfig.getInstance().getCurrencySymbol(),
                    couponAmount));
        } else if (coupon.prizeType == 6) {
            // 折扣
            if (coupon.discount == 0) {
                // 0折 显示Free
                couponTxt.setText(freeTitle);
            } else if (coupon.discount > 0) {
                String discountStr;
                if (RegionHelper.get().isChina()) {
                    // In China the discount is shown as a tenths value, for example a discount of
                    // 0.85 becomes formatPrice(8.5).
                    discountStr = FormatUtil.formatPrice(coupon.discount * 10);
                } else {
                    // Elsewhere the percentage taken off is shown, for example a discount of 0.85
                    // gives round((1 - 0.85) * 100) = 15.
                    discountStr = String.format(AppContextHolder.getContext().getString(R.string.store_coupon_discount),
                            String.valueOf(Math.round((1 - coupon.discount) * 100)));
                }
                couponTxt.setText(String.format(offHintFormat, discountStr));
            }
        } else {
            couponTxt.setText(String.format(couponTagFormat, RegionConfig.getInstance().getCurrencySymbol(),
                    couponAmount));
        }
    }

    /**
     * 设置可使用的优惠券
     *
     * @param coupons 优惠券
     */
    public void setCoupons(List<ProductCouponEntity> coupons) {
        // A null or empty list clears the stored list as well as hiding the view, so a later
        // dialog open receives null.
        if (coupons == null || coupons.size() == 0) {
            // 无可用优惠券
            this.couponEntities = null;
            setVisibility(GONE);
            return;
        }
        // 有可用优惠券
        this.couponEntities = coupons;
        setVisibility(VISIBLE);
        refreshCoupons();
        // A closed dialog is not updated here, because ensureDialogAndShow refreshes it on the
        // next open.
        if (couponDialog != null && couponDialog.isShowing()) {
            couponDialog.refreshData(couponEntities);
        }
    }

    /**
     * 绑定数据
     */
    public void setSku(SkuEntity sku) {
        this.sku = sku;
        if (couponDialog != null && couponDialog.isShowing()) {
            couponDialog.showLabels(sku);
        }
    }

    /**
     * 显示记录当前页面优惠券弹窗
     */
    public void showCouponDialogFull() {
        // Shows the dialog and then scrolls it to the end, while showCouponDialog scrolls it to
        // the top.
        ensureDialogAndShow();
        couponDialog.scrollToEnd();
    }

    /**
     * 显示记录当前页面优惠券弹窗
     */
    public void showCouponDialog() {
        ensureDialogAndShow();
        couponDialog.scrollToTop();
    }

    /**
     * The list and sku are pushed on every call, not only when the dialog is created, so a reused
     * dialog never shows stale data.
     */
    public void ensureDialogAndShow() {
        if (couponDialog == null) {
            couponDialog = new CouponDialog(getContext());
        }
        couponDialog.refreshData(couponEntities);
        couponDialog.showLabels(sku);
        couponDialog.show();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The reference is cleared after cancelling so that a later show, after re-attach, creates
        // a dialog with the current context.
        if (couponDialog != null) {
            couponDialog.cancel();
            couponDialog = null;
        }
    }
}
