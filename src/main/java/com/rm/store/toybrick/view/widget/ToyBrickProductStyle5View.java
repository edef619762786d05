/*
 * Shows a horizontally scrolling row of product cards built from a ToyBrickProductEntity. The
 * constructor sets full-width, wrap-height params and adds a HorizontalRecyclerView with a
 * horizontal LinearLayoutManager and an ItemAdapter over an empty list. setData stores the entity
 * and hides the view when the entity or its item_list is null or empty. Otherwise it sets the
 * background and swaps the items into the adapter. While binding each card, the adapter reads the
 * strike-through switch and label colours from that stored entity, so binding relies on setData
 * having stored it; tapping a card opens the product detail screen.
 */
package com.rm.store.toybrick.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.GradientDrawableUtil;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.FloatLayout;
import com.lanmenix.base.widget.HorizontalRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.toybrick.model.entity.ToyBrickCommonProductEntity;
import com.rm.store.toybrick.model.entity.ToyBrickProductEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * @描述: 商品推荐组件-横向滑动列表
 */

public class ToyBrickProductStyle5View extends FrameLayout {

    private RecyclerView recyclerView;

    private ItemAdapter adapter;

    /**
     * Last entity passed to setData. ItemAdapter reads show_price_underline, the label colours and
     * tag_bg_color_direction from it on every bind.
     */
    private ToyBrickProductEntity entity;

    public ToyBrickProductStyle5View(Context context) {
        this(context, null);
    }

    public ToyBrickProductStyle5View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToyBrickProductStyle5View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adjustLayoutParams();
        initRecyclerView();
    }

    /**
     * 有父布局不同处理
     */
    private void adjustLayoutParams() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }

    private void initRecyclerView() {
        recyclerView = new HorizontalRecyclerView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The dp_8 top and bottom margins belong to the list as a whole, not to the individual
        // cards.
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Starts with an empty list; setData fills it through replaceData.
        adapter = new ItemAdapter(getContext(),
                com.rm.store.R.layout.store_item_toy_brick_product_style5_item, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
    }

    /**
     * 适配器
     */
    private class ItemAdapter extends CommonAdapter<ToyBrickCommonProductEntity> {

        ItemAdapter(Context context, int layoutId, List<ToyBrickCommonProductEntity> datas) {
            super(context, layoutId, datas);
        }

        /**
         * These initialisers run right after super(...) returns, so they depend on mContext
         * already being set by the base constructor.
         */
        private final int tinyPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_1);
        private final int labelPaddingHorizontal = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_4);
        private final int firstItemPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8);
        private final int itemPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6);
        private final int labelHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_16);
        private final int defaultLabelTextColor = mContext.getResources().getColor(com.rm.store.R.color.store_color_947434);

        @Override
        protected void convert(ViewHolder holder, ToyBrickCommonProductEntity toyBrickProductEntity, int position) {
            View view = holder.getConvertView();
            // Padding puts firstItemPadding at both outer ends of the row and itemPadding between
            // cards. With three items, item 0 gets dp_8 left and dp_6 right, item 1 gets dp_6
            // right, and item 2 gets dp_8 right. With a single item only the first branch runs, so
            // its right padding is dp_6.
            if (position == 0) {
                //设置边距
                view.setPadding(firstItemPadding, 0, itemPadding, 0);
            } else if (position == mDatas.size() - 1) {
                //设置边距
                view.setPadding(0, 0, firstItemPadding, 0);
            } else {
                //设置边距
                view.setPadding(0, 0, itemPadding, 0);
            }
            //商品封面
            ImageLoader2.getInstance().loadUrl(mContext, toyBrickProductEntity.firstOverviewUrl, holder.getView(com.rm.store.R.id.iv_cover));
            //角标
            holder.setVisible(com.rm.store.R.id.tv_tag, !TextUtils.isEmpty(toyBrickProductEntity.tag));
            // The tag's visibility follows its text, so an empty tag hides the corner badge.
            holder.setText(com.rm.store.R.id.tv_tag, toyBrickProductEntity.tag);
            //标题
            holder.setText(com.rm.store.R.id.tv_title, toyBrickProductEntity.productName);
            //商品价格
            TextView tvPrice = holder.getView(com.rm.store.R.id.tv_price);
            // The price fills the store_sku_price format with the region's currency symbol.
            // Indonesian regions use FormatUtil.formatPriceCompact; all others use
            // FormatUtil.formatPrice.
            tvPrice.setText(String.format(mContext.getResources().getString(com.rm.store.R.string.store_sku_price),
                    RegionConfig.getInstance().getCurrencySymbol(), RegionHelper.get().isIndonesian() ? FormatUtil.formatPriceCompact(toyBrickProductEntity.getCurrentPrice()) : FormatUtil.formatPrice(toyBrickProductEntity.getCurrentPrice())));
            //商品原价
            TextView tvPriceDel = holder.getView(com.rm.store.R.id.tv_price_del);
            // setFlags replaces every paint flag, so anti-aliasing is set again alongside
            // strike-through.
            tvPriceDel.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvPriceDel.setText(String.format(mContext.getResources().getString(com.rm.store.R.string.store_sku_price),
                    RegionConfig.getInstance().getCurrencySymbol(), RegionHelper.get().isIndonesian() ? FormatUtil.formatPriceCompact(toyBrickProductEntity.getOriginalPrice()) : FormatUtil.formatPrice(toyBrickProductEntity.getOriginalPrice())));
            // The struck-through original price appears only when the product has one and the
            // block enables show_price_underline.
            tvPriceDel.setVisibility(toyBrickProductEntity.hasOriginPrice() && entity.show_price_underline ? View.VISIBLE : View.GONE);
            // 预约显示价格
            if (toyBrickProductEntity.isNewReserve && toyBrickProductEntity.isPricePendingDisplay) {
                // For a new reservation with its price pending, the booking text replaces the
                // formatted price and the original price is hidden, overriding both settings
                // above.
                tvPrice.setText(toyBrickProductEntity.newBookingShowContent);
                tvPriceDel.setVisibility(View.GONE);
            }
            // 标签
            FloatLayout floatLabel = holder.getView(com.rm.store.R.id.float_label);
            // 删除标签
            floatLabel.removeAllViews();
            // 设置标签行数
            floatLabel.setMaxLines(1);
            // 标签List
            String[] labels = toyBrickProductEntity.getLabelList();
            // 添加标签
            for (int index = 0; index < labels.length; index++) {
                // Cards are recycled, so the label container is emptied and refilled on each bind,
                // limited to one row. Every label takes its colours and gradient direction from
                // the block entity, not from the product.
                floatLabel.addView(createLabelView(labels[index], entity.getLabelTextColor(),
                        entity.getLabelStartColor(), entity.getLabelEndColor(), entity.tag_bg_color_direction));
            }
            // 设置可见
            floatLabel.setVisibility(labels.length == 0 ? View.GONE : View.VISIBLE);
            // 点击事件
            holder.getConvertView().setOnClickListener(v -> openDetail(toyBrickProductEntity, v));
        }

        /**
         * 打开详情
         */
        private void openDetail(ToyBrickCommonProductEntity entity, View v) {
            // The adapter's context is cast to Activity, so a non-Activity context throws
            // ClassCastException here; "toy_brick" is passed as the source.
            ProductDetailActivity.start((Activity) mContext, entity.productId, entity.skuId, "toy_brick");
        }

        /**
         * 创建标签
         */
        View createLabelView(String text, String textColor, String startColor, String endColor, int direction) {
            // Each label has a fixed dp_16 height with dp_4 horizontal and dp_1 vertical padding,
            // centred text and one ellipsized line.
            TextView label = new TextView(mContext);
            label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, labelHeight));
            label.setPadding(labelPaddingHorizontal, tinyPadding, labelPaddingHorizontal, tinyPadding);
            label.setGravity(Gravity.CENTER);
            // The block's custom colours apply only when text, start and end colours are all
            // non-empty. Otherwise the default text colour and gradient drawable are used.
            // direction goes to GradientDrawableUtil with labelPaddingHorizontal as its last
            // argument.
            if (!TextUtils.isEmpty(textColor) && !TextUtils.isEmpty(startColor) && !TextUtils.isEmpty(endColor)) {
                // 标签字色
                label.setTextColor(Color.parseColor(textColor));
                // 标签背景色
                GradientDrawableUtil.setGradientBackground(label, direction, startColor, endColor, labelPaddingHorizontal);
            } else {
                // 标签字色
                label.setTextColor(defaultLabelTextColor);
                // 标签背景色
                label.setBackgroundResource(com.rm.store.R.drawable.store_common_radius4_gradient_fff4db_fcf8eb);
            }
            label.setTextSize(TextSizeConfig.LABEL_TEXT_SIZE);// 标签字号
            label.setMaxLines(1);
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setText(text);
            return label;
        }

        /**
         * 替换数据
         */
        void replaceData(List<ToyBrickCommonProductEntity> data) {
            // The adapter's own list is cleared and refilled rather than replaced; a null argument
            // leaves it empty before the full refresh.
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.clear();
            if (data != null) {
                mDatas.addAll(data);
            }
            notifyDataSetChanged();
        }
    }


    public void setData(ToyBrickProductEntity entity) {
        this.entity = entity;
        // The entity is stored before the emptiness check, so the field always holds the latest
        // value, null included.
        if (entity == null || entity.item_list == null || entity.item_list.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The colour string comes from getBackgroundColorWithDefaultF4(); a string
        // Color.parseColor cannot read throws IllegalArgumentException.
        setBackgroundColor(Color.parseColor(entity.getBackgroundColorWithDefaultF4()));
        adapter.replaceData(entity.item_list);
    }
}
