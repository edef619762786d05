/*
 * Lists extra items attached to an ordered SKU, such as gifts and add-ons, as one inflated row per
 * item in a vertical LinearLayout. bindAdditions clears old rows and rebuilds them from
 * skuEntity.additionItems in list order. createItemView fills each row with a tag, cover image,
 * name, description, current price, struck-through original price and quantity. initView fixes the
 * orientation and reads the dp_8 margin used to space the quantity after a non-empty description.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.rm.store.R;
import com.rm.store.buy.model.entity.PlaceOrderDetailSkuAdditionEntity;
import com.rm.store.buy.model.entity.PlaceOrderDetailSkuEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

/**
 * PlaceOrderProductAdditionView
 */
public class PlaceOrderProductAdditionView extends LinearLayout {

    /**
     * Pixel offset of the dp_8 dimension, read once in initView and applied as the quantity's left
     * margin when a description is present.
     */
    private int itemMarginLeft;

    public PlaceOrderProductAdditionView(Context context) {
        super(context);
        initView();
    }

    public PlaceOrderProductAdditionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlaceOrderProductAdditionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 创建item
     */
    private View createItemView(final int position, PlaceOrderDetailSkuAdditionEntity additionEntity) {
        // Inflating against this LinearLayout with attachToRoot false resolves the row's layout_
        // attributes for a LinearLayout parent. bindAdditions then adds the row.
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
            // Any other itemType, including 4, shows no tag.
            tagView.setVisibility(GONE);
        }
        ImageView coverView = convertView.findViewById(R.id.iv_sku_cover);
        // The cover image is loaded from additionEntity.imageUrl by ImageLoader2 into the row's
        // cover view.
        ImageLoader2.getInstance().loadUrl(getContext(), additionEntity.imageUrl, coverView);

        TextView skuNameView = convertView.findViewById(R.id.tv_sku_name);
        skuNameView.getPaint().setFakeBoldText(true);
        // itemType 4 shows skuName; every other type shows productName.
        skuNameView.setText(additionEntity.itemType == 4 ?
                additionEntity.skuName :
                additionEntity.productName);
        TextView skuColorStorageView = convertView.findViewById(R.id.tv_sku_color_storage);
        String sku = additionEntity.getDescriptionStr();
        // A null or empty description becomes an empty string. The same emptiness test later
        // decides the quantity margin.
        skuColorStorageView.setText(TextUtils.isEmpty(sku) ? "" : sku);
        TextView skuPriceView = convertView.findViewById(R.id.tv_sku_price);
        skuPriceView.getPaint().setFakeBoldText(true);
        skuPriceView.setText(String.format(getResources().getString(R.string.store_sku_price),
                RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(additionEntity.nowPrice)));
        TextView skuOriginPriceView = convertView.findViewById(R.id.tv_sku_origin_price);
        // Visibility follows hasOriginPrice, but the original-price text is still formatted and
        // set when hidden.
        skuOriginPriceView.setVisibility(additionEntity.hasOriginPrice() ? VISIBLE : GONE);
        // setFlags replaces every existing paint flag with only strike-through and anti-aliasing.
        skuOriginPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        skuOriginPriceView.setText(String.format(getResources().getString(R.string.store_sku_price),
                RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(additionEntity.getOriginPrice())));
        TextView skuNumView = convertView.findViewById(R.id.tv_sku_num);
        skuNumView.getPaint().setFakeBoldText(true);
        // A skuCount of 2 is shown as "x 2".
        skuNumView.setText("x " + additionEntity.skuCount);
        if (skuNumView.getLayoutParams() != null) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) skuNumView.getLayoutParams();
            // An empty description gives the quantity no left margin, so it sits against the
            // preceding content. Otherwise it is offset by itemMarginLeft.
            mlp.leftMargin = TextUtils.isEmpty(sku) ? 0 : itemMarginLeft;
            skuNumView.setLayoutParams(mlp);
        }
        return convertView;
    }

    private void initView() {
        // No parent has set params during construction, so this normally creates MATCH_PARENT by
        // WRAP_CONTENT params. A parent that adds the view with its own params replaces them.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(lp);
        // Vertical orientation stacks one row per additional item.
        setOrientation(VERTICAL);
        // Resolved to whole pixels for the current display density; createItemView reuses it for
        // every row.
        itemMarginLeft = getContext().getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8);
    }

    /**
     * 绑定赠品等附加商品信息，用addView的方式来展示
     */
    public void bindAdditions(PlaceOrderDetailSkuEntity skuEntity) {
        // Rows are removed before the emptiness check, so an empty or null bind also clears rows
        // left from a previous SKU.
        removeAllViews();
        // This method only ever sets GONE, so making the view visible again after an empty bind is
        // up to the caller.
        if (skuEntity == null || skuEntity.additionItems == null || skuEntity.additionItems.size() == 0) {
            // 没有附加商品则隐藏
            setVisibility(GONE);
            return;
        }
        for (int index = 0; index < skuEntity.additionItems.size(); index++) {
            // Rows are appended in the order of additionItems, each built by createItemView.
            addView(createItemView(index, skuEntity.additionItems.get(index)));
        }
    }


}
