/*
 * Builds a vertical list of order product rows from sku entities. setProductData clears earlier
 * children, hides the view when there is nothing to show, and inflates one row per sku through
 * createItemView. It then appends a MyOrderProductAdditionView right after any sku that has
 * addition items. Every call rebuilds all children, so repeated binds never stack rows, and the
 * showAdditionCover flag reaches only the addition views.
 */
package com.rm.store.user.view.widget;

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
import com.rm.store.common.other.FormatUtil;
import com.rm.store.user.model.entity.MyOrderProductSkuEntity;

import java.util.List;

/**
 * The products of one order: a row for each sku (cover, colour, name, price, count), followed by
 * its gifts, add-ons and protection plans.
 */
public class MyOrderProductView extends LinearLayout {

    public MyOrderProductView(Context context) {
        this(context, null);
    }

    public MyOrderProductView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyOrderProductView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical, so each sku row and its addition block stack in list order.
        setOrientation(VERTICAL);
    }

    /**
     * @param showAdditionCover whether the gifts and add-ons show their pictures
     */
    public void setProductData(int purchaseType, List<MyOrderProductSkuEntity> items, boolean showAdditionCover) {
        // Clearing first makes each call a full rebind; without it, rows from an earlier bind
        // would stay above the new ones.
        removeAllViews();
        // A null list and an empty list both collapse the view to GONE, so it takes no layout
        // space.
        if (items == null || items.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        // Needed because an earlier empty bind may have left the view GONE.
        setVisibility(VISIBLE);
        for (MyOrderProductSkuEntity item : items) {
            addView(createItemView(item));
            // An addition view goes right after its own sku row. For two skus where only the first
            // has additions, the children are row, additions, row.
            if (item.additionItems != null && !item.additionItems.isEmpty()) {
                MyOrderProductAdditionView additionView = new MyOrderProductAdditionView(getContext());
                additionView.setShowSkuCover(showAdditionCover);
                additionView.bindEntities(item.additionItems);
                addView(additionView);
            }
        }
    }

    private View createItemView(MyOrderProductSkuEntity item) {
        View itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.store_item_pay_prodcut_child_two, this, false);
        ImageView coverIv = itemView.findViewById(R.id.iv_sku_cover);
        TextView colorTv = itemView.findViewById(R.id.tv_sku_color);
        TextView nameTv = itemView.findViewById(R.id.tv_sku_name);
        TextView priceTv = itemView.findViewById(R.id.tv_sku_price);
        TextView originPriceTv = itemView.findViewById(R.id.tv_sku_origin_price);
        TextView countTv = itemView.findViewById(R.id.tv_sku_count);
        // The shared row layout's tag label is always hidden in this list.
        itemView.findViewById(R.id.tv_tag).setVisibility(GONE);

        ImageLoader2.getInstance().loadUrl(getContext(), item.imageUrl, coverIv);
        // Visibility follows the raw color field, while the text shown comes from getColorName.
        colorTv.setVisibility(TextUtils.isEmpty(item.color) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(item.color)) {
            colorTv.setText(item.getColorName());
        }
        nameTv.getPaint().setFakeBoldText(true);
        nameTv.setText(item.productName);
        // One format string serves both prices, taking the currency symbol and then the formatted
        // amount.
        String price = getResources().getString(R.string.store_sku_price);
        priceTv.getPaint().setFakeBoldText(true);
        priceTv.setText(String.format(price, item.currencySymbol, FormatUtil.formatPrice(item.nowPrice)));
        // The struck-through original price is visible only when hasOriginPrice is true, but its
        // text is set either way.
        originPriceTv.setVisibility(item.hasOriginPrice() ? VISIBLE : GONE);
        // setFlags replaces all paint flags, so anti-aliasing has to be set again together with
        // the strike-through.
        originPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        originPriceTv.setText(String.format(price, item.currencySymbol, FormatUtil.formatPrice(item.getOriginPrice())));
        countTv.setText("x " + item.skuCount);
        return itemView;
    }
}
