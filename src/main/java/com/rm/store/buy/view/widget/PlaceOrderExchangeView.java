/*
 * Shows the trade-in block of the place-order page. bindEntity is its only entry point. It hides
 * the view unless the region is India and the entity is non-null with a non-zero supportType. It
 * then fills title, bonus, total and deferred hint according to supportType, and in every visible
 * case fills device name, quote and cover image. The view keeps no state besides its child views,
 * so each call rewrites every text field from the entity passed in.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.PlaceOrderExchangeEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

public class PlaceOrderExchangeView extends FrameLayout {
    private ImageView coverImage;

    private TextView titleText;
    private TextView deviceText;
    private TextView quoteText;
    private TextView discountText;
    private TextView totalText;
    private TextView deferredHintText;

    public PlaceOrderExchangeView(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so setup runs once, with
        // defStyleAttr 0.
        this(context, null);
    }


    public PlaceOrderExchangeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaceOrderExchangeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fixLayoutParams();
        initView();
    }

    private void initView() {
        // Inflating against this with attachToRoot false lets the layout root's own width and
        // height attributes become its params before addView.
        View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_place_order_exchange, this, false);
        titleText = layoutView.findViewById(R.id.tv_title_exchange);
        titleText.getPaint().setFakeBoldText(true);
        deviceText = layoutView.findViewById(R.id.tv_title_device_exchange);
        quoteText = layoutView.findViewById(R.id.tv_quote_exchange);
        discountText = layoutView.findViewById(R.id.tv_discount_exchange);
        totalText = layoutView.findViewById(R.id.tv_price_total_exchange);
        deferredHintText = layoutView.findViewById(R.id.tv_hint_deferred);
        coverImage = layoutView.findViewById(R.id.iv_cover_exchange);
        addView(layoutView);
    }

    private void fixLayoutParams() {
        LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        this.setLayoutParams(layoutParams);
    }

    public void bindEntity(PlaceOrderExchangeEntity exchangeEntity) {
        // The null check runs before supportType is read. A null entity or supportType 0 hides the
        // block even in India, and any other region hides it whatever the entity holds.
        if (RegionHelper.get().isIndia() && (exchangeEntity != null && exchangeEntity.supportType != 0)) {
            this.setVisibility(VISIBLE);
            switch (exchangeEntity.supportType) {
                // Types 1 and 2 differ only in the word placed into the title format and in
                // whether the deferred hint shows.
                case 1:
                    titleText.setText(String.format(getResources().getString(R.string.store_exchange_buy_with_format), getResources().getString(R.string.store_instant)));
                    discountText.setText(String.format(getResources().getString(R.string.store_limited_time_bonus_colon_format), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(exchangeEntity.actPrice)));
                    // The bonus line shows only for a positive actPrice. At 0 or below it is
                    // hidden, though its text is still set.
                    discountText.setVisibility(exchangeEntity.actPrice > 0 ? VISIBLE : GONE);
                    totalText.setText(String.format(getResources().getString(R.string.store_exchange_device_value_total_colon_format), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(exchangeEntity.exchangeDiscountAmount)));
                    deferredHintText.setVisibility(GONE);
                    break;
                case 2:
                    titleText.setText(String.format(getResources().getString(R.string.store_exchange_buy_with_format), getResources().getString(R.string.store_deferred)));
                    discountText.setText(String.format(getResources().getString(R.string.store_limited_time_bonus_colon_format), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(exchangeEntity.actPrice)));
                    discountText.setVisibility(exchangeEntity.actPrice > 0 ? VISIBLE : GONE);
                    totalText.setText(String.format(getResources().getString(R.string.store_exchange_device_value_total_colon_format), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(exchangeEntity.exchangeDiscountAmount)));
                    deferredHintText.setVisibility(VISIBLE);
                    break;
                // Any other non-zero type keeps the block visible with an empty title, bonus and
                // total, but still fills device, quote and image below.
                default:
                    titleText.setText("");
                    discountText.setText("");
                    discountText.setVisibility(GONE);
                    totalText.setText("");
                    deferredHintText.setVisibility(GONE);
                    break;
            }
            // These three run for every visible type, so they are always refreshed together.
            deviceText.setText(String.format(getResources().getString(R.string.store_exchange_device_colon_format), exchangeEntity.deviceName));
            quoteText.setText(String.format(getResources().getString(R.string.store_quote_colon_format), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(exchangeEntity.devicePrice)));
            ImageLoader2.getInstance().loadUrl(getContext(), exchangeEntity.image, coverImage);
        } else {
            this.setVisibility(GONE);
        }
    }
}
