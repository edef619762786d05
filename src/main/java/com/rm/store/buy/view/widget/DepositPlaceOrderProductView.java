/*
 * Lists the SKUs of a deposit order as a vertical stack, with one inflated row per item.
 * setDetailEntity clears any earlier rows and then builds each row through createSkuView. Each row
 * shows the cover image, the name, an optional colour and version line, the quantity, the price
 * and an optional saving, all priced in the order's currency symbol.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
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
import com.rm.store.buy.model.entity.DepositPlaceOrderDetailEntity;
import com.rm.store.buy.model.entity.DepositPlaceOrderDetailSkuEntity;
import com.rm.store.common.other.FormatUtil;

/**
 * 定金下单商品信息展示类
 */
public class DepositPlaceOrderProductView extends LinearLayout {

    public DepositPlaceOrderProductView(Context context) {
        super(context);
        initLayout();
    }

    public DepositPlaceOrderProductView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public DepositPlaceOrderProductView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        // The cast requires any existing params to be LinearLayout.LayoutParams; any other type
        // throws a ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            // When no params exist yet, the view fills the parent's width and wraps its content
            // height; existing params are set to the same two sizes instead.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(params);
        // Vertical orientation stacks each SKU row under the previous one.
        setOrientation(VERTICAL);
    }

    /**
     * 设置商品详情数据
     *
     * @param detailEntity 数据实体
     */
    public void setDetailEntity(DepositPlaceOrderDetailEntity detailEntity) {
        // Rows are cleared first so that repeated calls replace the items rather than appending to
        // them.
        removeAllViews();

        // A null entity, a null list or an empty list hides the whole view and adds no rows.
        if (detailEntity == null || detailEntity.confirmItemList == null || detailEntity.confirmItemList.size() == 0) {
            setVisibility(GONE);
            return;
        }
        for (int index = 0; index < detailEntity.confirmItemList.size(); index++) {
            // The currency symbol comes from the order, not from the SKU, so every row shares it.
            View skuView = createSkuView(detailEntity.confirmItemList.get(index), detailEntity.currencySymbol);
            addView(skuView);
        }
    }

    /**
     * 创建商品子View
     */
    private View createSkuView(DepositPlaceOrderDetailSkuEntity skuEntity, String currencySymbol) {
        // Inflating with this view as parent but attachToRoot false keeps the row layout's own
        // LinearLayout params; setDetailEntity adds the row afterwards.
        View skuView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_deposit_place_order_prodcut, this, false);
        ImageView productCoverView = skuView.findViewById(R.id.iv_sku_cover);
        ImageLoader2.getInstance().loadUrl(getContext(), skuEntity.imageUrl, productCoverView);

        // 商品名
        TextView productNameTextView = skuView.findViewById(R.id.tv_sku_name);
        productNameTextView.setText(skuEntity.productName);
        // 版本和颜色
        TextView productColorVersionTextView = skuView.findViewById(R.id.tv_sku_color_storage);
        String productColorVersion = skuEntity.getDescriptionStr();
        // The colour and version line is hidden when getDescriptionStr returns null or empty text,
        // so rows without variants leave no blank line.
        if (TextUtils.isEmpty(productColorVersion)) {
            productColorVersionTextView.setVisibility(GONE);
        } else {
            productColorVersionTextView.setVisibility(VISIBLE);
            productColorVersionTextView.setText(productColorVersion);
        }

        // 商品数量
        TextView productNumTextView = skuView.findViewById(R.id.tv_sku_num);
        // A count of 2 is shown as "x 2".
        productNumTextView.setText("x " + skuEntity.count);

        // 商品价格
        TextView productPriceTextView = skuView.findViewById(R.id.tv_sku_price);
        productPriceTextView.setText(String.format(getResources().getString(R.string.store_sku_price), currencySymbol, FormatUtil.formatPrice(skuEntity.price)));

        // 优惠信息
        TextView discountTextView = skuView.findViewById(R.id.tv_discount);
        // A packagePrice of 0 hides the hint. Otherwise the saving is price minus packagePrice, so
        // 999 and 899 show a saving of 100 after FormatUtil.formatPrice.
        if (skuEntity.packagePrice == 0) {
            discountTextView.setVisibility(GONE);
        } else {
            discountTextView.setVisibility(VISIBLE);
            discountTextView.setText(String.format(getResources().getString(R.string.store_save_price_hint), currencySymbol, FormatUtil.formatPrice(skuEntity.price - skuEntity.packagePrice)));
        }

        return skuView;
    }
}
