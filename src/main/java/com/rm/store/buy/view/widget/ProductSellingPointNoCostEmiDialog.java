/*
 * Bottom sheet listing the banks that offer no-cost EMI for a product, with a search box that
 * filters banks by name. refreshData loads the full list into allEntities and displayedEntities.
 * The adapter renders displayedEntities behind a footer wrapper, and each bank row can expand to
 * show its cards and instalment rows. Every text change or search tap calls searchBank, which
 * filters allEntities on a background scheduler and writes the matches back into displayedEntities
 * on the main thread. The searching flag and pendingSearchText keep one filter running at a time
 * and run only the newest request that arrived in the meantime.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.rm.base.widget.ui.NearRecyclerView;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.buy.model.entity.SkuSellingPointNoCostEMIDetailItemContentEntity;
import com.rm.store.buy.model.entity.SkuSellingPointNoCostEMIDetailItemContentInstalmentEntity;
import com.rm.store.buy.model.entity.SkuSellingPointNoCostEMIDetailItemEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情-卖点-NoCostEMIBank
 *
 */
public class ProductSellingPointNoCostEmiDialog extends InsetsDialog {


    private EditText searchInput;
    private ImageView clearButton;
    private TextView searchButton;
    private View emptyView;
    /**
     * Wraps the bank adapter to append the footer. Only a footer is added, so inner positions
     * equal wrapper positions, and toggleExpand relies on this when it notifies the wrapper.
     */
    private HeaderAndFooterWrapper wrapperAdapter;
    /**
     * Unfiltered list from the last refreshData. Every search filters this list, never
     * displayedEntities.
     */
    private List<SkuSellingPointNoCostEMIDetailItemEntity> allEntities = new ArrayList<>();
    /**
     * The adapter holds this exact list, so it is cleared and refilled in place to keep the
     * adapter seeing the same instance.
     */
    private List<SkuSellingPointNoCostEMIDetailItemEntity> displayedEntities = new ArrayList<>();
    /**
     * Set while a filter runs; further searches are held in pendingSearchText until onSearchResult
     * or onSearchError clears it, and the latest one is then run.
     */
    private boolean searching = false;
    /**
     * Latest text requested while a filter was running, or null when none is waiting.
     */
    private String pendingSearchText;

    public ProductSellingPointNoCostEmiDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setContentView(initView());
        setCancelable(true);
    }

    private View initHeadView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.store_head_selling_point_detail_bank_offers, null, false);
    }

    /**
     * Column heading row placed above each card's instalment rows, with the month, interest and
     * total cost headings drawn bold.
     */
    private View createTitleView() {
        View itemView = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_item_no_cost_card_content_title, null, false);
        TextPaint emiPricePaint = ((TextView) itemView.findViewById(R.id.tv_emi_month)).getPaint();
        emiPricePaint.setFakeBoldText(true);
        TextPaint originEmiPricePaint = ((TextView) itemView.findViewById(R.id.tv_interest)).getPaint();
        originEmiPricePaint.setFakeBoldText(true);
        TextPaint totalEmiPricePaint = ((TextView) itemView.findViewById(R.id.tv_total_cost)).getPaint();
        totalEmiPricePaint.setFakeBoldText(true);
        return itemView;
    }

    /**
     * Builds one instalment row: months, current interest, total cost, and the original interest
     * shown next to the current one only when it is non-empty.
     */
    private View createInstalmentView(SkuSellingPointNoCostEMIDetailItemContentInstalmentEntity entity) {
        View itemView = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_item_no_cost_card_content, null, false);
        TextView emiPriceTextView = itemView.findViewById(R.id.tv_emi_month);
        TextView originEmiPriceTextView = itemView.findViewById(R.id.tv_interest);
        TextView newEmiPriceTextView = itemView.findViewById(R.id.tv_origin_interest);
        TextView totalEmiPriceTextView = itemView.findViewById(R.id.tv_total_cost);
        // setFlags replaces every paint flag, leaving anti-aliasing and strike-through as the only
        // ones set on the tv_origin_interest text.
        newEmiPriceTextView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        emiPriceTextView.setText(entity.emiMonths);
        originEmiPriceTextView.setText(entity.nowInterest);
        if (!TextUtils.isEmpty(entity.originalInterest)) {
            newEmiPriceTextView.setVisibility(View.VISIBLE);
            newEmiPriceTextView.setText(entity.originalInterest);
        } else {
            newEmiPriceTextView.setVisibility(View.GONE);
        }
        totalEmiPriceTextView.setText(entity.totalCost);
        return itemView;
    }

    private View createCardNameView(String cardName) {
        View itemView = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_item_no_cost_card_line_name, null, false);
        TextView cardNameTextView = itemView.findViewById(R.id.tv_card_name);
        cardNameTextView.getPaint().setFakeBoldText(true);
        cardNameTextView.setText(cardName);
        return itemView;
    }

    private View createFooterView() {
        return LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_foot_selling_point_detail_no_cost_bank_offers, null, false);
    }

    /**
     * Binds one bank per row and builds its expanded section by hand inside a LinearLayout instead
     * of using a nested list.
     */
    private class BankOfferAdapter extends CommonAdapter<SkuSellingPointNoCostEMIDetailItemEntity> {

        private String priceLabel = "";
        private String installmentLabel = "";
        private int textColor;
        private String sellingLabel = "";
        private String mopLabel = "";
        private String eligibleLabel = "";

        /**
         * Labels and colour are read once per adapter. The labels are format strings that convert
         * fills per row.
         */
        public BankOfferAdapter(Context context, int layoutId, List<SkuSellingPointNoCostEMIDetailItemEntity> datas) {
            super(context, layoutId, datas);
            priceLabel = getOwnerActivity().getResources().getString(R.string.store_sku_price);
            installmentLabel = getOwnerActivity().getResources().getString(R.string.store_installment_interest_free_product_detail_info);
            textColor = getOwnerActivity().getResources().getColor(com.lanmenix.base.R.color.color_000000);
            sellingLabel = getOwnerActivity().getResources().getString(R.string.store_selling_price);
            mopLabel = getOwnerActivity().getResources().getString(R.string.store_mop_price);
            eligibleLabel = getOwnerActivity().getResources().getString(R.string.store_eligible_price);
        }

        /**
         * Banks without instalments cannot expand. Otherwise the flag is flipped on the entity
         * itself, so the state survives rebinding and follows the bank across searches, which
         * reuse the same entity objects.
         */
        private void toggleExpand(SkuSellingPointNoCostEMIDetailItemEntity entity, int position, View view) {
            if (entity.instalments == null || entity.instalments.size() == 0) {
                return;
            }

            entity.isExpand = !entity.isExpand;
            if (wrapperAdapter != null) {
                // Only this row is rebound, which redraws the arrow and rebuilds or hides its
                // content.
                wrapperAdapter.notifyItemChanged(position);
            }
        }

        @Override
        protected void convert(ViewHolder holder, SkuSellingPointNoCostEMIDetailItemEntity entity, int position) {
            TextView titleTextView = holder.getView(R.id.tv_title);
            TextPaint tpTitle = titleTextView.getPaint();
            tpTitle.setFakeBoldText(true);
            titleTextView.setText(entity.bankName);
            ImageView iconImageView = holder.getView(R.id.iv_icon);
            new ImageInfo(entity.bankImage).dealWH(24.0F, 24.0F).refreshViewWHByHeight(iconImageView, DensityUtil.dp2px(24.0F));
            ImageLoader2.getInstance().loadUrl(ProductSellingPointNoCostEmiDialog.this.getContext(), entity.bankImage, iconImageView);
            holder.setImageResource(R.id.iv_expand, entity.isExpand ? R.drawable.store_ic_arrow_up : R.drawable.store_ic_arrow_down);
            // When all three price fields are zero, the row shows the generic interest-free line
            // built from the period and maximum principal. Otherwise it shows the selling price as
            // MOP minus the eligible promotion.
            if (entity.sellingPrice == 0 && entity.mopPrice == 0 && entity.eligiblePromotionAmount == 0) {
                String currencySymbol = RegionConfig.getInstance().getCurrencySymbol();
                String amount = String.format(priceLabel, currencySymbol, FormatUtil.formatPrice(entity.maxPerPrincipalAmount));
                String descMsg = String.format(installmentLabel, String.valueOf(entity.maxFreeInterestPeriod), currencySymbol, FormatUtil.formatPrice(entity.maxPerPrincipalAmount));


                // The highlight runs from the first place the formatted amount appears in descMsg
                // to the end of descMsg. For example, when the amount text closes the sentence,
                // only that amount is coloured and bold.
                int startHighLightIndex = descMsg.indexOf(amount);
                SpannableString stringBuilder = new SpannableString(descMsg);
                stringBuilder.setSpan(new ForegroundColorSpan(textColor), startHighLightIndex, descMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), startHighLightIndex, descMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) holder.getView(R.id.tv_no_cost)).setText(stringBuilder);

            } else {
                String currencySymbol = RegionConfig.getInstance().getCurrencySymbol();
                String startMsg = String.format(priceLabel, currencySymbol, FormatUtil.formatPrice(entity.sellingPrice));
                String mopMsg = String.format(priceLabel, currencySymbol, FormatUtil.formatPrice(entity.mopPrice));
                String eligiblePrfMsg = String.format(priceLabel, currencySymbol, FormatUtil.formatPrice(entity.eligiblePromotionAmount));
                // Positional arguments give "selling label and price = MOP label and price -
                // eligible label and price", with each price formatted by priceLabel.
                String descMsg = String.format("%1$s %2$s = %3$s %4$s - %5$s %6$s", sellingLabel, startMsg, mopLabel, mopMsg, eligibleLabel, eligiblePrfMsg);
                ((TextView) holder.getView(R.id.tv_no_cost)).setText(descMsg);
            }

            // The arrow appears only when the bank has instalments, matching the check in
            // toggleExpand.
            holder.setVisible(R.id.iv_expand, !(entity.instalments == null || entity.instalments.size() == 0));
            LinearLayout contentLayout = holder.getView(R.id.ll_content);
            if (entity.isExpand) {
                contentLayout.setVisibility(View.VISIBLE);
                // Rows are rebuilt on every bind, so views left from a recycled holder are removed
                // first.
                contentLayout.removeAllViews();


                if (entity.instalments == null || entity.instalments.size() == 0) {
                    return;
                }
                for (SkuSellingPointNoCostEMIDetailItemContentEntity contentItemEntity : entity.instalments) {
                    // Cards without instalments are skipped entirely, including their name and
                    // heading rows.
                    if (contentItemEntity.instalments == null || contentItemEntity.instalments.size() == 0) {
                        continue;
                    }
                    contentLayout.addView(createCardNameView(contentItemEntity.bankCardName));
                    contentLayout.addView(createTitleView());

                    for (SkuSellingPointNoCostEMIDetailItemContentInstalmentEntity instalmenItemtEntity : contentItemEntity.instalments) {
                        contentLayout.addView(createInstalmentView(instalmenItemtEntity));
                    }
                }
            } else {
                contentLayout.setVisibility(View.GONE);
            }

            // The listener is set on every bind so the captured entity and position match the row
            // currently shown.
            holder.setOnClickListener(R.id.cl_top, (view) -> toggleExpand(entity, position, view));
        }
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_dialog_product_selling_point_detail_no_cost_emi, null, false);
        // Taps on the area around the panel cancel the dialog. The empty listener on cl_content
        // swallows taps inside the panel so they never reach this one.
        view.setOnClickListener((v) -> cancel());
        View contentView = view.findViewById(R.id.cl_content);
        contentView.setOnClickListener((v) -> {
        });
        View closeImageView = view.findViewById(R.id.iv_close);
        closeImageView.setOnClickListener((v) -> cancel());
        TextView titleTextView = view.findViewById(R.id.tv_title);
        TextPaint tpTitle = titleTextView.getPaint();
        tpTitle.setFakeBoldText(true);
        searchInput = view.findViewById(R.id.edit_input);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text drives the clear icon, the search button's selected state and
                // an immediate search, so the list filters as the user types. Clearing the text to
                // empty restores the full list.
                String text = s == null ? "" : s.toString().trim();
                boolean empty = TextUtils.isEmpty(text);
                // INVISIBLE rather than GONE keeps the icon's space in the layout, so the input
                // does not shift.
                clearButton.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
                searchButton.setSelected(!empty);
                searchBank(text);
            }
        });
        // clearButton and searchButton are assigned after the watcher is attached. The watcher
        // reads them only on a text change, which comes later.
        clearButton = view.findViewById(R.id.iv_clear_input);
        clearButton.setOnClickListener((v) -> {
            // Setting empty text goes through afterTextChanged, which hides this icon and restores
            // the full list.
            searchInput.setText("");
        });
        searchButton = view.findViewById(R.id.tv_search);
        searchButton.setOnClickListener((v) -> {
            String searchText = searchInput.getText().toString().trim();
            // Runs the same filter for the current trimmed input that typing already triggered.
            searchBank(searchText);
        });

        NearRecyclerView contentRecyclerView = view.findViewById(R.id.rv_content);
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(getOwnerActivity()));
        // The adapter is given displayedEntities itself, so changes to that list appear after a
        // notify on the wrapper.
        BankOfferAdapter adapter = new BankOfferAdapter(getOwnerActivity(), R.layout.store_item_product_selling_detail_no_cost_emi, displayedEntities);
        wrapperAdapter = new HeaderAndFooterWrapper(adapter);
        wrapperAdapter.addFootView(createFooterView());
        contentRecyclerView.setAdapter(wrapperAdapter);
        emptyView = view.findViewById(R.id.ll_search_empty);
        return view;
    }

    /**
     * 刷新数据，第一项默认展开
     */
    public void refreshData(List<SkuSellingPointNoCostEMIDetailItemEntity> entities) {
        // Both lists are replaced together so later searches filter the new data. isExpand is set
        // on the caller's first entity, an object both lists share.
        displayedEntities.clear();
        allEntities.clear();
        if (entities != null && entities.size() > 0) {
            entities.get(0).isExpand = true;
            displayedEntities.addAll(entities);
            allEntities.addAll(entities);
        }
        wrapperAdapter.notifyDataSetChanged();
        // Hides any no-results view left over from an earlier search.
        emptyView.setVisibility(View.GONE);
    }

    private void searchBank(String text) {
        // With nothing loaded, a search does nothing and is not queued.
        if (allEntities == null || allEntities.size() == 0) {
            return;
        }

        // While a filter runs, only the newest text is kept. For example, typing "a", "ab" and
        // "abc" quickly runs "a", then runs "abc" once "a" returns, and "ab" is dropped.
        if (searching) {
            pendingSearchText = text;
            return;
        }
        searching = true;

        // Empty text restores the full list synchronously, so the flag is released right away
        // instead of in a callback.
        if (TextUtils.isEmpty(text)) {
            displayedEntities.clear();
            if (allEntities != null) {
                displayedEntities.addAll(allEntities);
            }
            wrapperAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            searching = false;
            return;
        }
        // fromArray with one list emits that list as a single item. Filtering runs on the
        // computation scheduler, and the result is delivered on the main thread, where the lists
        // and views are touched.
        Observable.fromArray(allEntities)
                .subscribeOn(Schedulers.computation())
                .concatMap(list -> filterByBank(text, list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProductSellingPointNoCostEmiDialog.this::onSearchResult, ProductSellingPointNoCostEmiDialog.this::onSearchError);
    }


    /**
     * Case-insensitive substring match on bank name that keeps the original order. For example,
     * the key "Ba" becomes "ba" and matches both "Global" and "BANK". Null entities and entities
     * with empty names never match.
     */
    private static ObservableSource<List<SkuSellingPointNoCostEMIDetailItemEntity>> filterByBank(String bankName, List<SkuSellingPointNoCostEMIDetailItemEntity> entityList) throws Exception {
        List<SkuSellingPointNoCostEMIDetailItemEntity> result = new ArrayList<>();
        String lowerKey = bankName.toLowerCase();
        for (SkuSellingPointNoCostEMIDetailItemEntity entity : entityList) {
            if (entity == null || TextUtils.isEmpty(entity.bankName)) {
                continue;
            }
            if (entity.bankName.toLowerCase().contains(lowerKey)) {
                result.add(entity);
            }
        }
        // Wrapped as a one-item Observable so it fits concatMap.
        return Observable.fromArray(result);
    }

    private void onSearchResult(List<SkuSellingPointNoCostEMIDetailItemEntity> list) throws Exception {
        if (emptyView == null)
            return;
        searching = false;
        // If a newer request arrived during the filter, this result is stale: it is dropped and
        // the newer search starts instead.
        if (runPendingSearch()) {
            return;
        }
        displayedEntities.clear();
        if (list != null) {
            displayedEntities.addAll(list);
        }
        wrapperAdapter.notifyDataSetChanged();
        // The no-results view shows only when the filter kept no banks.
        emptyView.setVisibility(displayedEntities.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * On failure, the list keeps what it showed, and any queued text still runs so searching does
     * not stall.
     */
    private void onSearchError(Throwable throwable) throws Exception {
        searching = false;
        LogUtil2.log("realmeAllLog", "ProductSellingPointDetailNoCostEmiDialog search:" + throwable.toString());
        runPendingSearch();
    }

    /**
     * Clears the queued text before searching, so that search can queue a fresh one. Returns true
     * whenever text was queued, even if that text was empty and restored the list synchronously.
     */
    private boolean runPendingSearch() {
        if (pendingSearchText == null) {
            return false;
        }
        String next = pendingSearchText;
        pendingSearchText = null;
        searchBank(next);
        return true;
    }

}
