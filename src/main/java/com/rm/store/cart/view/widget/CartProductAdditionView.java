/*
 * Renders a cart entry's addition items as a vertical stack, one inflated row per item. bindData
 * is the only entry point: it drops every existing row and rebuilds from the entity, so calling it
 * again with new data never leaves stale rows. Each row shows a tag, cover, name, description,
 * current and struck-through original price in the region's currency, and quantity.
 */
package com.rm.store.cart.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.rm.store.R;
import com.rm.store.cart.model.entity.CartListAdditionEntity;
import com.rm.store.cart.model.entity.CartListEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

/**
 * 购物车商品下的赠品、加购等附加商品，每个一行
 */
public class CartProductAdditionView extends LinearLayout {

    private OnChangeListener mChangeListener;

    public CartProductAdditionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CartProductAdditionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public CartProductAdditionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setOnChangeListener(OnChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    public void bindData(CartListEntity cartListEntity) {
        // Rows are cleared before the emptiness check, so a null entity or an empty list also
        // hides the view with no children left behind.
        removeAllViews();
        if (cartListEntity == null || cartListEntity.additionItems == null || cartListEntity.additionItems.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (CartListAdditionEntity additionEntity : cartListEntity.additionItems) {
            addView(createItemView(additionEntity));
        }
    }

    private View createItemView(CartListAdditionEntity additionEntity) {
        // Inflating with this as parent but attachToRoot false gives the row this layout's params;
        // bindData adds it itself.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_place_order_prodcut_child, this, false);
        TextView tagView = convertView.findViewById(R.id.tv_tag);
        // 2：赠品，3：加购
        if (additionEntity.itemType == 2) {
            tagView.setVisibility(VISIBLE);
            tagView.setText(getResources().getString(R.string.store_gift));
        } else if (additionEntity.itemType == 3) {
            tagView.setVisibility(VISIBLE);
            tagView.setText(getResources().getString(R.string.store_add_ons));
        } else {
            tagView.setVisibility(GONE);
        }
        ImageView coverView = convertView.findViewById(R.id.iv_sku_cover);
        ImageLoader2.getInstance().loadUrl(getContext(), additionEntity.getFirstOverviewUrl(), coverView);
        TextView skuNameView = convertView.findViewById(R.id.tv_sku_name);
        // Falls back to productName when skuName is null or empty.
        skuNameView.setText(TextUtils.isEmpty(additionEntity.skuName) ? additionEntity.productName : additionEntity.skuName);
        TextView skuColorStorageView = convertView.findViewById(R.id.tv_sku_color_storage);
        skuColorStorageView.setText(additionEntity.getDescriptionStr());
        String priceFormat = getResources().getString(R.string.store_sku_price);
        String symbol = RegionConfig.getInstance().getCurrencySymbol();
        TextView skuPriceView = convertView.findViewById(R.id.tv_sku_price);
        // The format takes the symbol and the formatted price; with US separators 1999.5 becomes
        // "1,999.5".
        skuPriceView.setText(String.format(priceFormat, symbol, FormatUtil.formatPrice(additionEntity.nowPrice)));
        TextView skuOriginPriceView = convertView.findViewById(R.id.tv_sku_origin_price);
        // The original price text is still set when hidden, so visibility alone decides whether it
        // shows.
        skuOriginPriceView.setVisibility(additionEntity.hasOriginPrice() ? VISIBLE : GONE);
        // setFlags replaces all paint flags with strike-through plus anti-aliasing rather than
        // adding to existing ones.
        skuOriginPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        skuOriginPriceView.setText(String.format(priceFormat, symbol, FormatUtil.formatPrice(additionEntity.getOriginPrice())));
        TextView skuNumView = convertView.findViewById(R.id.tv_sku_num);
        skuNumView.setText("x " + additionEntity.skuCount);
        // 失效的附加商品置灰
        convertView.setAlpha(additionEntity.displayStatus == 1 ? 1.0F : 0.4F);
        return convertView;
    }

    public interface OnChangeListener {
        void onChange();
    }
}
