/*
 * Shows add-on packages for a product as a checkable list: a title bar with selection count and
 * saving hints, a container with at most MAX_SHOW_COUNT package rows, and a "view more" button
 * when there are more packages. setDiscounts copies the packages and builds the rows. A row tap
 * toggles the check flag on that package's entity and notifies OnChangeListener. The caller reads
 * the selection through getCheck, getCheckInfo or getCheckSkuMap and passes the getCheckInfo array
 * back to updateSummary. When the first package's purchaseLimitType is 1, only one package can be
 * checked at a time. updateDiscounts and refreshItems re-sync check marks and dimming from fresh
 * entities without rebuilding the rows.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.StyleSpan;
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
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.SkuDiscountEntity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.DecimalArithmetic;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详情加价购组件
 *
 */

public class ProductDiscountView extends LinearLayout {
    /**
     * Only the first two packages get rows; the rest are reached through the more button.
     */
    private final static int MAX_SHOW_COUNT = 2;
    private TextView selectedCountView;
    private TextView savePriceView;
    private LinearLayout container;
    /**
     * Row holders in the same order as the first rows of discounts, so index i in both lists
     * refers to the same package.
     */
    private List<DiscountItemHolder> itemHolders = new ArrayList<>();
    /**
     * The view's own copy of the list; the check flags on its entities are the selection state
     * read by the getters.
     */
    private List<SkuDiscountEntity> discounts = new ArrayList<>();
    private View moreView;
    /**
     * Index of the package checked last, or -1 when none; used in single-select mode to uncheck
     * the previous choice.
     */
    private int checkedIndex;
    /**
     * Taken from the first package only; a value of 1 makes the selection exclusive and changes
     * the summary text.
     */
    private int purchaseLimitType;
    private OnChangeListener changeListener;

    public ProductDiscountView(Context context) {
        this(context, null);
    }

    public ProductDiscountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The add order fixes the vertical layout: title bar, rows, then the more button. The section
     * stays GONE until setDiscounts gets data.
     */
    public ProductDiscountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupSelf();
        addTitleBar();
        initContainer();
        addMoreButton();
        setVisibility(GONE);
    }

    private DiscountItemHolder createItem(SkuDiscountEntity discount, int position) {
        DiscountItemHolder holder = new DiscountItemHolder();
        holder.position = position;
        final View discountView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_discount, this, false);
        //item holder
        holder.itemView = discountView;
        // Packages whose showStatus is not 1 are dimmed to 40% opacity, and onItemClick ignores
        // taps on them.
        holder.itemView.setAlpha(discount.showStatus == 1 ? 1.0f : 0.4f);
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        //check
        holder.checkImage = discountView.findViewById(R.id.iv_discount_check);
        //cover
        holder.coverImage = discountView.findViewById(R.id.iv_discount_cover);
        // The cover has its own click listener, so tapping it opens the package's product page
        // instead of toggling the check.
        holder.coverImage.setOnClickListener(v -> onCoverClick(discount, v));
        ImageLoader2.getInstance().loadUrl(getContext(), discount.imageUrl, holder.coverImage);
        //title
        holder.titleView = discountView.findViewById(R.id.tv_discount_title);
        holder.titleView.setText(discount.packageSkuName);

        // Saving for this row, computed from the original and current price; the reduce label
        // below appears only when the value is above zero.
        float discountPrice = DecimalArithmetic.subtractFloat(discount.getOriginPrice(), discount.nowPrice);

        //saved price
        holder.discountPriceView = discountView.findViewById(R.id.tv_discount_discount_price);
        holder.discountPriceView.setText(String.format(getResources().getString(R.string.store_sku_reduce_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(discountPrice)));
        holder.discountPriceView.setVisibility(discountPrice > 0.0f ? VISIBLE : GONE);

        //product original price
        holder.originalPriceView = discountView.findViewById(R.id.tv_discount_original_price);
        // The original price is hidden when the entity reports none, but its text is still filled.
        holder.originalPriceView.setVisibility(discount.hasOriginPrice() ? VISIBLE : GONE);
        holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.originalPriceView.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(discount.getOriginPrice())));
        //product price
        holder.nowPriceView = discountView.findViewById(R.id.tv_discount_now_price);
        TextPaint tp = holder.nowPriceView.getPaint();
        tp.setFakeBoldText(true);
        holder.nowPriceView.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(discount.nowPrice)));
        return holder;
    }

    private void initContainer() {
        container = new LinearLayout(getContext());
        LayoutParams layoutParams =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);
        container.setPadding(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16), 0,
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16), 0);
        container.setOrientation(VERTICAL);
        addView(container);
    }

    private void setupSelf() {
        // Normally null inside a constructor, in which case new params are created; either way the
        // view is forced to full width and wrap-content height.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        setPadding(0, 0, 0, getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8));
        setOrientation(VERTICAL);
    }

    private void addMoreButton() {
        View moreButton = LayoutInflater.from(getContext())
                .inflate(R.layout.store_item_product_detail_common_more, this, false);
        // Only the ll_more_all area takes the click, which is forwarded to the listener's
        // onMoreClick.
        moreButton.findViewById(R.id.ll_more_all).setOnClickListener(this::onMoreClick);
        TextView moreTV = moreButton.findViewById(R.id.tv_more_title);
        moreTV.setText(getResources().getString(R.string.store_view_more));
        addView(moreButton);
        //设置margin
        if (moreButton.getLayoutParams() != null) {
            LayoutParams layoutParams = (LayoutParams) moreButton.getLayoutParams();
            layoutParams.bottomMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4);
            moreButton.setLayoutParams(layoutParams);
        }
        moreView = moreButton;
    }

    private void addTitleBar() {
        LinearLayout titleLL = new LinearLayout(getContext());
        LayoutParams llLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_40));
        llLayoutParams.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
        titleLL.setLayoutParams(llLayoutParams);

        titleLL.setGravity(Gravity.CENTER_VERTICAL);
        titleLL.setOrientation(LinearLayout.HORIZONTAL);

        //标题
        TextView title = new TextView(getContext());
        title.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        title.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
        title.setTextSize(TextSizeConfig.TEXT_SIZE_TITLE);

        TextPaint tp = title.getPaint();
        tp.setFakeBoldText(true);

        title.setText(getResources().getString(R.string.store_add_on_products));

        titleLL.addView(title);

        //选择数量
        selectedCountView = new TextView(getContext());
        LayoutParams countLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countLayoutParams.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_6);
        countLayoutParams.rightMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_2);
        selectedCountView.setLayoutParams(countLayoutParams);
        selectedCountView.setTextColor(getResources().getColor(R.color.store_color_666666));
        selectedCountView.setTextSize(TextSizeConfig.TEXT_SIZE_HINT);
        selectedCountView.setText(getResources().getString(R.string.store_select_num_units_hint));
        selectedCountView.setVisibility(GONE);
        titleLL.addView(selectedCountView);
        //节省价钱
        savePriceView = new TextView(getContext());
        LayoutParams saveLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        savePriceView.setLayoutParams(saveLayoutParams);
        savePriceView.setTextColor(getResources().getColor(R.color.store_color_ff8533));
        savePriceView.setTextSize(TextSizeConfig.TEXT_SIZE_HINT);
        savePriceView.setText(getResources().getString(R.string.store_save_price_hint));
        savePriceView.setVisibility(GONE);
        titleLL.addView(savePriceView);
        addView(titleLL);
    }

    private void onItemClick(int position, View view) {
        // Taps on unavailable packages are dropped before any state changes.
        if (discounts.get(position).showStatus != 1) return;
        //单选限购  且当前点击checkindex != 当前点击index，更改选中套餐
        if (purchaseLimitType == 1 && checkedIndex != position) {
            if (checkedIndex >= 0) {
                SkuDiscountEntity discount = discounts.get(checkedIndex);
                DiscountItemHolder holder = itemHolders.get(checkedIndex);
                discount.check = false;
                holder.checkImage.setImageResource(R.drawable.store_common_oval2_uncheck);
            }
        }
        SkuDiscountEntity discount = discounts.get(position);
        DiscountItemHolder holder = itemHolders.get(position);
        // The entity itself is flipped, so getCheck and the other getters see the change directly.
        discount.check = !discount.check;
        holder.checkImage.setImageResource(discount.check ? R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);
        // In multi-select mode this tracks only the last toggled package, and unchecking any
        // package resets it to -1.
        checkedIndex = discount.check ? position : -1;
        if (changeListener != null) {
            // This method does not touch the title-bar summary; the summary changes only when
            // updateSummary is called.
            changeListener.onSelectionChanged();
        }
    }

    private void onCoverClick(SkuDiscountEntity discount, View view) {
        ProductDetailActivity.start((Activity) getContext(), discount.packageProductId, "productDetail");
    }

    private void onMoreClick(View v) {
        if (changeListener != null) {
            changeListener.onMoreClick();
        }
    }

    /**
     * Returns the packageNo of every checked package in list order, including packages beyond the
     * shown rows; the list is empty when none is checked.
     */
    public List<String> getCheck() {
        List<String> list = new ArrayList<>();
        for (int index = 0; index < discounts.size(); index++) {
            if (discounts.get(index).check) {
                list.add(discounts.get(index).packageNo);
            }
        }
        return list;
    }

    //len=3, float[0]表示套餐数量，float[1]表示现总价，float[2]表示优惠总价格
    public float[] getCheckInfo() {
        int count = 0;
        float totalPrice = 0.0f;
        float totalSave = 0.0f;
        for (int index = 0; index < discounts.size(); index++) {
            if (discounts.get(index).check) {
                count ++;
                totalPrice = DecimalArithmetic.addFloat(totalPrice, discounts.get(index).nowPrice);
                float save = DecimalArithmetic.subtractFloat(discounts.get(index).getOriginPrice(), discounts.get(index).nowPrice);
                totalSave = DecimalArithmetic.addFloat(totalSave, save);
            }
        }
        return new float[] {count, totalPrice, totalSave};
    }

    /**
     * Keys are packageSkuId values; if two checked packages share a SKU id, the later package's
     * packageNo overwrites the earlier one.
     */
    public Map<String, String> getCheckSkuMap() {
        Map<String, String> skuPackageNoMap = new HashMap<>();
        for (int index = 0; index < discounts.size(); index++) {
            if (discounts.get(index).check) {
                skuPackageNoMap.put(discounts.get(index).packageSkuId, discounts.get(index).packageNo);
            }
        }
        return skuPackageNoMap;
    }

    public void setDiscounts(List<SkuDiscountEntity> list) {
        // Old rows, holders and entities are dropped together so indexes in itemHolders and
        // discounts stay aligned.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
            itemHolders.clear();
            discounts.clear();
        }
        if (list == null || list.size() == 0) {
            setVisibility(GONE);
        } else {
            discounts.addAll(list);
            // Selection state is reset for the new list: checkedIndex becomes -1 and the purchase
            // mode is taken from the first entry.
            purchaseLimitType = discounts.get(0).purchaseLimitType;
            checkedIndex = -1;
            setVisibility(VISIBLE);
            int count = discounts.size();
            // Example: five packages give loop 2, two rows and a visible more button; two packages
            // give two rows and no more button.
            int loop = Math.min(count, MAX_SHOW_COUNT);
            for (int i = 0; i < loop; i++) {
                SkuDiscountEntity item = discounts.get(i);
                // Only the shown packages are cleared; packages beyond MAX_SHOW_COUNT keep the
                // check value they arrived with and still count in the getters.
                item.check = false;
                DiscountItemHolder holder = createItem(item, i);
                container.addView(holder.itemView);
                itemHolders.add(holder);
            }
            moreView.setVisibility(count > MAX_SHOW_COUNT ? VISIBLE : GONE);
        }
    }

    public void updateSummary(float[] checkInfo) {
        // Anything other than a three-element array hides both hints.
        if (checkInfo == null || checkInfo.length != 3) {
            selectedCountView.setVisibility(GONE);
            savePriceView.setVisibility(GONE);
        } else {
            // The first element is the checked count; zero means nothing is checked.
            if (checkInfo[0] == 0) {
                selectedCountView.setVisibility(GONE);
                savePriceView.setVisibility(GONE);
            } else {
                selectedCountView.setVisibility(VISIBLE);
                savePriceView.setVisibility(VISIBLE);
                //数量
                //高亮
                int start = 0;
                if (RegionHelper.get().isIndia()) {
                    start = 7;
                } else if (RegionHelper.get().isChina()) {
                    start = 3;
                } else if (RegionHelper.get().isIndonesian()) {
                    start = 6;
                }
                // The count is truncated to int for the format argument, so 2.0f becomes 2.
                String countHint = String.format(getResources().getString(R.string.store_select_num_units_hint), (int)checkInfo[0]);
                SpannableString spannableString = new SpannableString(countHint);
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(boldSpan, start, start + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //节省价钱
                String saveHint = String.format(getResources().getString(R.string.store_save_price_hint), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(checkInfo[2]));

                // In single-select mode a fixed limit hint replaces the count text, and the saving
                // hint is hidden again even though both hints were made visible above.
                if (purchaseLimitType == 1) {
                    selectedCountView.setText(getResources().getString(R.string.store_product_discount_purchase_limit_of_one_item_hint));
                    savePriceView.setVisibility(GONE);
                } else {
                    selectedCountView.setText(spannableString);
                    savePriceView.setVisibility(VISIBLE);
                    savePriceView.setText(saveHint);
                }
            }
        }
    }

    public void updateDiscounts(List<SkuDiscountEntity> list) {
        // Ignored unless the new list has the same size as the current one, because the existing
        // rows and holders are reused rather than rebuilt.
        if (list == null || list.size() != discounts.size()) return;
        discounts.clear();
        discounts.addAll(list);
        checkedIndex = -1;
        // Only shown rows are scanned; if several are checked, checkedIndex ends at the last of
        // them.
        for (int i = 0; i < itemHolders.size(); i++) {
            if (discounts.get(i).check) {
                checkedIndex = i;
            }
        }
        refreshItems();
    }

    /**
     * Updates only the dimming and check marks of existing rows, leaving titles and prices as
     * first built. Relies on itemHolders holding one holder for each of the first MAX_SHOW_COUNT
     * packages, as setDiscounts builds them.
     */
    public void refreshItems() {
        int count = discounts.size();
        int loop = Math.min(count, MAX_SHOW_COUNT);
        for (int i = 0; i < loop; i++) {
            DiscountItemHolder holder = itemHolders.get(i);
            SkuDiscountEntity item = discounts.get(i);
            holder.itemView.setAlpha(item.showStatus == 1 ? 1.0f : 0.4f);
            holder.checkImage.setImageResource(item.check ? R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);
        }
    }

    public void setOnChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * 套餐按钮点击事件
     */
    public interface OnChangeListener {
        /**
         * 选择的项目数发生改变
         */
        void onSelectionChanged();

        /**
         * 点击了更多
         */
        void onMoreClick();
    }

    /**
     * Caches the views of one row so later updates can reach them without findViewById.
     */
    private class DiscountItemHolder {
        int position;
        View itemView;
        ImageView checkImage;
        ImageView coverImage;
        TextView titleView;
        TextView discountPriceView;
        TextView originalPriceView;
        TextView nowPriceView;
    }
}
