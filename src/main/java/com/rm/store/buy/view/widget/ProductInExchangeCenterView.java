/*
 * A card for a product's exchange offer that stays hidden until updateSku receives an eligible
 * SKU, then shows a bonus price and a not-combinable note. On construction it subscribes to an
 * RxBus key and cancels the open exchange dialog whenever that event arrives. showExchangeDialog
 * builds a ProductExchangeDeviceDialog from the SKU stored by updateSku, so updateSku must run
 * first for the dialog to get a SKU. unsubscribeEvents disposes the bus subscription when the host
 * is done with the view.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.bus.RxBus;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.web.H5Activity;

import io.reactivex.disposables.Disposable;

import pressfeedback.touch.PressFeedbackViewTouchListener;

/**
 * bonus exchange card view
 */
public class ProductInExchangeCenterView extends FrameLayout {
    /**
     * SKU last accepted by updateSku and passed to the exchange dialog; it stays null if no
     * eligible SKU has been given, and an ineligible SKU later does not clear it.
     */
    private SkuEntity sku;

    private TextView discountPrice;
    private TextView notApplicable;
    private TextView exchangeNow;

    /**
     * Created in the constructor; unsubscribeEvents disposes it and sets it to null, so a second
     * call does nothing.
     */
    private Disposable subscription;
    /**
     * The one dialog this view holds; showExchangeDialog replaces it and a bus event cancels it.
     */
    private ProductExchangeDeviceDialog exchangeDialog;
    /**
     * Filled in updateSku with the currency symbol and the formatted price; empty until the
     * constructor loads the string resource.
     */
    private String bonusFormat = "";

    public ProductInExchangeCenterView(@NonNull Context context) {
        this(context, null);
    }

    public ProductInExchangeCenterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductInExchangeCenterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The event handler only touches exchangeDialog, so subscribing before initView has built
        // the child views is fine.
        subscribeEvents();
        initLayoutParams();
        initView();
        bonusFormat = getResources().getString(R.string.store_get_limited_time_bonus_colon_format);
    }

    private void subscribeEvents() {
        // Each event on the key "store_exchange_order_create_end" cancels the open dialog; errors
        // go to ignoreError.
        subscription = RxBus.getInstance().subscribeKey(
                "store_exchange_order_create_end",
                (object) -> {
                    onOrderCreateEnd(object);
                },
                (throwable) -> ignoreError(throwable)
        );
    }

    private void initView() {
        // Inflated with attachToRoot false and added with addView, so the layout root keeps its
        // own layout params inside this FrameLayout.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_in_exchange_center, this, false);

        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);

        TextView tvDescription = rootView.findViewById(R.id.tv_exchange_how_work);
        tvDescription.getPaint().setUnderlineText(true);
        tvDescription.setOnClickListener(this::onHowWorkClick);

        discountPrice = rootView.findViewById(R.id.tv_discount_price);
        discountPrice.getPaint().setFakeBoldText(true);
        notApplicable = rootView.findViewById(R.id.tv_not_applicable);

        exchangeNow = rootView.findViewById(R.id.tv_exchange_now);
        exchangeNow.getPaint().setFakeBoldText(true);

        addView(rootView);
    }

    private void initLayoutParams() {
        // Whether or not params already exist, the card ends up filling the parent's width and
        // wrapping its height.
        FrameLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        if (params == null) {
            params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        } else {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(params);
        // Stays hidden until updateSku finds an eligible SKU.
        setVisibility(GONE);
    }

    private void onOrderCreateEnd(String objectKey) throws Exception {
        // The event's key is not used; any event just cancels the current dialog.
        if (exchangeDialog != null) {
            exchangeDialog.cancel();
        }
    }

    private static void ignoreError(Throwable throwable) throws Exception {

    }

    private void onHowWorkClick(View view) {
        // The view's context must be an Activity, or this cast throws ClassCastException.
        H5Activity.start((Activity) this.getContext(), StoreUrlConfig.getInstance().getIndiaHomeUrl());
    }

    public void updateSku(SkuEntity sku) {
        // Shown only in the India region, for a non-null SKU that supports exchange and has an
        // exchange config; every other case hides the whole card.
        if (!RegionHelper.get().isIndia() || sku == null || !sku.isSupportExchange() || sku.exchangeConfig == null) {
            setVisibility(GONE);
            return;
        }
        this.sku = sku;
        setVisibility(VISIBLE);
        // A positive price shows the bonus line, for example 500 gives the bonus format filled
        // with the currency symbol and FormatUtil.formatPrice(500). Zero or below hides both the
        // price and the not-applicable lines.
        float trueActPrice = sku.exchangeConfig.getTrueActPrice();
        if (trueActPrice > 0) {
            discountPrice.setVisibility(VISIBLE);
            discountPrice.setText(String.format(bonusFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(trueActPrice)));
            String canNotBeCombinedWithStr = sku.exchangeConfig.getCanNotBeCombinedWithStr(getContext());
            if (!TextUtils.isEmpty(canNotBeCombinedWithStr)) {
                notApplicable.setVisibility(VISIBLE);
                notApplicable.setText(canNotBeCombinedWithStr);
            } else {
                notApplicable.setVisibility(GONE);
            }
        }else{
            discountPrice.setVisibility(GONE);
            notApplicable.setVisibility(GONE);
        }
    }

    public void unsubscribeEvents() {
        if (subscription != null) {
            RxBus.getInstance().disposeAll(subscription);
            subscription = null;
        }
    }

    public void showExchangeDialog(DetailsOrderPostEntity detailsOrderPostEntity) {
        // A null entity leaves any open dialog in place. Otherwise the old dialog is cancelled
        // first, so the view holds at most one.
        if (detailsOrderPostEntity == null) {
            return;
        }

        if (exchangeDialog != null) {
            exchangeDialog.cancel();
        }
        exchangeDialog = new ProductExchangeDeviceDialog(getContext());
        exchangeDialog.setData(sku, detailsOrderPostEntity);
        exchangeDialog.show();
    }

    public void setAvailNowClickListener(OnClickListener clickListener) {
        // exchangeNow is set by initView in the constructor, so this check only matters if
        // inflation did not find the view.
        if (exchangeNow == null) {
            return;
        }
        exchangeNow.setOnClickListener(clickListener);
        // A press-feedback touch listener is attached together with the click listener.
        exchangeNow.setOnTouchListener(new PressFeedbackViewTouchListener(exchangeNow));
    }
}
