/*
 * Trade-in card showing a product, its recycle price and an optional subsidy line. bind hides the
 * card outside the China region, or when the item is null, flagged hidden or has no recycle link.
 * Otherwise it fills the image, name and prices and wires the exchange button. The exchange button
 * opens the recycle link in the web activity for a logged-in user and the login screen otherwise.
 */
package com.lanmenix.store.home.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.home.model.entity.MineTradeInsEntity;
import com.lanmenix.store.user.view.LoginActivity;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.web.H5Activity;

/**
 * 以旧换新卡片view
 */
public class MineTradeInsView extends FrameLayout {

    private TextView titleView;
    private ImageView productImage;
    private TextView productNameView;
    private TextView recyclePriceView;
    private TextView discountPriceView;
    private TextView exchangeView;

    public MineTradeInsView(@NonNull Context context) {
        this(context, null);
    }

    public MineTradeInsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineTradeInsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(
            R.layout.item_mine_trade_ins, null, false);

        titleView = contentView.findViewById(R.id.tv_title);
        productImage = contentView.findViewById(R.id.iv_product);
        productNameView = contentView.findViewById(R.id.tv_product);
        recyclePriceView = contentView.findViewById(R.id.tv_recycle_price);
        discountPriceView = contentView.findViewById(R.id.tv_discount_price);
        exchangeView = contentView.findViewById(R.id.tv_exchange);

        // The inflated layout is the single child; the id lookups above must happen before or
        // after this with the same result, since they search contentView itself.
        addView(contentView);
    }

    /**
     * 立即兑换
     *
     * @param item 点击数据
     * @param v    {@link View}
     */
    private void onExchangeClick(MineTradeInsEntity item, View v) {
        // Login is checked at click time, not at bind time, so logging in between the two takes
        // effect.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            H5Activity.start((Activity) getContext(), item.recycleLink);
        } else {
            LoginActivity.start((Activity) getContext());
        }
    }

    /**
     * 绑定数据
     *
     * @param item 当前数据
     */
    public void bind(MineTradeInsEntity item) {
        // 以旧换新只支持中国
        if (!RegionHelper.get().isChina()) {
            setVisibility(GONE);
            return;
        }
        // A missing recycle link hides the card, since the exchange button would have nowhere to
        // go.
        if (item == null || !item.isShow || TextUtils.isEmpty(item.recycleLink)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Setting fake bold on each bind has no cumulative effect; it only ensures the title paint
        // is bold.
        titleView.getPaint().setFakeBoldText(true);
        ImageLoader2.getInstance().loadUrl(getContext(), item.productLogo, productImage);
        productNameView.setText(item.productName);
        // The recycle price is built as a styled span by the shared price formatter at the
        // standard price text size.
        SpannableString priceSpan = FormatUtil.buildPriceSpan(getContext(), item.recyclePrice, TextSizeConfig.PRICE_TEXT_SIZE);
        recyclePriceView.setText(priceSpan);
        // A subsidy of zero or less hides the line; a positive amount is shown with the region's
        // currency symbol and the formatted price.
        if (item.discountMoney > 0) {
            discountPriceView.setVisibility(VISIBLE);
            discountPriceView.setText(String.format(getContext().getString(R.string.with_subsidy),
                RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(item.discountMoney)));
        } else {
            discountPriceView.setVisibility(GONE);
        }

        // The listener captures this bind's item, so a later bind replaces it.
        exchangeView.setOnClickListener(v -> onExchangeClick(item, v));
    }
}
