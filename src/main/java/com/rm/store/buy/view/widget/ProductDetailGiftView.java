/*
 * Shows a product's gifts as a section of this vertical LinearLayout: a grey divider, a bold title
 * and a container with one inflated row per gift. The section starts hidden. setGifts rebuilds the
 * rows and shows the section, or hides it for a null or empty list. Each row loads the gift cover
 * and shows its name, a struck-through original price and an optional label. Tapping a row opens
 * the gift product's detail page, while tapping the label forwards to the OnItemLabelListener set
 * by the caller.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.TextSizeConfig;
import com.rm.store.R;
import com.rm.store.buy.model.entity.SkuGiftEntity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

import java.util.List;

/**
 * 详情赠品组件
 *
 */

public class ProductDetailGiftView extends LinearLayout {
    /**
     * Holds only the gift rows, so setGifts can clear and refill them without touching the divider
     * and title added before it.
     */
    private LinearLayout container;
    /**
     * May be null, in which case label taps are ignored.
     */
    private OnItemLabelListener itemLabelListener;

    //init
    public ProductDetailGiftView(Context context) {
        super(context);
        initView();
    }

    public ProductDetailGiftView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProductDetailGiftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initContainer() {
        container = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    /**
     * Inflating with this as parent but not attaching gives the row LinearLayout params from its
     * layout file; the row is then added to container, not to this view.
     */
    private void addGiftItem(SkuGiftEntity gift) {
        View giftView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_gift, this, false);
        //cover
        ImageView coverImage = giftView.findViewById(R.id.iv_gift_cover);
        ImageLoader2.getInstance().loadUrl(getContext(), gift.getFirstOverviewUrl(), coverImage);
        //gift label
        TextView giftLabel = giftView.findViewById(R.id.tv_gift_title);
        giftLabel.setText(gift.giftSkuName);

        // The row's click opens the detail page of gift.giftProductId; the label below has its own
        // separate listener.
        giftView.setOnClickListener(v -> onGiftClick(gift, v));

        //product original price
        TextView priceView = giftView.findViewById(R.id.tv_gift_origin_price);
        // Replacing the paint flags draws the original price struck through and keeps
        // anti-aliasing on; any other flags on that paint are dropped.
        priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        priceView.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(gift.getOriginPrice())));

        //product price
        TextView productPrice = giftView.findViewById(R.id.tv_gift_now_price);
        TextPaint tp = productPrice.getPaint();
        tp.setFakeBoldText(true);

        //type label
        TextView labelTv = giftView.findViewById(R.id.tv_gift_label);
        // A label can be visible yet do nothing when tapped, because onLabelClick also requires
        // isAppointGiftLabel.
        labelTv.setVisibility(gift.isShowGiftLabel() ? View.VISIBLE : View.GONE);
        labelTv.setText(gift.targetCrowdDesc);
        labelTv.setOnClickListener(v -> onLabelClick(gift, v));

        container.addView(giftView);
    }

    /**
     * Children are added in display order: divider, title, then the row container; the view stays
     * GONE until setGifts receives gifts.
     */
    private void initView() {
        setOrientation(VERTICAL);
        addDivider();
        addTitleView();
        initContainer();
        setVisibility(GONE);
    }

    private void onGiftClick(SkuGiftEntity gift, View v) {
        // The context is cast to Activity, so this view must be created with an Activity context
        // or the tap throws ClassCastException.
        ProductDetailActivity.start((Activity) getContext(), gift.giftProductId, "productDetail");
    }

    private void onLabelClick(SkuGiftEntity gift, View v) {
        // Needs both a registered listener and an appoint-type gift; the listener receives the
        // tapped label view plus the gift's targetCrowdDesc and targetCrowdBubble.
        if (itemLabelListener != null && gift.isAppointGiftLabel()) {
            itemLabelListener.onLabelClick(v, gift.targetCrowdDesc, gift.targetCrowdBubble);
        }
    }

    public void setGifts(List<SkuGiftEntity> gifts) {
        // For null or empty input only the visibility changes; rows from an earlier call stay in
        // container while hidden.
        if (gifts == null || gifts.size() == 0) {
            setVisibility(GONE);
        } else {
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            // The section is made visible here, so the rebuilt rows show without further action
            // from the caller.
            setVisibility(VISIBLE);
            // Rows are appended in list order, with no cap on how many are shown.
            for (SkuGiftEntity item : gifts) {
                addGiftItem(item);
            }
        }
    }

    /*添加分割*/
    private void addDivider() {
        View divider = new View(getContext());
        // The divider is 8dp high across the full width.
        int height = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8);
        divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        divider.setBackgroundColor(getResources().getColor(R.color.store_color_f5f5f5));
        addView(divider);
    }

    private void addTitleView() {
        //title
        TextView title = new TextView(getContext());
        int height = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_36);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8);
        title.setLayoutParams(layoutParams);

        TextPaint tp = title.getPaint();
        tp.setFakeBoldText(true);

        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextSize(TextSizeConfig.TEXT_SIZE_TITLE);
        title.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
        title.setText(getResources().getString(R.string.store_gift));
        addView(title);
    }

    /**
     * Passing null stops label taps from being forwarded.
     */
    public void setOnItemLabelListener(OnItemLabelListener itemLabelListener) {
        this.itemLabelListener = itemLabelListener;
    }

    /**
     * 赠品标签点击事件
     */
    public interface OnItemLabelListener {
        void onLabelClick(View v, String label, String bubble);
    }
}
