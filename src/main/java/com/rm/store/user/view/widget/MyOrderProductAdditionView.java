/*
 * Lists an order's SKU entries as a vertical stack of rows and rebuilds every row from the list on
 * each bindEntities call. showSkuCover chooses one of two row layouts. One has a cover image,
 * color and struck-through original price; the other has only name, price and count. showSkuCover
 * and the item click listener are read when rows are created, so their setters take effect on the
 * next bindEntities. A null or empty list hides the view.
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
import com.rm.store.user.model.entity.MyOrderProductSkuAdditionEntity;

import java.util.List;

/**
 * 我的订单列表公共产品规格介绍view
 */
public class MyOrderProductAdditionView extends LinearLayout {

    /**
     * Set on each new row when non-null. Each row stores its entity as its tag, so the listener
     * can read it with getTag.
     */
    private View.OnClickListener itemClickListener;

    /**
     * Defaults to the row layout with the cover image.
     */
    private boolean showSkuCover = true;


    public MyOrderProductAdditionView(Context context) {
        this(context, null);
    }

    public MyOrderProductAdditionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyOrderProductAdditionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Forces vertical orientation and match-width, wrap-height params from the constructor.
        initLayoutParams();
    }

    /**
     * 创建具体的子item
     */
    private View createItemView(MyOrderProductSkuAdditionEntity productAdditionItem) {
        View itemView;
        ImageView iv_sku_cover = null;
        TextView tv_sku_name = null;
        TextView tv_sku_price = null;
        TextView tv_sku_count = null;

        if (showSkuCover) {
            itemView = LayoutInflater.from(getContext())
                    .inflate(R.layout.store_item_pay_prodcut_child_two, this, false);
            iv_sku_cover = itemView.findViewById(R.id.iv_sku_cover);
            TextView tv_sku_color = itemView.findViewById(R.id.tv_sku_color);
            tv_sku_name = itemView.findViewById(R.id.tv_sku_name);
            tv_sku_price = itemView.findViewById(R.id.tv_sku_price);
            tv_sku_count = itemView.findViewById(R.id.tv_sku_count);

            // 初始化数据
            ImageLoader2.getInstance().loadUrl(getContext(), productAdditionItem.imageUrl, iv_sku_cover);
            tv_sku_color.setText(productAdditionItem.getColorName());
            tv_sku_color.setVisibility(TextUtils.isEmpty(productAdditionItem.color) ? GONE : VISIBLE);

            TextView tvSkuNotOriginPrice = itemView.findViewById(R.id.tv_sku_origin_price);
            // The original price shows only when hasOriginPrice. setFlags replaces the paint's
            // flags with strikethrough plus anti-alias.
            tvSkuNotOriginPrice.setVisibility(productAdditionItem.hasOriginPrice() ? VISIBLE : GONE);
            tvSkuNotOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvSkuNotOriginPrice.setText(String.format(getResources().getString(R.string.store_sku_price),
                    productAdditionItem.currencySymbol, FormatUtil.formatPrice(productAdditionItem.getOriginPrice())));
        } else {
            itemView = LayoutInflater.from(getContext())
                    .inflate(R.layout.store_item_pay_prodcut_child_one, this, false);
            tv_sku_name = itemView.findViewById(R.id.tv_sku_name);
            tv_sku_price = itemView.findViewById(R.id.tv_sku_price);
            tv_sku_count = itemView.findViewById(R.id.tv_sku_count);
        }

        // The entity is the tag, so a shared click listener can tell the rows apart.
        itemView.setTag(productAdditionItem);
        if (itemClickListener != null) {
            itemView.setOnClickListener(itemClickListener);
        }
        // Both layouts contain tv_tag; the switch below fills it in or hides it.
        TextView tv_tag = itemView.findViewById(R.id.tv_tag);

        tv_sku_name.getPaint().setFakeBoldText(true);
        // itemType 4 shows skuName; every other type shows productName.
        tv_sku_name.setText(productAdditionItem.itemType == 4 ? productAdditionItem.skuName : productAdditionItem.productName);

        tv_sku_price.getPaint().setFakeBoldText(true);
        // The currency symbol and the formatted nowPrice fill the store_sku_price pattern. A
        // skuCount of 3 shows "x 3".
        tv_sku_price.setText(String.format(getResources().getString(R.string.store_sku_price),
                productAdditionItem.currencySymbol, FormatUtil.formatPrice(productAdditionItem.nowPrice)));
        tv_sku_count.getPaint().setFakeBoldText(true);
        tv_sku_count.setText("x " + String.valueOf(productAdditionItem.skuCount));

        // itemType 2, 3 and 4 get the gift, add-on and protection tags; any other value hides the
        // tag.
        switch (productAdditionItem.itemType) {
            case 2:
                tv_tag.setText(getResources().getString(R.string.store_gift));
                tv_tag.setVisibility(VISIBLE);
                break;
            case 3:
                tv_tag.setText(getResources().getString(R.string.store_add_ons));
                tv_tag.setVisibility(VISIBLE);
                break;
            case 4:
                tv_tag.setText(getResources().getString(R.string.store_protection_name));
                tv_tag.setVisibility(VISIBLE);
                break;
            default:
                tv_tag.setVisibility(GONE);
                break;
        }


        return itemView;
    }

    /**
     * 设置属性布局参数
     */
    private void initLayoutParams() {
        // Existing params are reused with their width and height overwritten; when there are none,
        // new ones are created.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            );
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);
    }

    /**
     * 绑定数据
     */
    public void bindEntities(List<MyOrderProductSkuAdditionEntity> entities) {
        // Old rows are removed first, so each bind replaces the rows instead of appending to them.
        removeAllViews();

        if (entities != null) {

            if (entities.size() == 0) {
                // Null and empty lists hide the view; a non-empty list sets it back to
                // VISIBLE, so a reused view hidden once is shown again.
                setVisibility(GONE);
                return;
            }

            setVisibility(VISIBLE);
            // One row per entity, in list order.
            for (int i = 0; i < entities.size(); i++) {
                View item = createItemView(entities.get(i));
                addView(item);
            }

        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 设置点击事件监听器
     */
    public void setAdditionItemClickListener(View.OnClickListener clickListener) {
        // Only rows created after this call get the listener.
        itemClickListener = clickListener;
    }

    /**
     * 是否显示图片
     *
     * @param show 是：显示；否则：不显示
     */
    public void setShowSkuCover(boolean show) {
        // Read only while rows are built, so call this before bindEntities.
        showSkuCover = show;
    }
}
