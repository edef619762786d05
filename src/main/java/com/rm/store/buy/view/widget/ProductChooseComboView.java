/*
 * Renders a vertical list of combo offers under a fixed header, one inflated row per
 * SkuComboEntity, and reports row taps to a listener. The constructor builds the header and an
 * inner row container once and leaves the view hidden. bindCombos clears earlier rows and the
 * cached list, shows the view only for non-empty data, and adds one row per entry. Each row's
 * click handler captures its index, and onComboClick passes the listener a fresh copy of the
 * cached list together with that index. Prices are formatted compactly in the Indonesian region
 * and with the standard format elsewhere, each prefixed by the region's currency symbol.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.Paint;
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
import com.rm.store.buy.model.entity.SkuComboEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

import java.util.ArrayList;
import java.util.List;

public class ProductChooseComboView extends LinearLayout {

    /**
     * Cached entries in the same order as the rows in containerLayout, so a row's index is also
     * its index here.
     */
    private List<SkuComboEntity> combos = new ArrayList<>();

    /**
     * Holds only the combo rows; the header is a sibling, so clearing this container leaves the
     * header in place.
     */
    private LinearLayout containerLayout;

    private ComboChangeListener changeListener;

    public ProductChooseComboView(Context context) {
        this(context, null);
    }

    public ProductChooseComboView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductChooseComboView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelfLayout();
        initHeader();
        initContainer();
        // Stays hidden until bindCombos receives a non-empty list.
        setVisibility(GONE);
    }

    private void initSelfLayout() {
        // If no params exist yet, new ones are created; otherwise the existing width and height
        // are overridden, so the view always spans the parent's width and wraps its height.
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
        // The header is a 40dp-high horizontal row inset 16dp on the left, with the bold title and
        // the grey hint side by side and vertically centred.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_40));
        params.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
        header.setLayoutParams(params);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setOrientation(LinearLayout.HORIZONTAL);
        TextView title = new TextView(getContext());
        title.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        title.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
        title.setTextSize(TextSizeConfig.titleSize);
        title.getPaint().setFakeBoldText(true);
        title.setText(getResources().getString(R.string.store_combo_discount_title));
        header.addView(title);

        TextView hint = new TextView(getContext());
        LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4);
        hint.setLayoutParams(hintParams);
        hint.setTextColor(getResources().getColor(R.color.store_color_999999));
        hint.setTextSize(TextSizeConfig.hintSize);
        hint.setText(getResources().getString(R.string.store_combo_discount_title_hint));
        header.addView(hint);

        addView(header);
    }

    private void initContainer() {
        containerLayout = new LinearLayout(getContext());
        LayoutParams containerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerLayout.setLayoutParams(containerParams);
        // Rows get 16dp horizontal padding and no vertical padding.
        containerLayout.setPadding(
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16),
                0,
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16), 0);
        containerLayout.setOrientation(VERTICAL);
        addView(containerLayout);
    }

    /**
     * The list passed out is a new ArrayList, so adding or removing items in it does not change
     * combos, though the entity objects are shared.
     */
    private void onComboClick(int position, View view) {
        if (changeListener != null) {
            changeListener.onComboSelected(new ArrayList<>(combos), position);
        }
    }

    private View createComboItem(SkuComboEntity combo, int position) {
        // Inflated against this view for layout params but not attached; bindCombos adds it to
        // containerLayout.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_choose_combo, this, false);
        // The lambda captures this row's index, which is the value the listener receives on tap.
        itemView.setOnClickListener(view -> onComboClick(position, view));
        ImageView cover = itemView.findViewById(R.id.iv_combo_cover);
        ImageLoader2.getInstance().loadUrl(getContext(), combo.actImage, cover);
        TextView title = itemView.findViewById(R.id.tv_combo_name);
        title.setText(combo.actName);

        String priceTemplate = getResources().getString(R.string.store_sku_price);
        // The Indonesian region uses the compact price format; every other region uses the
        // standard one.
        String price = RegionHelper.get().isIndonesian() ? FormatUtil.formatPriceCompact(combo.totalNowPrice) : FormatUtil.formatPrice(combo.totalNowPrice);
        TextView nowPrice = itemView.findViewById(R.id.tv_combo_price_total);
        nowPrice.getPaint().setFakeBoldText(true);
        // The price template takes the currency symbol first and the formatted amount second.
        nowPrice.setText(String.format(priceTemplate, RegionConfig.getInstance().getCurrencySymbol(), price));
        String originPrice = RegionHelper.get().isIndonesian() ? FormatUtil.formatPriceCompact(combo.totalOriginPrice) : FormatUtil.formatPrice(combo.totalOriginPrice);
        TextView originPriceView = itemView.findViewById(R.id.tv_combo_price_total_original);
        originPriceView.setText(String.format(priceTemplate, RegionConfig.getInstance().getCurrencySymbol(), originPrice));
        originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The struck-through original total is hidden when it equals the current total. For
        // example, 100 against 100 hides it, while 120 against 100 shows it.
        originPriceView.setVisibility(combo.totalNowPrice == combo.totalOriginPrice ? GONE : VISIBLE);

        TextView discountOffTitle = itemView.findViewById(R.id.tv_combo_price_combo_discount);
        discountOffTitle.getPaint().setFakeBoldText(true);

        String comboPrice = RegionHelper.get().isIndonesian() ? FormatUtil.formatPriceCompact(combo.comboPrice) : FormatUtil.formatPrice(combo.comboPrice);
        TextView comboPriceView = itemView.findViewById(R.id.tv_combo_price_combo);
        comboPriceView.getPaint().setFakeBoldText(true);
        comboPriceView.setText(String.format(priceTemplate, RegionConfig.getInstance().getCurrencySymbol(), comboPrice));

        String comboPriceDesc = getResources().getString(R.string.store_total_savings_format);
        String savePrice = RegionHelper.get().isIndonesian() ? FormatUtil.formatPriceCompact(combo.totalDiscountAmount) : FormatUtil.formatPrice(combo.totalDiscountAmount);
        TextView comboDiscount = itemView.findViewById(R.id.tv_combo_price_combo_off);
        comboDiscount.setText(String.format(comboPriceDesc, RegionConfig.getInstance().getCurrencySymbol(), savePrice));
        // The savings line appears only when totalDiscountAmount is above zero; zero or a negative
        // amount hides it.
        comboDiscount.setVisibility(combo.totalDiscountAmount > 0 ? VISIBLE : GONE);
        return itemView;
    }

    /**
     * 绑定数据
     *
     * @param data 数据
     */
    public void bindCombos(List<SkuComboEntity> data) {
        // Rows and combos are filled together, one row per entry, so combos can only be non-empty
        // when rows exist. Clearing both here keeps them aligned on rebind.
        if (containerLayout.getChildCount() > 0) {
            containerLayout.removeAllViews();
            combos.clear();
        }

        // 没有数据时，不展示
        if (data == null || data.size() == 0) {
            setVisibility(GONE);
            return;
        }

        // Entries are copied into the cache before the rows are built, so indices handed to the
        // listener refer to this list.
        combos.addAll(data);
        setVisibility(VISIBLE);

        for (int i = 0, size = combos.size(); i < size; i++) {
            containerLayout.addView(createComboItem(combos.get(i), i));
        }
    }

    /**
     * 设置回调
     *
     * @param changeListener 变更回调
     */
    public void setOnChangeListener(ComboChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Receives a copy of the bound combos and the index of the tapped row.
     */
    public interface ComboChangeListener {
        void onComboSelected(List<SkuComboEntity> combos, int checkedPosition);
    }
}
