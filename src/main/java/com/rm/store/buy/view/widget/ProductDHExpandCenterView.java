/*
 * Renders the collapsed trade-in block: a title, a subsidy badge with a colored "at most" saving
 * line, old and new phone pictures, and a colored sentence giving the estimated new-phone price
 * after recycling the old phone. The block starts hidden. bindData decides the visibility of the
 * block and of each line, and builds SpannableStrings whose color ranges come from searching the
 * formatted text for the currency symbol and a closing phrase. calcRecyclePrice uses the same mode
 * selection as the bottom panel and is clamped at zero. Taps on the exchange button do nothing
 * until a caller installs a listener through setExpandNowListener.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
 * 商品详情-以旧换新未展开的居中展示
 */
public class ProductDHExpandCenterView extends FrameLayout {

    // 标题
    private TextView titleText;

    // 补贴
    private TextView subsidyText;

    // 补贴优惠价格
    private TextView discountPriceText;

    // 旧机图片
    private ImageFilterView oldPhoneImage;

    // 新机图片
    private ImageFilterView newPhoneImage;

    // 预期回收价格
    private TextView newPhonePriceText;

    // 主按钮-立即换新
    private TextView exchangeNowView;

    // 省钱文字
    private String subsidyFormat = "";

    /**
     * Filled with the currency symbol and the estimated price. Its result must contain the
     * store_exchange_new_phone_about_end phrase for the coloring in bindData.
     */
    private String aboutFormat = "";

    /**
     * Shown in the discount line when there is no trade-in info to show.
     */
    private String hintText = "";

    public ProductDHExpandCenterView(@NonNull Context context) {
        super(context);
        initLayoutParams();
        initViews();
        // Read after initViews; all three constructors repeat the same lookups.
        subsidyFormat = getResources().getString(R.string.store_exchange_at_most_subsidy);
        aboutFormat = getResources().getString(R.string.store_exchange_new_phone_about);
        hintText = getResources().getString(R.string.store_dh_exchange_entrance_common_hint);
    }

    public ProductDHExpandCenterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutParams();
        initViews();
        subsidyFormat = getResources().getString(R.string.store_exchange_at_most_subsidy);
        aboutFormat = getResources().getString(R.string.store_exchange_new_phone_about);
        hintText = getResources().getString(R.string.store_dh_exchange_entrance_common_hint);
    }

    public ProductDHExpandCenterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutParams();
        initViews();
        subsidyFormat = getResources().getString(R.string.store_exchange_at_most_subsidy);
        aboutFormat = getResources().getString(R.string.store_exchange_new_phone_about);
        hintText = getResources().getString(R.string.store_dh_exchange_entrance_common_hint);
    }

    private void initViews() {
        // Inflated against this view so the XML layout params apply, then attached by addView.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_dh_expand_center, this, false);
        oldPhoneImage = itemView.findViewById(R.id.iv_old_phone);
        newPhoneImage = itemView.findViewById(R.id.iv_new_phone);

        titleText = itemView.findViewById(R.id.tv_title);
        subsidyText = itemView.findViewById(R.id.tv_subsidy);
        discountPriceText = itemView.findViewById(R.id.tv_discount_price);
        newPhonePriceText = itemView.findViewById(R.id.tv_new_phone_price);
        exchangeNowView = itemView.findViewById(R.id.tv_exchange_now);

        titleText.getPaint().setFakeBoldText(true);
        exchangeNowView.getPaint().setFakeBoldText(true);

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
        // Stays hidden until bindData shows it.
        setVisibility(GONE);
    }

    public void bindData(boolean isCanShow, DHExchangeInfoEntity exchangeInfoEntity, SkuEntity skuEntity, int purchaseType) {
        // A false isCanShow or a null SKU hides the block and keeps earlier content.
        if (!isCanShow || skuEntity == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // 以旧换新信息为空或不展示时，不展示补贴
        final boolean isHintNotDiscount = exchangeInfoEntity == null || !exchangeInfoEntity.isShow;

        // Without trade-in info, the discount line carries the generic hint and the subsidy badge
        // is hidden.
        if (isHintNotDiscount) {
            // 补贴
            subsidyText.setVisibility(GONE);
            // 优惠价格
            discountPriceText.setVisibility(VISIBLE);
            discountPriceText.setText(hintText);
        } else {
            // A zero or negative discountMoney hides both the badge and the discount line.
            if (exchangeInfoEntity.discountMoney > 0) {
                // 补贴
                subsidyText.setVisibility(VISIBLE);
                // 优惠价格
                discountPriceText.setVisibility(VISIBLE);
                // 补贴价格字符串拼接
                String discountPrice = String.format(subsidyFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(exchangeInfoEntity.discountMoney), "");
                // The first currency symbol splits the text. Everything before it is black, while
                // the symbol and everything after it use store_color_fe122f, and the whole string
                // is bold. The symbol must occur in the formatted text. An empty string is passed
                // as a third format argument.
                int currencySymbolIndex = discountPrice.indexOf(RegionConfig.getInstance().getCurrencySymbol());

                SpannableString spannableString = new SpannableString(discountPrice);
                // 前缀文字颜色
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.lanmenix.base.R.color.black)),
                        0, currencySymbolIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 货币标识和价格字符串颜色
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.store_color_fe122f)),
                        currencySymbolIndex, discountPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 整个字符串样式
                spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                        0, discountPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                discountPriceText.setText(spannableString);
            } else {
                // 补贴
                subsidyText.setVisibility(GONE);
                // 优惠价格
                discountPriceText.setVisibility(GONE);
            }
        }

        // 预期回收价格
        float recyclePrice = calcRecyclePrice(skuEntity, exchangeInfoEntity, purchaseType);
        // The recycle sentence is built even without trade-in info, when calcRecyclePrice returns
        // 0, but it is hidden below in that case.
        String recyclePriceText = String.format(aboutFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(recyclePrice));

        SpannableString spannableString = new SpannableString(recyclePriceText);
        // There are three color ranges. Text before the symbol and text from the closing phrase
        // onward use store_color_333333, and the symbol through the amount uses
        // store_color_fe122f. Both searches must find their text, and the symbol must come before
        // the closing phrase, for the ranges to be valid.
        int currencySymbolIndex = recyclePriceText.indexOf(RegionConfig.getInstance().getCurrencySymbol());
        int priceIndex = recyclePriceText.indexOf(getContext().getString(R.string.store_exchange_new_phone_about_end));
        // 默认颜色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.store_color_333333)),
                0, currencySymbolIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 预估回收价格颜色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.store_color_fe122f)),
                currencySymbolIndex, priceIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 结尾文字颜色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.store_color_333333)),
                priceIndex, recyclePriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        newPhonePriceText.setText(spannableString);

        // Only the visibility depends on isHintNotDiscount; the text is set either way.
        newPhonePriceText.setVisibility(isHintNotDiscount ? GONE : VISIBLE);

        // A null entity or an empty productLogo uses the default old-phone drawable.
        if (exchangeInfoEntity == null || TextUtils.isEmpty(exchangeInfoEntity.productLogo)) {
            // 没有旧机图片时展示默认图
            ImageLoader2.getInstance().loadResource(getContext(), R.drawable.store_dh_exchange_default_old_phone, oldPhoneImage);
        } else {
            ImageLoader2.getInstance().loadUrl(getContext(), exchangeInfoEntity.productLogo, oldPhoneImage);
        }
        // 新机图片加载
        List<CycleEntity> cycleList = skuEntity.getWindowPhoto();
        // Only the first window photo is used; with none, the previous image stays.
        if (cycleList != null && cycleList.size() > 0) {
            ImageLoader2.getInstance().loadUrl(getContext(), cycleList.get(0).getImage(), newPhoneImage);
        }
    }

    /**
     * Later checks overwrite earlier ones, so full presale wins over deposit presale, then limit
     * offer, then normal or benefit package.
     */
    private float calcRecyclePrice(SkuEntity skuEntity, DHExchangeInfoEntity exchangeInfoEntity, int purchaseType) {
        float price = 0;
        if (skuEntity == null || exchangeInfoEntity == null) {
            return price;
        }
        if (skuEntity.isNormalDetail() || skuEntity.isBenefitPackage()) {
            price = DecimalArithmetic.subtractFloat(skuEntity.getPrice(purchaseType), exchangeInfoEntity.recyclePrice);
        }
        if (skuEntity.isLimitOffer()) {
            // For a limit offer, this uses the coupon price (0 if null) when one exists, otherwise
            // actPrice; for example, an actPrice of 1299 minus a recyclePrice of 300 gives 999.
            price = DecimalArithmetic.subtractFloat(skuEntity.isHaveCouponPrice() ? skuEntity.useCouponPrice == null ? 0 : skuEntity.useCouponPrice.floatValue() :
                    skuEntity.actLimitOfferConfig.actPrice, exchangeInfoEntity.recyclePrice);
        }
        if (skuEntity.isDepositPresale()) {
            SkuDepositPresaleEntity depositPresaleEntity = skuEntity.depositPresaleSkuConfig;
            // Deposit plus balance is the total presale price, from which the recycle value is
            // subtracted.
            price = DecimalArithmetic.subtractFloat(DecimalArithmetic.addFloat(depositPresaleEntity.balanceAmount, depositPresaleEntity.depositAmount), exchangeInfoEntity.recyclePrice);
        }
        if (skuEntity.isFullPresale) {
            // Reads the price field directly, ignoring purchaseType.
            price = DecimalArithmetic.subtractFloat(skuEntity.price, exchangeInfoEntity.recyclePrice);
        }
        // For example, 999 against a recycle value of 1200 gives -201, which is shown as 0.
        if (price > 0) {
            return price;
        } else {
            return 0;
        }
    }

    /**
     * 立即换新按钮监听
     */
    public void setExpandNowListener(View.OnClickListener clickListener) {
        // Each call replaces any earlier click listener and installs a fresh press-feedback touch
        // listener.
        if (exchangeNowView == null) {
            return;
        }
        exchangeNowView.setOnClickListener(clickListener);
        exchangeNowView.setOnTouchListener(new PressFeedbackViewTouchListener(exchangeNowView));
    }
}
