/*
 * Presents a bottom-sheet list of product combos, each with its own SKU rows and price lines, lets
 * the user pick one, and hands the picked combo to a listener when the buy button is tapped.
 * showCombos fills the shared combos list, stores the selected index, scrolls to it and fills the
 * summary footer. Tapping a row's check icon moves selectedPosition and refreshes both the list
 * and the footer through bindSummary. Prices use a compact format for the Indonesian region and a
 * regular one elsewhere, always with the region's currency symbol. showLoadingView,
 * showSuccessView and showErrorView drive the overlaid loading view.
 */
package com.rm.store.buy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.SkuComboEntity;
import com.rm.store.buy.model.entity.SkuComboItemEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;

import java.util.ArrayList;
import java.util.List;

public class ProductComboDialog extends InsetsDialog {
    /**
     * The format strings are read once in the constructor, before initView runs, because
     * bindSummary and the adapter use them on every bind.
     */
    private final String totalSavingsFormat;
    private final String selectedComboHint;
    private final String selectedComboColon;
    private LinearLayoutManager layoutManager;
    private ComboAdapter adapter;
    /**
     * Index into combos of the chosen combo; ComboAdapter reads it to draw the checked icon on the
     * row at that index.
     */
    private int selectedPosition;
    private RecyclerView recyclerView;
    private TextView choiceInfoView;
    private TextView priceView;
    private TextView discountView;
    private LoadBaseView loadBaseView;
    private CommonSingleListener<SkuComboEntity> listener;
    /**
     * Refilled in place by showCombos rather than reassigned, so the reference handed to
     * ComboAdapter in initView stays the same list the dialog reads.
     */
    private List<SkuComboEntity> combos = new ArrayList<>();

    public ProductComboDialog(@NonNull Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setCancelable(true);
        totalSavingsFormat = getOwnerActivity().getResources().getString(R.string.store_total_savings_format);
        selectedComboHint = getOwnerActivity().getResources().getString(R.string.store_combo_selected_combo_hint);
        selectedComboColon = getOwnerActivity().getResources().getString(R.string.store_combo_selected_combo_colon);
        setContentView(initView());
    }

    /**
     * A null combo leaves the footer showing whatever was bound before.
     */
    private void bindSummary(SkuComboEntity comboEntity) {
        if (comboEntity == null) {
            return;
        }
        String choiceStr = String.format(selectedComboHint, comboEntity.actName);
        SpannableString spanText = new SpannableString(choiceStr);
        // Colors the start of the hint black over a span as long as the colon string, so the hint
        // has to begin with that prefix for the span to cover it.
        spanText.setSpan(new ForegroundColorSpan(getOwnerActivity().getResources().getColor(com.lanmenix.base.R.color.black)), 0, selectedComboColon.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        choiceInfoView.setText(spanText);
        priceView.setText(FormatUtil.buildPriceSpan(getOwnerActivity(), comboEntity.comboPrice, TextSizeConfig.PRICE_SIZE));
        // 优惠
        String savingsAmount = RegionHelper.get().isIndonesian()
                ? FormatUtil.formatPriceCompact(comboEntity.totalDiscountAmount)
                : FormatUtil.formatPrice(comboEntity.totalDiscountAmount);
        discountView.setText(String.format(totalSavingsFormat, RegionConfig.getInstance().getCurrencySymbol(), savingsAmount));
        // The savings line is hidden when the discount is zero or negative.
        discountView.setVisibility(comboEntity.totalDiscountAmount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public View initView() {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_view_product_combo_buy, null, false);
        // Taps on the root view cancel the dialog.
        view.setOnClickListener(v -> cancel());
        view.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());
        TextView titleView = view.findViewById(R.id.tv_title);
        titleView.getPaint().setFakeBoldText(true);
        recyclerView = view.findViewById(R.id.rv_content);
        layoutManager = new LinearLayoutManager(getOwnerActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ComboAdapter(getOwnerActivity(), R.layout.store_item_product_details_combo_list_dialog, combos);
        recyclerView.setAdapter(adapter);
        choiceInfoView = view.findViewById(R.id.tv_choice_info);
        priceView = view.findViewById(R.id.tv_price);
        priceView.getPaint().setFakeBoldText(true);
        discountView = view.findViewById(R.id.tv_discount);
        TextView buyView = view.findViewById(R.id.tv_buy);
        buyView.getPaint().setFakeBoldText(true);
        buyView.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            // Guards against an empty list or a stale index; for example, with three combos a
            // selectedPosition of 3 fails the upper bound and nothing is sent.
            int size = combos == null ? 0 : combos.size();
            if (size == 0 || selectedPosition < 0 || selectedPosition >= size) {
                return;
            }
            listener.change(combos.get(selectedPosition));
        });
        loadBaseView = view.findViewById(R.id.view_choose_base);
        loadBaseView.setVisibility(View.GONE);
        loadBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
        return view;
    }

    private void scrollToPosition(int index) {
        layoutManager.scrollToPositionWithOffset(index, 0);
    }

    public void showCombos(List<SkuComboEntity> comboEntities, int selectedPosition) {
        // A null or empty list only hides the recycler and keeps the previous combos and
        // selection.
        if (comboEntities != null && comboEntities.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            combos.clear();
            combos.addAll(comboEntities);
            // The index is taken as given, so callers must pass a position within comboEntities.
            this.selectedPosition = selectedPosition;
            adapter.notifyDataSetChanged();
            // Scrolling is posted so it runs after the recycler has laid out the new data, and it
            // puts the chosen combo at the top with zero offset.
            recyclerView.post(() -> scrollToPosition(selectedPosition));
            bindSummary(combos.get(selectedPosition));
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void setComboListener(CommonSingleListener<SkuComboEntity> listener) {
        this.listener = listener;
    }

    /**
     * Error and success both set the same state and hide the loading view; error also shows
     * errorMsg as a toast.
     */
    public void showErrorView(String errorMsg) {
        loadBaseView.setState(4);
        loadBaseView.setVisibility(View.GONE);
        ToastUtil.show(errorMsg);
    }

    /**
     * The loading view is made visible before its state is set, so the loading state is shown over
     * the content.
     */
    public void showLoadingView() {
        loadBaseView.setVisibility(View.VISIBLE);
        loadBaseView.setState(1);
    }

    public void showSuccessView() {
        loadBaseView.setState(4);
        loadBaseView.setVisibility(View.GONE);
    }

    /**
     * Binds one combo per row: its cover, name, three price lines, the savings line and a nested
     * row per SKU item built by createItemView; it reads the dialog's selectedPosition and
     * totalSavingsFormat.
     */
    private class ComboAdapter extends CommonAdapter<SkuComboEntity> {
        private final String priceFormat;

        public ComboAdapter(Context context, int itemLayoutId, List<SkuComboEntity> datas) {
            super(context, itemLayoutId, datas);
            priceFormat = mContext.getResources().getString(R.string.store_sku_price);
        }

        /**
         * Inflates one SKU row for a combo; a null item yields the bare inflated layout with no
         * click handler and no data.
         */
        private View createItemView(SkuComboItemEntity item) {
            @SuppressLint("InflateParams") View itemView = LayoutInflater.from(mContext).inflate(R.layout.store_item_product_details_combo_list_dialog_item, null, false);
            if (item == null) {
                return itemView;
            }
            // Tapping a SKU row opens that product's detail page with its spu and sku ids.
            itemView.setOnClickListener(v -> openProductDetail(item, v));
            ImageLoader2.getInstance().loadUrl(mContext, item.firstOverviewUrl, itemView.findViewById(R.id.iv_cover));
            // 是否当前产品
            itemView.findViewById(R.id.tv_current_product_state).setVisibility(item.isCurrentSku ? View.VISIBLE : View.GONE);
            String productName = item.spuName;
            ((TextView) itemView.findViewById(R.id.tv_name)).setText(productName);
            String nowPrice = RegionHelper.get().isIndonesian()
                    ? FormatUtil.formatPriceCompact(item.nowPrice)
                    : FormatUtil.formatPrice(item.nowPrice);
            ((TextView) itemView.findViewById(R.id.tv_price)).setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), nowPrice));
            String originPrice = RegionHelper.get().isIndonesian()
                    ? FormatUtil.formatPriceCompact(item.getOriginPrice())
                    : FormatUtil.formatPrice(item.getOriginPrice());
            TextView originView = itemView.findViewById(R.id.tv_price_origin);
            originView.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), originPrice));
            // setFlags replaces all paint flags, so anti-aliasing is set together with the
            // strike-through.
            originView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            // The struck-through original price only shows when the item reports one.
            originView.setVisibility(item.hasOriginPrice() ? View.VISIBLE : View.GONE);
            ((TextView) itemView.findViewById(R.id.tv_num)).setText("x" + item.productNum);
            return itemView;
        }

        /**
         * Redraws every row so the old check icon clears and the new one appears, then refreshes
         * the footer for the picked combo.
         */
        private void onComboChecked(int position, SkuComboEntity item, View v) {
            selectedPosition = position;
            adapter.notifyDataSetChanged();
            bindSummary(item);
        }

        private void openProductDetail(SkuComboItemEntity item, View v) {
            if (item != null) {
                RmStoreActivityStartHelper.get().start(getOwnerActivity(), "3",
                        item.spuId, item.skuId);
            }
        }

        @Override
        protected void convert(ViewHolder holder, SkuComboEntity item, int position) {
            int skuCount = item == null || item.productComboItemDtoList == null ? 0 : item.productComboItemDtoList.size();
            // Combos without SKU items are still bound, but their row is hidden.
            holder.getConvertView().setVisibility(skuCount == 0 ? View.GONE : View.VISIBLE);
            // The divider is drawn above every row except the first.
            holder.setVisible(R.id.view_division_line, position != 0);
            ImageView checkView = holder.getView(R.id.iv_combo_check);
            checkView.setOnClickListener(v -> onComboChecked(position, item, v));
            checkView.setImageResource(position == selectedPosition ? R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);
            ImageLoader2.getInstance().loadUrl(mContext, item.actImage, holder.getView(R.id.iv_combo_cover));
            holder.setText(R.id.tv_combo_name, item.actName);
            String comboPriceCurrent = RegionHelper.get().isIndonesian()
                    ? FormatUtil.formatPriceCompact(item.totalNowPrice)
                    : FormatUtil.formatPrice(item.totalNowPrice);
            ((TextView) holder.getView(R.id.tv_combo_price_total)).setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), comboPriceCurrent));
            String comboPriceOrigin = RegionHelper.get().isIndonesian()
                    ? FormatUtil.formatPriceCompact(item.totalOriginPrice)
                    : FormatUtil.formatPrice(item.totalOriginPrice);
            TextView originView = holder.getView(R.id.tv_combo_price_total_original);
            originView.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), comboPriceOrigin));
            originView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            // The original total is shown, struck through, only when it differs from the current
            // total.
            originView.setVisibility(item.totalNowPrice == item.totalOriginPrice ? View.GONE : View.VISIBLE);
            // combo价
            String comboPrice = RegionHelper.get().isIndonesian()
                    ? FormatUtil.formatPriceCompact(item.comboPrice)
                    : FormatUtil.formatPrice(item.comboPrice);
            TextView comboPriceView = holder.getView(R.id.tv_combo_price_combo);
            comboPriceView.getPaint().setFakeBoldText(true);
            comboPriceView.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), comboPrice));
            // 总优惠
            String discountAmount = RegionHelper.get().isIndonesian()
                    ? FormatUtil.formatPriceCompact(item.totalDiscountAmount)
                    : FormatUtil.formatPrice(item.totalDiscountAmount);
            TextView comboPriceOffsetView = holder.getView(R.id.tv_combo_price_combo_off);
            comboPriceOffsetView.getPaint().setFakeBoldText(true);
            comboPriceOffsetView.setText(String.format(totalSavingsFormat, RegionConfig.getInstance().getCurrencySymbol(), discountAmount));
            // Hidden when the discount is zero or negative, matching the footer's rule in
            // bindSummary.
            comboPriceOffsetView.setVisibility(item.totalDiscountAmount > 0 ? View.VISIBLE : View.GONE);
            // 添加所有sku
            LinearLayout contentView = holder.getView(R.id.ll_skus);
            // Rows are recycled, so old SKU views are cleared before the current combo's items are
            // added; without this a reused row would keep the previous combo's items.
            contentView.removeAllViews();
            if (skuCount > 0) {
                for (SkuComboItemEntity itemEntity : item.productComboItemDtoList) {
                    contentView.addView(createItemView(itemEntity));
                }
            }
        }
    }
}
