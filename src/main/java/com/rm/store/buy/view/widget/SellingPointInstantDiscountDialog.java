/*
 * Lists bank instant-discount offers in a dialog and filters them by bank name as the user types.
 * refreshData loads offers into allItems and displayItems, and a footer-wrapped adapter draws
 * displayItems. Each text change and each tap on the search button calls performSearch. It filters
 * allItems on the computation scheduler and hands the result to onSearchResult on the main thread,
 * which replaces displayItems and toggles the empty view. The searching flag and pendingKeyword
 * let only one filter run at a time, and the latest keyword that arrived meanwhile runs
 * afterwards.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.rm.store.buy.model.entity.SkuSellingPointInstantDiscountDetailItemEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SellingPointInstantDiscountDialog extends InsetsDialog {

    private static final String TAG = "ProductSellingPointDetailInstantDiscountDialog";

    private EditText searchInput;
    private ImageView clearInput;
    private TextView searchButton;
    private HeaderAndFooterWrapper adapter;
    private View emptyView;

    /**
     * allItems is the source every search filters; displayItems is the list the adapter actually
     * renders.
     */
    private List<SkuSellingPointInstantDiscountDetailItemEntity> allItems = new ArrayList<>();
    private List<SkuSellingPointInstantDiscountDetailItemEntity> displayItems = new ArrayList<>();
    private boolean searching = false;
    /**
     * Holds only the newest waiting keyword, since each new arrival overwrites the previous one.
     */
    private String pendingKeyword = null;

    public SellingPointInstantDiscountDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setContentView(initView());
        setCancelable(true);
    }

    private View initHeadView() {
        return LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_head_selling_point_detail_bank_offers, null, false);
    }

    private View createFootView() {
        return LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_foot_selling_point_detail_bank_offers, null, false);
    }

    @Override
    public View initView() {

        View contentView = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_dialog_product_selling_point_detail_instant_discount, null, false);
        // Taps on the outer area cancel the dialog; the inner container below swallows its own
        // taps.
        contentView.setOnClickListener(v -> cancel());

        // consumes clicks on the content so they don't reach the outer view and cancel the dialog
        View clContainer = contentView.findViewById(R.id.cl_content);
        clContainer.setOnClickListener(v -> {
        });

        View close = contentView.findViewById(R.id.iv_close);
        close.setOnClickListener(v -> cancel());

        TextView title = contentView.findViewById(R.id.tv_title);
        title.getPaint().setFakeBoldText(true);

        searchInput = contentView.findViewById(R.id.edit_input);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String keyword;
                // A null editable counts as an empty keyword, and surrounding spaces are trimmed,
                // so "  abc " searches for "abc".
                if (editable == null) {
                    keyword = "";
                } else {
                    keyword = editable.toString().trim();
                }
                boolean isKeywordEmpty = TextUtils.isEmpty(keyword);
                // INVISIBLE keeps the icon's space in the layout, unlike GONE.
                clearInput.setVisibility(isKeywordEmpty ? View.INVISIBLE : View.VISIBLE);
                searchButton.setSelected(!isKeywordEmpty);
                // Every edit triggers a search. Typing "abc" quickly sends "a", "ab" and "abc" one
                // after another, and the searching flag collapses them.
                performSearch(keyword);
            }
        });

        clearInput = contentView.findViewById(R.id.iv_clear_input);
        // Setting empty text fires afterTextChanged, which hides this icon, deselects the button
        // and restores the full list.
        clearInput.setOnClickListener(v -> searchInput.setText(""));

        searchButton = contentView.findViewById(R.id.tv_search);
        searchButton.setOnClickListener(v -> {
            // The button searches again with the current trimmed text, the same value the text
            // watcher would use.
            String keyword = searchInput.getText().toString().trim();
            performSearch(keyword);
        });

        NearRecyclerView recyclerView = contentView.findViewById(R.id.rv_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getOwnerActivity());
        recyclerView.setLayoutManager(layoutManager);
        BankOfferAdapter originAdapter = new BankOfferAdapter(getOwnerActivity(), R.layout.store_item_product_selling_detail_instant_disccount, displayItems);
        // The wrapper puts the footer after the offer rows, so change notifications go through the
        // wrapper rather than the inner adapter.
        adapter = new HeaderAndFooterWrapper(originAdapter);
        adapter.addFootView(createFootView());
        recyclerView.setAdapter(adapter);

        // The empty view appears only after a keyword search returns nothing; loading data or
        // clearing the keyword hides it.
        emptyView = contentView.findViewById(R.id.ll_search_empty);

        return contentView;
    }

    public void refreshData(List<SkuSellingPointInstantDiscountDetailItemEntity> data) {
        // Null data empties the shown list and leaves allItems as it was.
        displayItems.clear();
        if (data != null) {
            displayItems.addAll(data);
            allItems.addAll(data);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
    }

    private class BankOfferAdapter extends CommonAdapter<SkuSellingPointInstantDiscountDetailItemEntity> {

        public BankOfferAdapter(Context context, int layoutId, List<SkuSellingPointInstantDiscountDetailItemEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, SkuSellingPointInstantDiscountDetailItemEntity item, int position) {

            TextView name = holder.getView(R.id.tv_title);
            name.getPaint().setFakeBoldText(true);
            name.setText(item.bankName);

            ImageView ivDiscountIcon = holder.getView(R.id.iv_icon);
            // The icon's size is set from a 24dp height before the image loads.
            ImageInfo imageInfo = new ImageInfo(item.bankImage).dealWH(24.0F, 24.0F);
            imageInfo.refreshViewWHByHeight(ivDiscountIcon, DensityUtil.dip2px(24.0F));
            ImageLoader2.getInstance().loadUrl(SellingPointInstantDiscountDialog.this.getContext(), item.bankImage, ivDiscountIcon);
            holder.setText(R.id.tv_discount, item.discount);
            holder.setText(R.id.tv_order_amount, item.minimumOrderAmount);
            holder.setText(R.id.tv_support_method, item.supperMethod);

        }

    }

    private void performSearch(String keyword) {
        // Nothing is searched before any data is loaded, and the keyword is not kept for later.
        if (allItems == null || allItems.size() == 0) {
            return;
        }

        // Only one search runs at a time. A keyword arriving while one runs is held, and the
        // latest one is run once the current search finishes.
        if (searching) {
            pendingKeyword = keyword;
            return;
        }

        // The flag is set before branching. The empty-keyword path below clears it again straight
        // away because that path does its work synchronously.
        searching = true;

        // An empty keyword restores the full list directly, without starting the background
        // filter.
        if (TextUtils.isEmpty(keyword)) {
            displayItems.clear();
            if (allItems != null) {
                displayItems.addAll(allItems);
            }
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            searching = false;
            return;
        }

        // fromArray with one argument emits the whole list as a single item. Filtering runs on a
        // computation thread, and the result is delivered on the main thread.
        Observable.fromArray(allItems)
                .subscribeOn(Schedulers.computation())
                .concatMap(list -> filterBankOffers(keyword, list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchResult, this::onSearchError);
    }

    /**
     * Matches are case-insensitive substrings of bankName. Null entries and empty names are
     * skipped. For example, keyword "BC" matches "Abc Bank" because both sides are lowercased. The
     * result is wrapped in a one-item Observable for concatMap.
     */
    private static ObservableSource<List<SkuSellingPointInstantDiscountDetailItemEntity>> filterBankOffers(String keyword, List list) throws Exception {
        List<SkuSellingPointInstantDiscountDetailItemEntity> filterList = new ArrayList<>();
        String lowerKeyword = keyword.toLowerCase();
        for (SkuSellingPointInstantDiscountDetailItemEntity bankOffer : (List<SkuSellingPointInstantDiscountDetailItemEntity>) list) {
            if(bankOffer != null) {
                if (!TextUtils.isEmpty(bankOffer.bankName)
                        && bankOffer.bankName.toLowerCase().contains(lowerKeyword)) {
                    filterList.add(bankOffer);
                }
            }
        }
        return Observable.fromArray(filterList);
    }

    private void onSearchResult(List list) throws Exception {
        // The empty view is assigned in initView, so it is set for any dialog built by the
        // constructor.
        if (emptyView == null) {
            return;
        }
        searching = false;
        displayItems.clear();
        if (list != null) {
            displayItems.addAll(list);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(displayItems.size() == 0? View.VISIBLE: View.GONE);
        // The pending search starts only after the current result is shown. If "a" is running
        // while "ab" and then "abc" arrive, "abc" replaces "ab" and runs next, so the final list
        // matches the latest keyword.
        runPendingSearch();
    }

    private void runPendingSearch() {
        // The field is cleared before the call, because performSearch may store a new pending
        // keyword in it.
        if (pendingKeyword != null) {
            String keyword = pendingKeyword;
            pendingKeyword = null;
            performSearch(keyword);
        }
    }

    private void onSearchError(Throwable throwable) throws Exception {
        // On failure the displayed list is left unchanged. The flag is still cleared and the
        // waiting keyword is run, so later searches are not blocked.
        searching = false;
        LogUtil2.I("realmeAllLog", TAG + " search:" + throwable.toString());
        runPendingSearch();
    }
}
