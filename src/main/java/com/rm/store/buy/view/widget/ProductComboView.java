/*
 * Builds the combo section of a product page as a vertical stack of three rows: a fixed title row,
 * a container of combo cards, and a "view more" row. The constructor appends them in that order
 * and starts hidden. setComboList replaces the stored combos, builds cards for at most the first
 * two, and shows the more row only when there are more than two. Card taps and more-row taps pass
 * the whole stored list to OnComboChangeListener, and card taps also pass the tapped index.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * 商品详情 套餐
 */
public class ProductComboView extends LinearLayout {

    /**
     * Holds every combo from the last setComboList call, not just the displayed ones, so listeners
     * receive the full list.
     */
    private List<SkuComboEntity> combos = new ArrayList<>();

    private LinearLayout comboContainer;

    private View moreView;

    private OnComboChangeListener listener;

    public ProductComboView(Context context) {
        this(context, null);
    }

    public ProductComboView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductComboView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children are appended, so the title, card container and more row appear top to bottom in
        // this call order.
        initLayout();
        addDiscountTitle();
        initContainer();
        addMoreView();
        setVisibility(GONE);
    }

    private void initLayout() {
        // Cast to LinearLayout.LayoutParams; when none are set yet, new full-width, wrap-height
        // params are created.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        setOrientation(LinearLayout.VERTICAL);
    }

    private void initContainer() {
        comboContainer = new LinearLayout(getContext());
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        comboContainer.setLayoutParams(containerParams);
        // A 16dp horizontal padding lines the cards up with the title row's 16dp left margin.
        comboContainer.setPadding(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16),
                0, getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16), 0);
        comboContainer.setOrientation(LinearLayout.VERTICAL);
        addView(comboContainer);
    }

    private void addMoreView() {
        // Inflated against this view without attaching so the resulting params are LinearLayout
        // params, which the cast below depends on.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_detail_common_more, this, false);
        layout.setOnClickListener(this::onMoreClick);
        TextView content = layout.findViewById(R.id.tv_more_title);
        content.setText(getResources().getString(R.string.store_view_more));
        addView(layout);

        if (layout.getLayoutParams() != null) {
            LinearLayout.LayoutParams moreParams = (LayoutParams) layout.getLayoutParams();
            // Adds a 4dp bottom margin under the more row.
            moreParams.bottomMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4);
            layout.setLayoutParams(moreParams);
        }
        moreView = layout;
    }

    private void addDiscountTitle() {
        LinearLayout discountLayout = new LinearLayout(getContext());
        // A fixed 40dp-tall row holding the bold title and, 6dp to its right, a grey hint.
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_40));
        contentParams.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
        discountLayout.setLayoutParams(contentParams);
        discountLayout.setGravity(Gravity.CENTER_VERTICAL);
        discountLayout.setOrientation(LinearLayout.HORIZONTAL);


        // 标题
        TextView title = new TextView(getContext());
        title.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        title.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
        title.setTextSize(TextSizeConfig.titleSize);
        title.getPaint().setFakeBoldText(true);
        title.setText(getResources().getString(R.string.store_combo_discount_title));
        discountLayout.addView(title);

        // 描述
        TextView desc = new TextView(getContext());
        LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_6);
        desc.setLayoutParams(descParams);
        desc.setTextColor(getResources().getColor(R.color.store_color_999999));
        desc.setTextSize(TextSizeConfig.hintSize);
        desc.setText(getResources().getString(R.string.store_combo_discount_title_hint));
        discountLayout.addView(desc);
        addView(discountLayout);
    }


    private View createComboView(SkuComboEntity combo, int index) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_item_product_details_combo, this, false);
        // index is the combo's position in the stored list; only the first two combos get cards,
        // so it is 0 or 1.
        view.setOnClickListener(v -> onComboItemClick(index, v));

        // 套餐
        ImageLoader2.getInstance().loadUrl(getContext(), combo.actImage, view.findViewById(R.id.iv_combo_cover));
        ((TextView) view.findViewById(R.id.tv_combo_name)).setText(combo.actName);

        // 当前总价
        String commonFormat = getResources().getString(R.string.store_sku_price);
        // In the Indonesian region every amount on the card uses the compact price form, and other
        // regions use formatPrice; the same choice repeats for all four amounts.
        String totalNowPrice = RegionHelper.get().isIndonesian() ? FormatUtil.formatPriceCompact(combo.totalNowPrice) :
                FormatUtil.formatPrice(combo.totalNowPrice);
        TextView totalNowPriceView = view.findViewById(R.id.tv_combo_price_total);
        totalNowPriceView.getPaint().setFakeBoldText(true);
        // store_sku_price takes the currency symbol first and then the formatted amount.
        totalNowPriceView.setText(String.format(commonFormat, RegionConfig.getInstance().getCurrencySymbol(), totalNowPrice));
        // 原始总价
        String totalOriginPrice = RegionHelper.get().isIndonesian() ? FormatUtil.formatPriceCompact(combo.totalOriginPrice) :
                FormatUtil.formatPrice(combo.totalOriginPrice);
        TextView totalOriginPriceView = view.findViewById(R.id.tv_combo_price_total_original);
        totalOriginPriceView.setText(String.format(commonFormat, RegionConfig.getInstance().getCurrencySymbol(), totalOriginPrice));
        // setFlags replaces all paint flags, so anti-aliasing is set together with strike-through
        // to keep the text smooth.
        totalOriginPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The struck-through original total is hidden when it equals the current total, meaning no
        // reduction.
        totalOriginPriceView.setVisibility(combo.totalNowPrice == combo.totalOriginPrice ? GONE : VISIBLE);

        // 套餐价
        TextView comboDiscountView = view.findViewById(R.id.tv_combo_price_combo_discount);
        comboDiscountView.getPaint().setFakeBoldText(true);
        String comboPrice = RegionHelper.get().isIndonesian() ? FormatUtil.formatPriceCompact(combo.comboPrice) :
                FormatUtil.formatPrice(combo.comboPrice);
        TextView comboPriceView = view.findViewById(R.id.tv_combo_price_combo);
        comboPriceView.getPaint().setFakeBoldText(true);
        comboPriceView.setText(String.format(commonFormat, RegionConfig.getInstance().getCurrencySymbol(), comboPrice));

        // 优惠金额
        String discountFormat = getResources().getString(R.string.store_total_savings_format);
        String totalDiscountAmount = RegionHelper.get().isIndonesian() ? FormatUtil.formatPriceCompact(combo.totalDiscountAmount) :
                FormatUtil.formatPrice(combo.totalDiscountAmount);
        TextView totalPriceOff = view.findViewById(R.id.tv_combo_price_combo_off);
        totalPriceOff.setText(String.format(discountFormat, RegionConfig.getInstance().getCurrencySymbol(), totalDiscountAmount));
        // The savings line appears only for a positive discount amount; zero or a negative amount
        // hides it.
        totalPriceOff.setVisibility(combo.totalDiscountAmount > 0 ? VISIBLE : GONE);

        TextView buyNow = view.findViewById(R.id.tv_combo_buy_now);
        buyNow.getPaint().setFakeBoldText(true);
        return view;
    }

    private void onComboItemClick(int index, View v) {
        if (listener != null) {
            listener.onItemClick(combos, index);
        }
    }

    private void onMoreClick(View v) {
        if (listener != null) {
            listener.onMoreClick(combos);
        }
    }

    public void setComboList(List<SkuComboEntity> combos) {
        // Old cards and stored combos are dropped before rebuilding. Cards exist whenever an
        // earlier call stored combos, because each non-empty list builds at least one card.
        if (comboContainer.getChildCount() > 0){
            comboContainer.removeAllViews();
            this.combos.clear();
        }
        // Null or empty input hides the section with no cards and nothing stored.
        if (combos == null || combos.size() == 0) {
            setVisibility(GONE);
            return;
        }

        this.combos.addAll(combos);
        setVisibility(VISIBLE);
        // Example: five combos build two cards and show the more row, and onMoreClick later
        // receives all five.
        int showCombos = Math.min(this.combos.size(), 2);
        for (int i = 0; i < showCombos; i++) {
            comboContainer.addView(createComboView(this.combos.get(i), i));
        }

        moreView.setVisibility(this.combos.size() > 2 ? VISIBLE : GONE);
    }

    public void setOnChangeListener(OnComboChangeListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClick receives the full stored list plus the tapped card's index; onMoreClick receives
     * the full list.
     */
    public interface OnComboChangeListener {

        void onItemClick(List<SkuComboEntity> comboList, int pos);

        void onMoreClick(List<SkuComboEntity> comboList);
    }
}
