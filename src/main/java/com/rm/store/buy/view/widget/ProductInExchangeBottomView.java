/*
 * A dismissible bottom bar offering a trade-in exchange. It is hidden at construction and shown by
 * bindExchange only when the SKU is bought by exchange, the region is India and the SKU supports
 * exchange. When the exchange config has a positive actual price, the bar shows a bonus line with
 * that amount in bold; otherwise it shows a general hint. Taps on the exchange button and on close
 * are reported through ExchangeBottomListener, and close also hides the bar.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rm.base.widget.RoundView;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

import pressfeedback.touch.PressFeedbackViewTouchListener;

/**
 * 兑换底部以旧换新入口
 */
public class ProductInExchangeBottomView extends FrameLayout {

    private TextView exchangeNowText;
    private TextView discountPriceText;
    private RoundView contentView;
    private String priceFormat = "";
    private String bonusFormat = "";
    private String exchangeHint = "";
    private ExchangeBottomListener listener;

    public ProductInExchangeBottomView(@NonNull Context context) {
        this(context, null);
    }

    public ProductInExchangeBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductInExchangeBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutParams();
        initViews();
        // Format strings are read once, after the views are built, and used on every bindExchange
        // call.
        priceFormat = getResources().getString(R.string.store_sku_price);
        bonusFormat = getResources().getString(R.string.store_get_limited_time_bonus_colon_format);
        exchangeHint = getResources().getString(R.string.store_dh_exchange_entrance_common_hint);
    }

    private void initViews() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_in_exchange_bottom, this, false);
        contentView = inflate.findViewById(R.id.view_content);
        discountPriceText = inflate.findViewById(R.id.tv_discount_price);
        exchangeNowText = inflate.findViewById(R.id.tv_exchange_now);
        exchangeNowText.getPaint().setFakeBoldText(true);
        contentView.setOnClickListener(ProductInExchangeBottomView::onContentClick);
        exchangeNowText.setOnClickListener(this::onExchangeNowClick);
        // The button gets a press-feedback touch listener in addition to its click listener.
        exchangeNowText.setOnTouchListener(new PressFeedbackViewTouchListener(exchangeNowText));
        inflate.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        contentView.setRadius(com.lanmenix.base.R.dimen.dp_40);
        addView(inflate);
    }

    private void initLayoutParams() {
        // In the constructor the view normally has no params yet, so new match-parent width and
        // wrap-content height params are made; params that do exist are resized instead.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        // 默认隐藏
        setVisibility(GONE);
    }

    /**
     * The empty listener still makes the content area clickable, so taps on the bar are consumed
     * rather than passing to the views behind it.
     */
    private static void onContentClick(View v) {
        // 不做操作
    }

    /**
     * 立即兑换
     */
    private void onExchangeNowClick(View v) {
        if (listener != null) {
            listener.onExchangeClick();
        }
    }

    /**
     * 关闭
     */
    private void onCloseClick(View v) {
        // The bar hides itself before notifying, so the listener already sees it gone.
        setVisibility(GONE);
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * 绑定兑换信息
     */
    public void bindExchange(boolean isSkuByExchange, SkuEntity skuEntity) {
        // Conditions are checked left to right, so a null SKU is caught before isSupportExchange
        // is called on it.
        if (!isSkuByExchange || !RegionHelper.get().isIndia() || skuEntity == null || !skuEntity.isSupportExchange()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // 具体优惠可获得旧机预估抵扣金额，则显示具体金额
            if (skuEntity.exchangeConfig.getTrueActPrice() > 0) {
                // The same amount is formatted on its own and inside the bonus sentence; the
                // standalone text is found within the sentence to mark where the bold span goes.
                String price = String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(skuEntity.exchangeConfig.getTrueActPrice()));
                String amountString = String.format(bonusFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(skuEntity.exchangeConfig.getTrueActPrice()));
                // 抵扣金额加粗显示
                SpannableString spannableString = new SpannableString(amountString);
                // E.g. if the price text starts at character 20 of the sentence and is 6
                // characters long, the bold span covers 20 to 26.
                int start = amountString.indexOf(price);
                int end = start + price.length();
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                discountPriceText.setText(spannableString);
            } else {
                discountPriceText.setText(exchangeHint);
            }
        }
    }

    public void setListener(ExchangeBottomListener listener) {
        this.listener = listener;
    }

    public interface ExchangeBottomListener {
        /**
         * 点击立即兑换
         */
        void onExchangeClick();

        /**
         * 点击关闭
         */
        void onClose();
    }

}
