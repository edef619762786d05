/*
 * A full-width footer card for one compared product, with a cover, a name, a buy button, a
 * 360-view link, a tech-spec link and a "more" link. bindEntity stores the product entity that
 * every click handler reads. Each handler returns early if nothing is bound. Otherwise it logs a
 * "compareCommonFunctionV2" statistics event tagged with the product id and an action type, then
 * opens the product detail screen or an H5 page using the view's context cast to Activity.
 * setPurchaseType only changes which detail launch later clicks use.
 */
package com.rm.store.compare.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.compare.model.entity.CompareSpuInfoEntity;
import com.rm.store.web.H5Activity;

import java.util.HashMap;

public class CompareProductBottomView extends FrameLayout {

    private ImageFilterView coverView;

    private TextView buyView;

    private LinearLayout view360Layout;

    private LinearLayout techSpecLayout;

    private TextView productNameView;

    private CompareSpuInfoEntity entity;

    /**
     * Defaults to 1. Only the value 18 switches the buy path in onBuyClick; the tab-opening clicks
     * pass any value straight through.
     */
    private int purchaseType = 1;

    public CompareProductBottomView(@NonNull Context context) {
        this(context, null);
    }

    public CompareProductBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompareProductBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the constructor nothing has set layout params yet, so the null branch normally builds
        // MATCH_PARENT by WRAP_CONTENT params.
        setFullWidthLayout();
        initContentView();
    }

    private void initContentView() {
        // With a null root and attachToRoot false, the size attributes on the layout's root
        // element are dropped, and addView below supplies default parameters instead.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_compare_product_bottom_content,
                null, false);
        productNameView = contentView.findViewById(R.id.tv_product_name);
        productNameView.getPaint().setFakeBoldText(true);
        coverView = contentView.findViewById(R.id.iv_cover);
        buyView = contentView.findViewById(R.id.tv_buy);
        buyView.setOnClickListener(v -> onBuyClick(v));
        view360Layout = contentView.findViewById(R.id.ll_360_view);
        view360Layout.setOnClickListener(v -> on360Click(v));
        techSpecLayout = contentView.findViewById(R.id.ll_tech_spec);
        techSpecLayout.setOnClickListener(v -> onSpecClick(v));
        contentView.findViewById(R.id.tv_more).setOnClickListener(v -> onMoreClick(v));

        addView(contentView);
    }

    private void setFullWidthLayout() {
        FrameLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(params);
    }

    /**
     * Example: with purchaseType 18 the detail page opens by product id and type only; with any
     * other value, such as the default 1, it opens by product id and skuId with an empty string as
     * the last argument.
     */
    private void onBuyClick(View view) {
        if (entity == null) {
            return;
        }
        trackEvent(entity.productId, "buyNowBottom", "product_detail");
        if (purchaseType == 18) {
            ProductDetailActivity.start((Activity) getContext(), entity.productId, purchaseType);
        } else {
            ProductDetailActivity.start((Activity) getContext(), entity.productId, entity.skuId, "");
        }
    }

    /**
     * bindEntity hides this row when model3DUrl is empty, so the visible row has a URL to pass to
     * the H5 page.
     */
    private void on360Click(View view) {
        if (entity == null) {
            return;
        }
        trackEvent(entity.productId, "360view", "h5");
        H5Activity.startH5Page((Activity) getContext(), entity.model3DUrl, false, true, false);
    }

    /**
     * Spec and More both open the detail page on a tab, picked by the localized tab title string
     * rather than an index.
     */
    private void onSpecClick(View view) {
        if (entity == null) {
            return;
        }
        trackEvent(entity.productId, "detailSpecs", "product_detail");
        ProductDetailActivity.startSelectTab((Activity) getContext(), purchaseType, entity.productId
                , entity.skuId, getContext().getString(R.string.store_specs));
    }

    private void onMoreClick(View view) {
        if (entity == null) {
            return;
        }
        trackEvent(entity.productId, "learnMore", "product_detail");
        ProductDetailActivity.startSelectTab((Activity) getContext(), purchaseType, entity.productId
                , entity.skuId, getContext().getString(R.string.store_overview));
    }

    /**
     * Builds click params for pageName with the current login state, adds spu and type, and
     * reports them under "compareCommonFunctionV2" with "compare" as the second argument.
     */
    private void trackEvent(String productId, String type, String pageName) {
        HashMap<String, String> statisticsParams = StatisticsParamsBuilder.getInstance().buildClickEvent(pageName, StoreUserSession.getInstance().isLoggedIn())
                .put("spu", productId)
                .put("type", type)
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent("compareCommonFunctionV2",
                "compare", statisticsParams);
    }

    /**
     * A null entity hides the card with INVISIBLE, so its space stays in the layout, and leaves
     * the previously stored entity unchanged.
     */
    public void bindEntity(CompareSpuInfoEntity spuInfoEntity) {
        if (spuInfoEntity == null) {
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        entity = spuInfoEntity;

        ImageLoader2.getInstance().loadUrl(getContext(), entity.overviewUrl, coverView);
        productNameView.setText(entity.productName);
        // INVISIBLE rather than GONE keeps each link's slot, so a missing 360 or spec link does
        // not shift the others.
        view360Layout.setVisibility(TextUtils.isEmpty(spuInfoEntity.model3DUrl) ? INVISIBLE : VISIBLE);
        techSpecLayout.setVisibility(TextUtils.isEmpty(spuInfoEntity.appSpecs) ? INVISIBLE : VISIBLE);
    }

    /**
     * Affects only later clicks; nothing is rebound here.
     */
    public void setPurchaseType(int purchaseType) {
        this.purchaseType = purchaseType;
    }
}
