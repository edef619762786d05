/*
 * Renders one two-cell row of product recommendations from the buy-module RecommendEntity. It
 * inflates the same row layout as RecommendItemView but never looks up or sets its tag views, so
 * they keep the state they are inflated with. bind hides the row when both products are null,
 * shifts a lone right product into the left cell, and fills each cell's cover, title, description,
 * prices and click handler.
 */
package com.rm.store.search.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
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
import com.rm.store.buy.model.entity.RecommendEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;

/**
 * 商品推荐条目
 */
public class SearchRecommendItemView extends FrameLayout {

    private View          rootView;
    private LinearLayout  leftContent;
    private ImageView     leftCover;
    private TextView      leftTitle;
    private TextView      leftDescription;
    private TextView      leftPrice;
    private TextView      leftDelPrice;
    private LinearLayout  rightContent;
    private ImageView     rightCover;
    private TextView      rightTitle;
    private TextView      rightDescription;
    private TextView      rightPrice;
    private TextView      rightDelPrice;

    /**
     * Each constructor calls its own super and then both setup steps. Any new constructor has to
     * do the same, in the same order.
     */
    public SearchRecommendItemView(Context context) {
        super(context);
        adjustLayoutParams();
        initViews();
    }

    public SearchRecommendItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adjustLayoutParams();
        initViews();
    }

    public SearchRecommendItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adjustLayoutParams();
        initViews();
    }

    /**
     * getLayoutParams is normally null this early, so full-width, wrap-content params are created;
     * otherwise the existing ones are overwritten.
     */
    private void adjustLayoutParams() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }

    private void initViews() {
        // The tag views in this layout are never looked up here, so they stay as the XML defines
        // them.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_recommend_item, this, false);
        leftContent = rootView.findViewById(R.id.ll_content_left);
        leftCover = rootView.findViewById(R.id.iv_cover_left);
        leftTitle = rootView.findViewById(R.id.tv_title_left);
        leftDescription = rootView.findViewById(R.id.tv_description_left);
        leftPrice = rootView.findViewById(R.id.tv_price_left);
        leftDelPrice = rootView.findViewById(R.id.tv_price_del_left);
        rightContent = rootView.findViewById(R.id.ll_content_right);
        rightCover = rootView.findViewById(R.id.iv_cover_right);
        rightTitle = rootView.findViewById(R.id.tv_title_right);
        rightDescription = rootView.findViewById(R.id.tv_description_right);
        rightPrice = rootView.findViewById(R.id.tv_price_right);
        rightDelPrice = rootView.findViewById(R.id.tv_price_del_right);
        addView(rootView);
    }

    private void onRecommendClick(RecommendEntity item, View view) {
        // spuId is passed as it is. The context must be an Activity, or the cast throws on click.
        RmStoreActivityStartHelper.get().start((Activity) getContext(), "3", item.spuId ,"recommended");
    }


    private void bindItem(RecommendEntity item, LinearLayout content, ImageView cover, TextView title,
                          TextView description, TextView price, TextView delPrice) {
        // INVISIBLE keeps the empty cell's width so the filled cell stays at half the row.
        if (item == null) {
            content.setVisibility(INVISIBLE);
            return;
        }
        content.setVisibility(VISIBLE);
        ImageLoader2.getInstance()
                .loadUrlSized(getContext(),
                        item.imageUrl,
                        cover,
                        R.drawable.store_common_default_img_168x168,
                        R.drawable.store_common_default_img_168x168);
        title.setText(item.spuName);
        description.setText(item.shortDesc);
        price.setText(String.format(getResources().getString(R.string.store_sku_price),
                RegionConfig.getInstance().getCurrencySymbol(),
                FormatUtil.formatPrice(item.price)));
        // setFlags replaces all paint flags, so rebinding a recycled row keeps the strike-through
        // without stacking flags.
        delPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        delPrice.setText(String.format(getResources().getString(R.string.store_sku_price),
                RegionConfig.getInstance().getCurrencySymbol(),
                FormatUtil.formatPrice(item.getOriginPrice())));
        // Example: offPrice 0 hides the original price (GONE), while any nonzero offPrice shows
        // it.
        delPrice.setVisibility(item.offPrice == 0 ? View.GONE : View.VISIBLE);
        // Replaced on every bind so the click opens the product currently shown, not one from an
        // earlier recycle.
        content.setOnClickListener(v -> onRecommendClick(item, v));
    }

    /**
     * 绑定数据
     */
    public void bind(RecommendEntity leftItem, RecommendEntity rightItem) {
        // With no products, the inflated row is hidden and both cells keep their previous state.
        if (leftItem == null && rightItem == null) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(VISIBLE);
        // bind(null, B) draws B on the left and leaves the right cell INVISIBLE.
        if (leftItem == null) {
            leftItem = rightItem;
            rightItem = null;
        }
        bindItem(leftItem, leftContent, leftCover, leftTitle, leftDescription, leftPrice, leftDelPrice);
        bindItem(rightItem, rightContent, rightCover, rightTitle, rightDescription, rightPrice, rightDelPrice);
    }
}
