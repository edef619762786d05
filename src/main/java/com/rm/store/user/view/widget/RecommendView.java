/*
 * Shows a titled block of recommended products laid out as a two-column grid, built entirely in
 * code inside a vertical LinearLayout. The constructor computes a per-item width from the screen
 * width, then adds the title above the grid. setData either inflates a fresh set of item views or,
 * when the item count is unchanged, rebinds the existing ones in place. Each item stores its spuId
 * as the view tag, and a click forwards that tag to the registered OnItemClickListener.
 */
package com.rm.store.user.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.util.ScreenUtils;
import com.rm.store.R;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.user.model.entity.RecommendItemEntity;
import com.rm.store.user.model.entity.RecommendItemProductEntity;

/**
 * describe: 推荐商品视图（标题 + 两列网格）
 */

public class RecommendView extends LinearLayout {

    /**
     * Holds one inflated store_item_recommend_grid view per entry of data.config, in list order,
     * which bindItem relies on when reusing children by index.
     */
    private GridLayout gridView;
    private TextView titleView;

    /**
     * Pixel width shared by every item, fixed once in the constructor and not recomputed when the
     * screen width changes.
     */
    private int itemWidth;

    /**
     * May stay null, in which case item clicks do nothing.
     */
    private OnItemClickListener listener;

    public RecommendView(Context context) {
        this(context, null);
    }

    public RecommendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Half of the screen width left after subtracting a margin dimension; e.g. a 1080 px
        // screen with that dimension at 72 px gives (1080 - 72) / 2 = 504 px per item.
        itemWidth = (ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.dp_24)) / 2;
        // Order matters: the layout setup comes first, and the title is added before the grid so
        // it sits above it in this vertical layout.
        initLayout();
        initTitleView();
        initGridView();
    }

    /**
     * 初始化网格视图
     */
    private void initGridView() {
        gridView = new GridLayout(getContext());
        FrameLayout.LayoutParams gridLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(gridLayoutParams);
        // Two columns with horizontal orientation fill each row left to right, so even indices
        // land in the left column and odd ones in the right.
        gridView.setColumnCount(2);
        gridView.setOrientation(GridLayout.HORIZONTAL);
        gridView.setBackgroundColor(getResources().getColor(R.color.color_f2f2f2));
        addView(gridView);
    }

    /**
     * 初始化标题View
     */
    private void initTitleView() {
        titleView = new TextView(getContext());
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelSize(R.dimen.dp_48));
        titleParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextSize(TextSizeConfig.TITLE);
        titleView.setTextColor(getResources().getColor(R.color.color_080808));
        // Top padding nudges the text down within the fixed 48-dp-tall title row.
        titleView.setPadding(0, getContext().getResources().getDimensionPixelSize(R.dimen.dp_8), 0, 0);
        addView(titleView);
    }

    /**
     * 初始化布局
     */
    private void initLayout() {
        setOrientation(VERTICAL);
        // In a constructor the view is usually not yet attached, so this is normally null; the
        // else branch only forces width and height on params that already exist.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * 设置数据
     */
    public void setData(RecommendItemEntity data) {
        // Null data, a null list or an empty list all hide the whole block, title included, rather
        // than showing an empty grid.
        if (data == null || data.config == null || data.config.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        titleView.setText(data.dictName);

        int count = data.config.size();
        // A changed count rebuilds every child; an equal count reuses them. For example 4 items
        // followed by 4 items rebinds in place, while 4 followed by 3 clears the grid and inflates
        // 3 new views.
        if (count != gridView.getChildCount()) {
            gridView.removeAllViews();

            for (int i = 0; i < data.config.size(); i++) {
                RecommendItemProductEntity item = data.config.get(i);
                View view = createItemView(i, item, count);
                gridView.addView(view);
            }
            return;
        }

        // Relies on children having been created by createItemView, so their layout params,
        // strike-through paint and click listener carry over and only the content changes.
        for (int i = 0; i < data.config.size(); i++) {
            // bindItem refreshes the cover, name, description, prices, corner label and click tag.
            bindItem(gridView.getChildAt(i), data.config.get(i), i, count);
        }
    }

    /**
     * 为 itemView 设置数据
     */
    private void bindItem(View itemView, RecommendItemProductEntity item, int index, int itemCount) {
        // Either null view or null entry leaves that cell showing whatever it displayed before.
        if (itemView == null) {
            return;
        }

        if (item == null) {
            return;
        }
        int spaceSize = itemCount % 2;
        //封面
        ImageLoader2.getInstance().loadUrlSized(getContext(), item.imageUrl, itemView.findViewById(R.id.iv_cover), R.drawable.store_common_default_img_360x360, R.drawable.store_common_default_img_360x360);

        //sku 名称
        TextView tvName = itemView.findViewById(R.id.tv_sku_name);
        tvName.setText(item.spuName);

        //价格
        TextView tvPrice = itemView.findViewById(R.id.tv_price);
        tvPrice.setText(String.format(getResources().getString(R.string.store_sku_price), item.currencySymbol, FormatUtil.formatPrice(item.price)));

        // sku 描述
        TextView tvDescription = itemView.findViewById(R.id.tv_sku_desc);
        tvDescription.setText(item.shortDesc);

        //原价
        TextView tvOriginalPrice = itemView.findViewById(R.id.tv_original_price);
        // The original price is reconstructed as price plus offPrice; e.g. price 79 with offPrice
        // 20 shows 99, and a non-positive offPrice hides it.
        tvOriginalPrice.setText(String.format(getResources().getString(R.string.store_sku_price), item.currencySymbol, FormatUtil.formatPrice(item.price + item.offPrice)));
        tvOriginalPrice.setVisibility(item.offPrice > 0 ? VISIBLE : GONE);

        // 左上角标签
        TextView tvTag = itemView.findViewById(R.id.tv_tag);
        tvTag.setText(item.getTag());
        tvTag.setBackgroundColor(Color.parseColor(item.getBgTagColor()));
        // INVISIBLE rather than GONE keeps the label's space, so item layouts stay aligned whether
        // or not a label is present.
        tvTag.setVisibility(TextUtils.isEmpty(item.getTag()) ? INVISIBLE : VISIBLE);

        //点击时使用的 spuId
        itemView.setTag(item.spuId);
    }

    /**
     * 创建itemView
     *
     * @param index 第几位
     * @param item  数据
     */
    private View createItemView(int index, RecommendItemProductEntity item, int itemCount) {
        int spaceSize = itemCount % 2;
        // Inflated against this view for resource layout params but not attached, because the
        // caller adds it to the grid instead.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_recommend_grid, this, false);

        LinearLayout.LayoutParams baseParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        if (baseParams == null) {
            baseParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        baseParams.width = itemWidth;
        baseParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //转换
        MarginLayoutParams layoutParams = new GridLayout.LayoutParams(baseParams);
        // Even index means left column: a wider outer margin on the left and a narrower inner one
        // on the right; odd indices mirror this, so the gap between the two columns is the sum of
        // the two inner margins.
        if (index % 2 == 0) {
            //左边
            layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_4);
            layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        } else {
            //右边
            layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_4);
            layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        }
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        itemView.setLayoutParams(layoutParams);

        //图片
        ImageView imageView = itemView.findViewById(R.id.iv_cover);
        // sku 名称
        TextView tvName = itemView.findViewById(R.id.tv_sku_name);
        // sku 描述
        TextView tvDescription = itemView.findViewById(R.id.tv_sku_desc);
        //价格
        TextView tvPrice = itemView.findViewById(R.id.tv_price);
        //原价
        TextView tvOriginalPrice = itemView.findViewById(R.id.tv_original_price);
        // Set only at creation; the strike-through stays on the paint when bindItem later reuses
        // this view.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // 左上角标签
        TextView tvTag = itemView.findViewById(R.id.tv_tag);
        tvTag.setText(item.getTag());
        tvTag.setBackgroundColor(Color.parseColor(item.getBgTagColor()));
        tvTag.setVisibility(TextUtils.isEmpty(item.getTag()) ? INVISIBLE : VISIBLE);

        //封面
        ImageLoader2.getInstance().loadUrlSized(getContext(), item.imageUrl, imageView, R.drawable.store_common_default_img_360x360, R.drawable.store_common_default_img_360x360);

        //sku 名称
        tvName.setText(item.spuName);
        // sku 描述
        tvDescription.setText(item.shortDesc);

        //价格
        tvPrice.setText(String.format(getResources().getString(R.string.store_sku_price), item.currencySymbol, FormatUtil.formatPrice(item.price)));

        //原价
        tvOriginalPrice.setText(String.format(getResources().getString(R.string.store_sku_price), item.currencySymbol, FormatUtil.formatPrice(item.price + item.offPrice)));
        tvOriginalPrice.setVisibility(item.offPrice > 0 ? VISIBLE : GONE);

        // The tag is the sole link between a view and its product; bindItem overwrites it on
        // reuse, so the listener below always reads the current spuId.
        itemView.setTag(item.spuId);
        // The listener reads the tag at click time rather than capturing item, which keeps clicks
        // correct after rebinding.
        itemView.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onItemClick((Integer) v.getTag());
            }

        });
        return itemView;
    }

    /**
     * Item 点击监听器
     */
    public interface OnItemClickListener {
        /**
         * Receives the spuId stored in the clicked item's tag.
         */
        void onItemClick(int spuId);
    }

    /**
     * May be called before or after setData, since item listeners look up this field only when
     * clicked; passing null stops click delivery.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
