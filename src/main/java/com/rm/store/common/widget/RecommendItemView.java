/*
 * Renders one row of a two-column product recommendation grid. Construction forces full-width,
 * wrap-content layout params and inflates a layout holding a left and a right product cell,
 * caching each cell's views in fields. bind hides the row when both products are null and moves a
 * lone right product into the left slot. bindItem then fills each cell's tag, cover, title,
 * description, price and struck-through original price, and wires the cell's click to open the
 * product page. bind must only be called after construction, because it reads the cached fields.
 */
package com.rm.store.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.rm.store.R;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.user.model.entity.RecommendItemProductEntity;

/**
 * 商品推荐条目
 */
public class RecommendItemView extends FrameLayout {

    /**
     * Holds the inflated layout rather than this FrameLayout itself; bind shows or hides the row
     * by toggling this view's visibility.
     */
    private View          rootView;
    private LinearLayout  leftContent;
    private ImageView     leftCover;
    private TextView      leftTitle;
    private TextView      leftDescription;
    private TextView      leftPrice;
    private TextView      leftDelPrice;
    private TextView      leftTag;
    private LinearLayout  rightContent;
    private ImageView     rightCover;
    private TextView      rightTitle;
    private TextView      rightDescription;
    private TextView      rightPrice;
    private TextView      rightDelPrice;
    private TextView      rightTag;

    /**
     * The shorter constructors delegate to the three-argument one, so layout setup and inflation
     * happen exactly once.
     */
    public RecommendItemView(@NonNull Context context) {
        this(context, null);
    }

    public RecommendItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RecommendItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Layout params are set before inflation; during construction getLayoutParams is usually
        // still null, so a new MATCH_PARENT by WRAP_CONTENT params object is created.
        adjustLayoutParams();
        initViews();
    }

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
        // Inflating with attachToRoot false returns the layout root itself, which is then attached
        // by the addView call at the end.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_recommend_item, this, false);
        leftContent = rootView.findViewById(R.id.ll_content_left);
        leftTag = rootView.findViewById(R.id.tv_tag_left);
        leftCover = rootView.findViewById(R.id.iv_cover_left);
        leftTitle = rootView.findViewById(R.id.tv_title_left);
        leftDescription = rootView.findViewById(R.id.tv_description_left);
        leftPrice = rootView.findViewById(R.id.tv_price_left);
        leftDelPrice = rootView.findViewById(R.id.tv_price_del_left);
        rightContent = rootView.findViewById(R.id.ll_content_right);
        rightTag = rootView.findViewById(R.id.tv_tag_right);
        rightCover = rootView.findViewById(R.id.iv_cover_right);
        rightTitle = rootView.findViewById(R.id.tv_title_right);
        rightDescription = rootView.findViewById(R.id.tv_description_right);
        rightPrice = rootView.findViewById(R.id.tv_price_right);
        rightDelPrice = rootView.findViewById(R.id.tv_price_del_right);
        addView(rootView);
    }

    private void onRecommendClick(RecommendItemProductEntity item, View view) {
        // The context must be an Activity, or the cast throws ClassCastException on click. The
        // numeric spuId is passed to start as a String.
        RmStoreActivityStartHelper.get().start((Activity) getContext(), "3", String.valueOf(item.spuId) ,"recommended");
    }

    private void bindItem(RecommendItemProductEntity item, LinearLayout content, TextView tag, ImageView cover,
                          TextView title, TextView description, TextView price, TextView delPrice) {
        // INVISIBLE rather than GONE keeps the empty cell's space, so a single product still takes
        // up only its half of the row.
        if (item == null) {
            content.setVisibility(INVISIBLE);
            return;
        }
        content.setVisibility(VISIBLE);
        // 根据 getTag 是否为空判断是否显示
        tag.setVisibility(TextUtils.isEmpty(item.getTag()) ? INVISIBLE:VISIBLE);
        // The tag text and background are always set, even when the tag is hidden, so
        // getBgTagColor must return a color string that Color.parseColor accepts or binding
        // throws.
        tag.setText(item.getTag());
        tag.setBackgroundColor(Color.parseColor(item.getBgTagColor()));
        // The same default drawable is passed for both placeholder arguments.
        ImageLoader2.getInstance()
                .loadUrlSized(getContext(),
                        item.imageUrl,
                        cover,
                        R.drawable.store_common_default_img_168x168,
                        R.drawable.store_common_default_img_168x168);
        title.setText(item.spuName);
        description.setText(item.shortDesc);
        // Both prices use the same template, filled with the region's currency symbol and then the
        // formatted amount.
        price.setText(String.format(getResources().getString(R.string.store_sku_price),
                RegionConfig.getInstance().getCurrencySymbol(),
                FormatUtil.formatPrice(item.price)));
        // setFlags replaces every paint flag with strike-through plus anti-alias, so repeated
        // binds of a recycled view leave the same result.
        delPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        delPrice.setText(String.format(getResources().getString(R.string.store_sku_price),
                RegionConfig.getInstance().getCurrencySymbol(),
                FormatUtil.formatPrice(item.getOriginPrice())));
        // The original price shows only when offPrice is nonzero: offPrice 0 gives GONE, while any
        // other value, negative included, gives VISIBLE.
        delPrice.setVisibility(item.offPrice == 0 ? View.GONE : View.VISIBLE);
        // The listener is replaced on every bind and captures the current item, so a recycled row
        // opens the product it now shows.
        content.setOnClickListener(v -> onRecommendClick(item, v));
    }

    /**
     * 绑定数据
     */
    public void bind(RecommendItemProductEntity leftItem, RecommendItemProductEntity rightItem) {
        // With both products null, the whole inflated row is hidden and no cell is touched.
        if (leftItem == null && rightItem == null) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(VISIBLE);
        // Example: bind(null, B) shows B in the left cell and leaves the right cell INVISIBLE,
        // whereas bind(A, null) shows A on the left with the right cell INVISIBLE.
        if (leftItem == null) {
            leftItem = rightItem;
            rightItem = null;
        }
        bindItem(leftItem, leftContent, leftTag, leftCover, leftTitle, leftDescription, leftPrice, leftDelPrice);
        bindItem(rightItem, rightContent, rightTag, rightCover, rightTitle, rightDescription, rightPrice, rightDelPrice);
    }
}
