/*
 * Renders one cart line item as the only child of a vertical LinearLayout, rebuilt from a
 * CartListEntity on each setData call. createItemView inflates the row, styles it by displayStatus
 * (1 is opaque and interactive; any other value dims the row and hides or disables its controls)
 * and wires the click handlers. The handlers do not edit the entity or redraw the row. Check,
 * quantity, edit and delete events go to the one CartChangeListener and are dropped when none is
 * set. Opening the product detail page and showing the selling-point dialog happen inside this
 * view.
 */
package com.rm.store.cart.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SkuLimitOfferEntity;
import com.rm.store.buy.model.entity.SkuSellingPointEntity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.widget.ProductSellingPointDialog;
import com.rm.store.cart.model.entity.CartListEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.ServerTimeSync;

import java.util.List;

import pressfeedback.touch.PressFeedbackViewTouchListener;

/**
 * 加车产品Item对象
 *
 */
public class CartProductView extends LinearLayout {

    /**
     * The single receiver of row events; every handler checks it for null, so events are silently
     * ignored until setOnChangeListener is called.
     */
    private CartChangeListener changeListener;

    /**
     * All three constructors end in initLayout so the view has the same sizing and orientation
     * however it is created.
     */
    public CartProductView(Context context) {
        super(context);

        initLayout();
    }

    /**
     * Constructor used when inflating a view from XML.
     */
    public CartProductView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * Perform inflation from XML and apply a class-specific base style from a theme attribute.
     */
    public CartProductView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * Builds a fresh row each time, reading the entity once, so later changes to the entity show
     * only after the next setData.
     */
    private View createItemView(CartListEntity cartListEntity) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_cart_prodcut, this, false);
        //事件处理
        ImageView ivChoice = itemView.findViewById(R.id.iv_choice);
        // Only status 1 gets the selectable oval with its selected state taken from isCheck; other
        // statuses get the disabled drawable and keep the default selected state.
        if (cartListEntity.displayStatus == 1) {
            ivChoice.setImageResource(R.drawable.store_common_selector_oval2);
            ivChoice.setSelected(cartListEntity.isCheck);
        } else {
            ivChoice.setImageResource(R.drawable.store_common_oval_no_enable);
        }
        // The listener is attached in every status; onCheckClick itself ignores taps only for
        // status 2.
        ivChoice.setOnClickListener(v -> onCheckClick(cartListEntity, v));
        ivChoice.setOnTouchListener(new PressFeedbackViewTouchListener(ivChoice));
        ImageView ivSkuCover = itemView.findViewById(R.id.iv_sku_cover);
        ImageLoader2.getInstance().loadUrl(getContext(), cartListEntity.getFirstOverviewUrl(), ivSkuCover);
        // The cover fades to 0.5 for non-active rows while text elements below use 0.4.
        ivSkuCover.setAlpha(cartListEntity.displayStatus == 1 ? 1.0F : 0.5F);
        itemView.findViewById(R.id.view_content).setOnLongClickListener(v -> onContentLongClick(v));
        itemView.findViewById(R.id.view_content).setOnClickListener(v -> onContentClick(cartListEntity, v));
        TextView tvSkuName = itemView.findViewById(R.id.tv_sku_name);
        tvSkuName.getPaint().setFakeBoldText(true);
        // itemType 4 rows show the SKU name instead of the product name.
        tvSkuName.setText(cartListEntity.itemType == 4 ? cartListEntity.skuName : cartListEntity.productName);
        tvSkuName.setAlpha(cartListEntity.displayStatus == 1 ? 1.0F : 0.4F);
        TextView tvSkuColor = itemView.findViewById(R.id.tv_sku_color);
        tvSkuColor.setVisibility(TextUtils.isEmpty(cartListEntity.getColorName()) ? GONE : VISIBLE);
        tvSkuColor.setText(cartListEntity.getColorName());
        tvSkuColor.setAlpha(cartListEntity.displayStatus == 1 ? 1.0F : 0.4F);
        TextView tvSkuStorage = itemView.findViewById(R.id.tv_sku_storage);
        // The storage text is built with a " | " separator even when skuSpec is empty, but the
        // view is then GONE, so the separator never shows alone.
        tvSkuStorage.setVisibility(TextUtils.isEmpty(cartListEntity.skuSpec) ? GONE : VISIBLE);
        tvSkuStorage.setText(" | " + cartListEntity.skuSpec);
        tvSkuStorage.setAlpha(cartListEntity.displayStatus == 1 ? 1.0F : 0.4F);
        TextView tvSkuPrice = itemView.findViewById(R.id.tv_sku_price);
        tvSkuPrice.getPaint().setFakeBoldText(true);
        // Indonesian region uses the compact price format; both paths feed the same
        // currency-symbol plus price format string.
        String price = RegionHelper.get().isIndonesian() ? FormatUtil.formatPriceCompact(cartListEntity.nowPrice) : FormatUtil.formatPrice(cartListEntity.nowPrice);
        tvSkuPrice.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), price));
        tvSkuPrice.setAlpha(cartListEntity.displayStatus == 1 ? 1.0F : 0.4F);
        TextView tvSkuOriginPrice = itemView.findViewById(R.id.tv_sku_original_price);
        // setFlags replaces every paint flag, leaving only strike-through and anti-aliasing on the
        // original-price text.
        tvSkuOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        String mrpPrice = RegionHelper.get().isIndonesian() ? FormatUtil.formatPriceCompact(cartListEntity.getCartOriginPrice()) : FormatUtil.formatPrice(cartListEntity.getCartOriginPrice());
        if (cartListEntity.hasCartOriginPrice()) {
            tvSkuOriginPrice.setText(String.format(getContext().getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), mrpPrice));
            tvSkuOriginPrice.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space reserved, so rows with and without an
            // original price line up.
            tvSkuOriginPrice.setVisibility(View.INVISIBLE);
        }
        FrameLayout fl_sku_num_quantity = itemView.findViewById(R.id.fl_sku_num_quantity);
        fl_sku_num_quantity.setAlpha(cartListEntity.displayStatus == 1 ? 1.0F : 0.4F);
        CartProductQuantityView quantityView = itemView.findViewById(R.id.view_cart_quantity);
        // For status 1 the picker allows 1 to maxQuantity and is shown only when isQuantity asks
        // for edit mode; otherwise the range is pinned to the current count, e.g. skuCount 3 gives
        // 3..3, so no other value can be picked.
        if (cartListEntity.displayStatus == 1) {
            quantityView.setVisibility(cartListEntity.isQuantity ? VISIBLE : GONE);
            quantityView.setRange(1, cartListEntity.maxQuantity);
            quantityView.setNum(cartListEntity.skuCount);
        } else {
            quantityView.setVisibility(View.GONE);
            quantityView.setRange(cartListEntity.skuCount, cartListEntity.skuCount);
        }
        // isQuantity is consumed here, so the next rebuild shows the picker closed unless the flag
        // is set again first.
        cartListEntity.isQuantity = false;
        quantityView.setOnChangeListener(num -> onQuantityPicked(num));
        TextView tvSkuNum = itemView.findViewById(R.id.tv_sku_num);
        // Shows the count as text, e.g. skuCount 2 gives " x2".
        tvSkuNum.setText(" x" + cartListEntity.skuCount);
        tvSkuNum.setAlpha(cartListEntity.displayStatus == 1 ? 1.0F : 0.4F);
        // Tapping the count text is how the picker is opened; see onQuantityEditClick.
        tvSkuNum.setOnClickListener(v -> onQuantityEditClick(cartListEntity, tvSkuNum, quantityView, v));

        TextView tvStateChange = itemView.findViewById(R.id.tv_state_changed);
        // Status 1 rows with an offer config show only offer hints. The expired hint needs status
        // 2. The price-drop hint appears only when neither of those branches applies and
        // priceChangedAmount is negative.
        if (cartListEntity.displayStatus == 1 && cartListEntity.limitOfferConfig != null) {
            // 如果订单跟着活动，需要提示活动状态
            if (cartListEntity.limitOfferConfig.actStatus == 0
                    && cartListEntity.limitOfferConfig.noticeTime <= ServerTimeSync.getInstance().getServerTime()
                    && cartListEntity.limitOfferConfig.startTime > ServerTimeSync.getInstance().getServerTime()) {
                // Forecast hint: actStatus 0 and server time t with noticeTime <= t < startTime,
                // e.g. notice 100, start 200, t 150 shows it, while t 200 does not.
                tvStateChange.setVisibility(VISIBLE);
                tvStateChange.setText(String.format(getContext().getResources().getString(R.string.store_offer_forecast_hint)
                        , cartListEntity.limitOfferConfig.getOfferStartTime(), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(cartListEntity.limitOfferConfig.actPrice)));
                tvStateChange.setTextColor(getResources().getColor(R.color.store_color_ff8533));
            } else if (cartListEntity.limitOfferConfig.actStatus == 1
                    && !cartListEntity.limitOfferConfig.isHideCountdown) {

                // Running offer (actStatus 1) shows its end time unless the countdown is flagged
                // hidden.
                tvStateChange.setVisibility(VISIBLE);
                tvStateChange.setText(String.format(getContext().getResources().getString(R.string.store_offer_date_end_hint), cartListEntity.limitOfferConfig.getOfferEndTime()));
                tvStateChange.setTextColor(getResources().getColor(R.color.store_color_ff8533));
            } else {
                // Text is cleared as well as hidden so stale hint text is not left on the view.
                tvStateChange.setVisibility(GONE);
                tvStateChange.setText("");
            }
        } else if (cartListEntity.displayStatus == 2) {
            // 显示记录更新为失效
            tvStateChange.setVisibility(VISIBLE);
            tvStateChange.setText(getResources().getString(R.string.store_item_expired_hint));
            tvStateChange.setTextColor(getResources().getColor(R.color.store_color_666666));
        } else if (cartListEntity.hasPriceChanged && cartListEntity.priceChangedAmount < 0) {
            tvStateChange.setVisibility(VISIBLE);
            // The drop is stored as a negative amount and negated for display, e.g. -50 is shown
            // as 50.
            tvStateChange.setText(String.format(getResources().getString(R.string.store_price_dropped_hint), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(-cartListEntity.priceChangedAmount)));
            tvStateChange.setTextColor(getResources().getColor(R.color.store_color_ff8533));
        } else {
            tvStateChange.setVisibility(GONE);
            tvStateChange.setText("");
        }
        //按钮
        LinearLayout llOffersSku = itemView.findViewById(R.id.ll_offers_sku);
        // A null selling-point list counts as zero entries.
        int offersSkuNum = cartListEntity.skuDescInfoDtoList == null ? 0 : cartListEntity.skuDescInfoDtoList.size();
        if (cartListEntity.displayStatus == 1) {
            llOffersSku.setVisibility(offersSkuNum == 0 ? GONE : VISIBLE);
        } else {
            llOffersSku.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden; onOffersClick returns early for
        // zero entries.
        llOffersSku.setOnClickListener(v -> onOffersClick(offersSkuNum, cartListEntity, v));
        TextView tvOfferSku = itemView.findViewById(R.id.tv_offers_sku);
        // The plural format is used only for more than one entry; 0 and 1 use the singular string.
        tvOfferSku.setText(String.format(getResources().getString(offersSkuNum > 1 ? R.string.store_offers_num_format : R.string.store_offer_num_format), offersSkuNum));
        CartProductAdditionView additionView = itemView.findViewById(R.id.view_additions);
        // Changes inside the additions view are reported to the listener as onDelete.
        additionView.setOnChangeListener(() -> onAdditionChanged());
        additionView.bindData(cartListEntity);
        return itemView;
    }

    /**
     * Forces full width, content height and vertical stacking; when no layout params are attached
     * yet, new ones are created.
     */
    private void initLayout() {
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

    /**
     * Sends the opposite of the entity's current isCheck; the icon itself changes only when
     * setData rebuilds the row.
     */
    private void onCheckClick(CartListEntity cartListEntity, View v) {
        if (cartListEntity.displayStatus == 2) {
            return;
        }
        if (changeListener != null) {
            changeListener.onCheckChanged(!cartListEntity.isCheck);
        }
    }


    /**
     * Returning true consumes the long press, so the plain click handler on the same view does not
     * also fire.
     */
    private boolean onContentLongClick(View v) {
        if (changeListener != null) {
            changeListener.onDelete();
        }
        return true;
    }

    /**
     * The context is cast to Activity, so this view must be created with an Activity context for
     * the detail page to open; itemType 4 rows never navigate.
     */
    private void onContentClick(CartListEntity cartListEntity, View v) {
        if (cartListEntity.itemType == 4) {
            return;
        }
        ProductDetailActivity.start((Activity) getContext(), cartListEntity.productId,"cartTab");
    }


    private void onQuantityPicked(int num) {
        if (changeListener != null) {
            changeListener.onQuantityChanged(num);
        }
    }

    /**
     * Switches the count text to the picker locally before notifying the listener; non-active rows
     * ignore the tap.
     */
    private void onQuantityEditClick(CartListEntity cartListEntity, TextView tvSkuNum, CartProductQuantityView quantityView, View v) {
        if (cartListEntity.displayStatus != 1) {
            return;
        }
        tvSkuNum.setVisibility(View.GONE);
        quantityView.setVisibility(View.VISIBLE);
        if (changeListener != null) {
            changeListener.onEditQuantity();
        }
    }

    /**
     * Passes the dialog a minimal SkuEntity carrying only the product and SKU ids, plus the
     * entity's selling-point list.
     */
    private void onOffersClick(int offersSkuNum, CartListEntity cartListEntity, View v) {
        if (offersSkuNum == 0) {
            return;
        }

        SkuEntity skuEntity = new SkuEntity();
        skuEntity.productId = cartListEntity.productId;
        skuEntity.skuId = cartListEntity.skuId;
        ProductSellingPointDialog productSellingPointDialog = new ProductSellingPointDialog(getContext());
        productSellingPointDialog.updateData(skuEntity, cartListEntity.skuDescInfoDtoList);
        productSellingPointDialog.show();
    }

    private void onAdditionChanged() {
        if (changeListener != null) {
            changeListener.onDelete();
        }
    }


    /**
     * 设置数据
     */
    public void setData(CartListEntity cartListEntity) {
        // Clearing first keeps at most one row child; a null entity leaves the view empty and
        // GONE.
        removeAllViews();
        if (cartListEntity == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        addView(createItemView(cartListEntity));
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnChangeListener(CartChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Callbacks carry no entity or position, so the listener has to know which cart item this view
     * is showing.
     */
    public interface CartChangeListener {
        /**
         * 选中状态变化
         */
        void onCheckChanged(boolean isCheck);

        /**
         * 编辑数量
         */
        void onEditQuantity();

        /**
         * 数量变化
         */
        void onQuantityChanged(int num);

        /**
         * 删除
         */
        void onDelete();
    }
}
