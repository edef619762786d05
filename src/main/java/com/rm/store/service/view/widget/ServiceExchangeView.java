/*
 * Shows a trade-in card with a product image, name, recycle price, an optional subsidy line and an
 * exchange button. setData decides visibility in order: region, module status, then the exchange
 * data's show flag and link. Only when all pass does it fill the fields. setData also stores the
 * exchange entity that onExchangeClick reads. The button reports a click event, then opens the
 * recycle link in H5Activity for a logged-in user, or the login screen otherwise.
 */
package com.rm.store.service.view.widget;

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
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.service.model.entity.ServiceItemEntity;
import com.rm.store.service.model.entity.ServiceItemExchangeEntity;
import com.rm.store.web.H5Activity;

import java.util.HashMap;

public class ServiceExchangeView extends FrameLayout {

    // view
    private TextView titleView;
    /**
     * The following views are found once in initView and filled on every visible setData.
     */
    private ImageView productImage;
    private TextView productNameView;
    private TextView recyclePriceView;
    private TextView discountPriceView;
    private TextView exchangeButton;

    private ServiceItemExchangeEntity exchangeEntity;

    public ServiceExchangeView(@NonNull Context context) {
        this(context, null);
    }

    public ServiceExchangeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceExchangeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_main_service_exchange_item, null, false);
        titleView = view.findViewById(R.id.tv_exchange_title);
        titleView.getPaint().setFakeBoldText(true);
        productImage = view.findViewById(R.id.iv_exchange_product);
        productNameView = view.findViewById(R.id.tv_exchange_product);
        recyclePriceView = view.findViewById(R.id.tv_exchange_recycle_price);
        discountPriceView = view.findViewById(R.id.tv_exchange_discount_price);
        exchangeButton = view.findViewById(R.id.tv_exchange_exchange);
        exchangeButton.getPaint().setFakeBoldText(true);
        exchangeButton.setOnClickListener(v -> onExchangeClick(v));
        addView(view);
    }

    /**
     * Login is checked at tap time, not in setData, so logging in after the card is drawn lets the
     * next tap open the link.
     */
    private void onExchangeClick(View view) {
        // Nothing happens until a setData call has supplied exchange data.
        if (exchangeEntity == null) {
            return;
        }
        // The event always uses the fixed tag "h5", because this button's only destination is a
        // web page.
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent("h5", StoreUserSession.getInstance().isLoggedIn()).build();
        RmStoreStatisticsHelper.getInstance().onEvent("serviceExchangeV2", "service", params);
        if (StoreUserSession.getInstance().isLoggedIn()) {
            H5Activity.start((Activity) getContext(), exchangeEntity.recycleLink);
        } else {
            RmStoreActivityStartHelper.get().startLogin((Activity) getContext());
        }
    }

    public void setData(final ServiceItemEntity entity) {
        // Outside the China region the card is always hidden, whatever the data says.
        if (!RegionHelper.get().isChina()) {
            setVisibility(GONE);
            return;
        }
        // A missing common block counts as enabled; only an explicit false module status hides the
        // card.
        if (entity == null
                || (entity.commonEntity != null && !entity.commonEntity.moduleStatus)) {
            setVisibility(GONE);
            return;
        }
        // The entity is stored before validation, so the field reflects the latest data passed in.
        exchangeEntity = entity.exchangeEntity;
        if (exchangeEntity == null
                || !exchangeEntity.isShow
                || TextUtils.isEmpty(exchangeEntity.recycleLink)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (entity.commonEntity == null) {
            titleView.setVisibility(GONE);
        } else {
            // Unlike the other sections, the title hides only on an empty title, since this card
            // has no "more" entry.
            titleView.setVisibility(TextUtils.isEmpty(entity.commonEntity.title) ? GONE : VISIBLE);
            titleView.setText(entity.commonEntity.title);
        }
        ImageLoader2.getInstance().loadUrl(getContext(), exchangeEntity.productLogo, productImage);
        productNameView.setText(exchangeEntity.productName);

        // 拼接回收价格
        SpannableString priceSpan = FormatUtil.buildPriceSpan(getContext(), exchangeEntity.recyclePrice, TextSizeConfig.PRICE_TEXT_SIZE);
        recyclePriceView.setText(priceSpan);

        // 拼接优惠价格
        if (exchangeEntity.discountMoney > 0) {
            discountPriceView.setVisibility(VISIBLE);
            String discountValue = String.format(getContext().getString(R.string.store_with_subsidy),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(exchangeEntity.discountMoney));
            discountPriceView.setText(discountValue);
        } else {
            discountPriceView.setVisibility(android.view.View.GONE);
        }
    }
}
