/*
 * Shows gift products as a list under a fixed title, one inflated row per SkuGiftEntity, and hides
 * itself when there are none. The title is always child 0, and bindGifts removes every later child
 * before adding new rows, so rebinding replaces the rows instead of appending to them. Tapping a
 * row opens the gift's product detail page. Tapping a row's label asks the registered
 * GiftLabelListener to show a bubble with the gift's crowd texts, but only for gifts where
 * isAppointGiftLabel is true.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
 * @desc 选择商品页面 赠品
 */
public class ProductChooseGiftView extends LinearLayout {

    /**
     * When this is null, label taps do nothing.
     */
    private GiftLabelListener labelListener;

    /**
     * Each constructor calls initView itself, so the title is added exactly once whichever
     * constructor is used.
     */
    public ProductChooseGiftView(Context context) {
        super(context);
        initView();
    }

    public ProductChooseGiftView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProductChooseGiftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);

        TextView title = new TextView(getContext());
        // The title is 40dp high, inset 16dp on the left and vertically centred.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_40));
        params.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
        title.setLayoutParams(params);
        title.getPaint().setFakeBoldText(true);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextSize(TextSizeConfig.titleSize);
        title.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
        title.setText(getResources().getString(R.string.store_gift));
        addView(title);

        // 没有数据时，不展示
        setVisibility(GONE);
    }

    private void openGiftDetail(SkuGiftEntity gift, View view) {
        // The view must live in an Activity context, because the context is cast to Activity to
        // start the detail page.
        ProductDetailActivity.start((Activity) getContext(), gift.giftProductId, "productDetail");
    }

    private void onLabelClick(SkuGiftEntity gift, View view) {
        // Label taps are ignored without a listener or when the gift is not an appointed-label
        // gift.
        if (labelListener == null || !gift.isAppointGiftLabel()) {
            return;
        }
        // The tapped label is the anchor; the listener receives the short crowd description first
        // and the longer bubble text second.
        labelListener.showLabelBubble(view, gift.targetCrowdDesc, gift.targetCrowdBubble);
    }

    private View createGiftItem(SkuGiftEntity gift) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_choose_gift, this, false);
        ImageView cover = itemView.findViewById(R.id.iv_gift_cover);
        ImageLoader2.getInstance().loadUrl(getContext(), gift.getFirstOverviewUrl(), cover);
        TextView title = itemView.findViewById(R.id.tv_gift_title);
        title.setText(gift.giftSkuName);
        itemView.setOnClickListener(view -> openGiftDetail(gift, view));

        TextView originPrice = itemView.findViewById(R.id.tv_gift_origin_price);
        // Only the struck-through original price is set for a gift row.
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        originPrice.setText(String.format(getResources().getString(R.string.store_sku_price),
                RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(gift.getOriginPrice())));

        //赠品标签
        TextView label = itemView.findViewById(R.id.tv_gift_label);
        // Visibility depends on isShowGiftLabel, while onLabelClick separately checks
        // isAppointGiftLabel before reacting.
        label.setVisibility(gift.isShowGiftLabel() ? VISIBLE : GONE);
        label.setText(gift.targetCrowdDesc);
        label.setOnClickListener(view -> onLabelClick(gift, view));
        return itemView;
    }

    /**
     * 绑定数据
     *
     * @param data 数据
     */
    public void bindGifts(List<SkuGiftEntity> data) {
        // Index 0 is the title, so only the rows after it are removed.
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }

        // 没有数据时，不展示
        if (data == null || data.size() == 0) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        // Rows are added directly to this view after the title, in list order.
        for (SkuGiftEntity gift : data) {
            addView(createGiftItem(gift));
        }
    }

    /**
     * 设置标签回调
     *
     * @param listener 回调
     */
    public void setOnItemLabelListener(GiftLabelListener listener) {
        this.labelListener = listener;
    }

    public interface GiftLabelListener {
        void showLabelBubble(View anchor, String shortDesc, String desc);
    }
}
