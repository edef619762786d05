/*
 * Renders add-on discount products as selectable rows under a header that shows a selection hint
 * and the total savings. bindEntities rebuilds everything: it copies the list, takes
 * purchaseLimitType from the first entry, unchecks every entry, and builds one ItemViewHolder per
 * entry. This keeps entities and itemViews aligned by index. A tap toggles a row only when its
 * showStatus is 1, and in single-select mode (purchaseLimitType 1) it first unchecks the
 * previously checked row. After each toggle the listener is notified without arguments, so callers
 * read the selection through getCheck, getCheckSkuMap or getCheckInfo; getCheckInfo also refreshes
 * the header. updateEntities swaps in a list of the same size, recomputes checkedIndex and redraws
 * the existing rows.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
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

public class ProductChooseDiscountView extends LinearLayout {

    /**
     * 绑定的数据
     */
    private List<SkuDiscountEntity> entities = new ArrayList<>();

    /**
     * One holder per entity at the same index; onItemClick and refreshItemStates read both lists
     * with the same index.
     */
    private List<ItemViewHolder> itemViews = new ArrayList<>();

    private LinearLayout containerLayout;

    /**
     * Copied from the first entity on bind. The value 1 turns on single-select in onItemClick and
     * the fixed limit hint in updateDiscountHint.
     */
    private int purchaseLimitType;

    //支持添加一件被选中，并取消上一件的选中
    private int checkedIndex;

    /**
     * Created in initHeader and hidden until updateDiscountHint finds at least one checked entry.
     */
    private TextView savePriceView;

    /**
     * Starts with the raw hint template and is hidden; updateDiscountHint sets the real text.
     */
    private TextView selectHintView;

    private DiscountChangeListener changeListener;

    public ProductChooseDiscountView(Context context) {
        this(context, null);
    }

    public ProductChooseDiscountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductChooseDiscountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelfLayout();
        initHeader();
        initContainer();
        // Stays hidden until bindEntities receives a non-empty list.
        setVisibility(GONE);
    }

    private void initSelfLayout() {
        // If no params exist yet, new ones are created; otherwise the existing width and height
        // are overridden to span the parent's width and wrap its height.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        this.setLayoutParams(layoutParams);
        setOrientation(VERTICAL);
    }

    private void initHeader() {
        LinearLayout header = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_40));
        params.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
        header.setLayoutParams(params);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setOrientation(LinearLayout.HORIZONTAL);
        TextView title = new TextView(getContext());
        title.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        title.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
        title.setTextSize(TextSizeConfig.titleSize);
        title.getPaint().setFakeBoldText(true);
        title.setText(getResources().getString(R.string.store_add_on_products));
        header.addView(title);

        selectHintView = new TextView(getContext());
        LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_6);
        hintParams.rightMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_2);
        selectHintView.setLayoutParams(hintParams);
        selectHintView.setTextColor(getResources().getColor(R.color.store_color_999999));
        selectHintView.setTextSize(TextSizeConfig.hintSize);
        selectHintView.setText(getResources().getString(R.string.store_select_num_units_hint));
        selectHintView.setVisibility(GONE);
        header.addView(selectHintView);

        savePriceView = new TextView(getContext());
        LayoutParams priceParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        savePriceView.setLayoutParams(priceParams);
        savePriceView.setTextColor(getResources().getColor(R.color.store_color_ff8533));
        savePriceView.setTextSize(TextSizeConfig.hintSize);
        savePriceView.setText(getResources().getString(R.string.store_save_price_hint));
        savePriceView.getPaint().setFakeBoldText(true);
        savePriceView.setVisibility(GONE);
        header.addView(savePriceView);
        addView(header);
    }

    private void initContainer() {
        containerLayout = new LinearLayout(getContext());
        LayoutParams containerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerLayout.setLayoutParams(containerParams);
        // Rows get 16dp horizontal padding and no vertical padding.
        containerLayout.setPadding(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16),
                0, getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16), 0);
        containerLayout.setOrientation(VERTICAL);
        addView(containerLayout);
    }

    private void onItemClick(int position, View view) {
        // The position comes from the row's click lambda, so it is valid as long as the rows and
        // entities are rebuilt together.
        SkuDiscountEntity discount = entities.get(position);
        //不可选
        if (discount.showStatus != 1) {
            return;
        }

        //是否只能单选
        if (purchaseLimitType == 1) {
            // A value of -1 means no row is recorded as checked, so nothing needs to be unchecked.
            int preIndex = checkedIndex;

            //每次选中的是同一个
            if (preIndex == position) {
                //支持可以单件取消选中
            } else if (preIndex >= 0) {
                // In single-select mode, tapping a different row first unchecks the old one in
                // both data and icon. For example, with checkedIndex 0, tapping row 2 unchecks row
                // 0, checks row 2 and sets checkedIndex to 2; tapping row 2 again unchecks it and
                // sets checkedIndex to -1.
                SkuDiscountEntity preDiscount = entities.get(preIndex);
                ItemViewHolder preItemViewHolder = itemViews.get(preIndex);
                preDiscount.check = false;
                preItemViewHolder.checkIcon.setImageResource(R.drawable.store_common_oval2_uncheck);
            }
        }
        discount.check = !discount.check;
        ItemViewHolder currItemViewHolder = itemViews.get(position);
        currItemViewHolder.checkIcon.setImageResource(discount.check ?
                R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);

        // In multi-select mode this records only the row most recently checked, and becomes -1
        // whenever any row is unchecked, even if other rows are still checked.
        checkedIndex = discount.check ? position : -1;
        if (changeListener != null) {
            // The callback does not say which row changed; the listener has to query the getters.
            changeListener.onCheckChanged();
        }
    }

    private void openProductDetail(SkuDiscountEntity discount, View view) {
        // The view must live in an Activity context, because the context is cast to Activity to
        // start the detail page.
        ProductDetailActivity.start((Activity) getContext(), discount.packageProductId, "productDetail");
    }

    private ItemViewHolder createItemView(SkuDiscountEntity data, int index) {
        ItemViewHolder itemView = new ItemViewHolder();
        itemView.position = index;
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_choose_discount, this, false);
        itemView.itemView = rootView;

        // 展示不同的默认状态样式
        float alpha = data.showStatus == 1 ? 1f : 0.4f;
        // Rows whose showStatus is not 1 are dimmed to 40% alpha, and onItemClick ignores taps on
        // them.
        itemView.itemView.setAlpha(alpha);

        itemView.itemView.setOnClickListener(view -> onItemClick(index, view));

        ImageView checkIcon = rootView.findViewById(R.id.iv_discount_check);
        itemView.checkIcon = checkIcon;

        ImageView cover = rootView.findViewById(R.id.iv_discount_cover);
        // The cover has its own click listener, so tapping the image opens the product page
        // instead of toggling the row.
        cover.setOnClickListener(view -> openProductDetail(data, view));
        ImageLoader2.getInstance().loadUrl(getContext(), data.imageUrl, cover);
        itemView.coverImage = cover;

        TextView titleView = rootView.findViewById(R.id.tv_discount_title);
        titleView.setText(data.packageSkuName);
        itemView.titleView = titleView;

        // The reduction is the original price minus the current price. For example, 129.9 − 99.9
        // gives 30, shown with the currency symbol; a result of 0 or less hides the label.
        float discountPrice = DecimalArithmetic.subtractFloat(data.getOriginPrice(), data.nowPrice);

        TextView discountPriceTextView = rootView.findViewById(R.id.tv_discount_discount_price);
        discountPriceTextView.setText(String.format(getResources().getString(R.string.store_sku_reduce_price),
                RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(discountPrice)));
        discountPriceTextView.setVisibility(discountPrice > 0 ? VISIBLE : GONE);
        itemView.discountPriceView = discountPriceTextView;

        TextView originPrice = rootView.findViewById(R.id.tv_discount_original_price);
        // The struck-through original price is shown only when the entity reports that it has one.
        originPrice.setVisibility(data.hasOriginPrice() ? VISIBLE : GONE);
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        originPrice.setText(String.format(getResources().getString(R.string.store_sku_price),
                RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(data.getOriginPrice())));
        itemView.originPriceView = originPrice;
        TextView nowPrice = rootView.findViewById(R.id.tv_discount_now_price);
        nowPrice.getPaint().setFakeBoldText(true);
        nowPrice.setText(String.format(getResources().getString(R.string.store_sku_price),
                RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(data.nowPrice)));
        itemView.nowPriceView = nowPrice;
        return itemView;
    }

    /**
     * 绑定数据
     *
     * @param discounts 数据
     */
    public void bindEntities(List<SkuDiscountEntity> discounts) {
        // The rows, holders and entities are cleared together so that they stay aligned by index.
        if (containerLayout.getChildCount() > 0) {
            containerLayout.removeAllViews();
            itemViews.clear();
            entities.clear();
        }

        // 没有数据时，不展示
        if (discounts == null || discounts.size() == 0) {
            setVisibility(GONE);
            return;
        }

        entities.addAll(discounts);
        // The limit type is read from the first entry only and then applies to the whole list.
        purchaseLimitType = entities.get(0).purchaseLimitType;
        checkedIndex = -1;

        setVisibility(VISIBLE);

        for (int i = 0, size = entities.size(); i < size; i++) {
            SkuDiscountEntity discount = entities.get(i);
            // entities holds the caller's objects, so resetting check here also clears the flag on
            // the caller's entities.
            discount.check = false;
            ItemViewHolder itemViewHolder = createItemView(discount, i);
            containerLayout.addView(itemViewHolder.itemView);
            itemViews.add(itemViewHolder);
        }
    }

    /**
     * 刷新部分数据
     *
     * @param discounts 数据
     */
    public void updateEntities(List<SkuDiscountEntity> discounts) {
        // Lists that are null or of a different size are ignored, because the existing holders are
        // reused by index. Only alpha and the check icon are refreshed; titles and prices keep
        // their bound values.
        if (discounts == null || discounts.size() != entities.size()) {
            return;
        }
        entities.clear();
        entities.addAll(discounts);
        checkedIndex = -1;
        // If several entries are checked, checkedIndex ends at the last of them.
        for (int i = 0, size = entities.size(); i < size; i++) {
            if (entities.get(i).check) {
                checkedIndex = i;
            }
        }
        // The icons and alpha are redrawn first, then getCheckInfo recomputes the totals and
        // updates the header; its return value is not used here.
        refreshItemStates();
        //选中状态变更时，更新视图优惠
        getCheckInfo();
    }

    /**
     * Expects the three values from getCheckInfo: the checked count, the total current price and
     * the total discount. Any other shape hides both header labels.
     */
    private void updateDiscountHint(float[] result) {
        //更新文字提示
        if (result == null || result.length != 3) {
            selectHintView.setVisibility(GONE);
            savePriceView.setVisibility(GONE);
            return;
        }

        // 没有选中时隐藏提示
        if (result[0] == 0) {
            selectHintView.setVisibility(GONE);
            savePriceView.setVisibility(GONE);
        } else {
            selectHintView.setVisibility(VISIBLE);
            savePriceView.setVisibility(VISIBLE);

            // The checked count is cast to int before it is placed into the hint template.
            String formatString = String.format(getResources().getString(R.string.store_select_num_units_hint), (int)
                    result[0]);
            SpannableString content = new SpannableString(formatString);
            // The bold span starts at a region-specific offset (7, 3 or 6, and 0 in any other
            // region) and covers three characters.
            int num = 0;
            if (RegionHelper.get().isIndia()) {
                num = 7;
            } else if (RegionHelper.get().isChina()) {
                num = 3;
            } else if (RegionHelper.get().isIndonesian()) {
                num = 6;
            }
            content.setSpan(new StyleSpan(Typeface.BOLD), num, num + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            String savePrice = String.format(getResources().getString(R.string.store_save_price_hint),
                    RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(result[2]));
            // Single-select mode replaces the count hint with a fixed limit-of-one message and
            // hides the savings text.
            if (purchaseLimitType == 1) {
                selectHintView.setText(getResources().getString(R.string.store_product_discount_purchase_limit_of_one_item_hint));
                savePriceView.setVisibility(GONE);
            } else {
                selectHintView.setText(content);
                savePriceView.setVisibility(VISIBLE);
                savePriceView.setText(savePrice);
            }
        }
    }

    /**
     * 获取选中的 返回空数组，或者有值
     *
     * @return 数据数组
     */
    public List<String> getCheck() {
        // Returns the packageNo of each checked entity in list order; the list is empty when
        // nothing is checked.
        List<String> result = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).check) {
                result.add(entities.get(i).packageNo);
            }
        }
        return result;
    }

    /**
     * 获取选中视图优惠 返回，0选中数量，1商品金额总计，2优惠金额总计
     *
     * @return 数组，0选中数量，1商品金额总计，2优惠金额总计
     */
    public float[] getCheckInfo() {
        // Sums over the checked entries only. For example, two checked entries priced 10 and 20
        // with originals of 15 and 20 give {2, 30, 5}. Calling it also updates the header hint.
        int count = 0;
        float totalPrice = 0;
        float totalDiscount = 0;
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).check) {
                count++;
                totalPrice = DecimalArithmetic.addFloat(totalPrice, entities.get(i).nowPrice);
                float minus = DecimalArithmetic.subtractFloat(entities.get(i).getOriginPrice(), entities.get(i).nowPrice);
                totalDiscount = DecimalArithmetic.addFloat(totalDiscount, minus);
            }
        }
        float[] result = {count, totalPrice, totalDiscount};
        updateDiscountHint(result);
        return result;
    }

    /**
     * 获取选中的商品
     *
     * @return 返回 packageSkuId -> packageNo的集合
     */
    public Map<String, String> getCheckSkuMap() {
        // The map is keyed by packageSkuId; if two checked entries share a key, the later entry's
        // packageNo overwrites the earlier one.
        Map<String, String> result = new HashMap<>();
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).check) {
                result.put(entities.get(i).packageSkuId, entities.get(i).packageNo);
            }
        }
        return result;
    }

    /**
     * 刷新视图状态
     */
    public void refreshItemStates() {
        // Relies on itemViews holding a holder for every entity index, which bindEntities and the
        // size check in updateEntities keep true.
        for (int i = 0, size = entities.size(); i < size; i++) {
            ItemViewHolder itemView = itemViews.get(i);
            SkuDiscountEntity entity = entities.get(i);
            itemView.itemView.setAlpha(entity.showStatus == 1 ? 1f : 0.4f);
            itemView.checkIcon.setImageResource(entity.check ?
                    R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);
        }
    }

    /**
     * Keeps each row's root and child views so that selection changes can update the alpha and
     * check icon directly.
     */
    private class ItemViewHolder {

        int position;

        View itemView;

        ImageView checkIcon;

        ImageView coverImage;

        TextView titleView;

        TextView nowPriceView;

        TextView originPriceView;

        TextView discountPriceView;
    }

    public void setOnChangeListener(DiscountChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * Called after every accepted toggle, with no details about which row changed.
     */
    public interface DiscountChangeListener {
        void onCheckChanged();
    }
}
