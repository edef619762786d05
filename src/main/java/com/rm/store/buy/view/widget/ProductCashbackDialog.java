/*
 * Shows a bottom-sliding dialog that lists cashback offers and filters them by bank name as the
 * user types. refreshData loads the full list into both a master copy and a display copy. Every
 * text change or search-button tap calls search, which restores the full list directly for an
 * empty query or filters on a computation thread and posts the result back to the main thread. The
 * isSearching flag and pendingWord let only one filter run at a time. A query that arrives mid-run
 * is parked and replayed when the run ends, and only the newest parked query survives.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.rm.store.buy.model.entity.SkuSellingPointCashbackDetailItemEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 卖点：多个cashback弹窗
 */
public class ProductCashbackDialog extends InsetsDialog {
    private EditText searchInput;

    private TextView searchButton;

    private ImageView clearButton;

    private View emptyView;

    private HeaderAndFooterWrapper adapter;

    /**
     * Master copy of the offers as last given to refreshData; every search filters from this list,
     * never from displayItems.
     */
    private List<SkuSellingPointCashbackDetailItemEntity> allItems = new ArrayList<>();

    /**
     * The rows actually shown; the adapter is built over this list, so it is cleared and refilled
     * in place before each notifyDataSetChanged.
     */
    private List<SkuSellingPointCashbackDetailItemEntity> displayItems = new ArrayList<>();

    /**
     * Guards against overlapping searches: while one is in flight, the latest query is held and
     * run once the current one finishes.
     */
    private boolean isSearching = false;

    /**
     * Latest query typed while a filter was running; a later query overwrites an earlier one, so
     * intermediate keystrokes are dropped rather than queued.
     */
    private String pendingWord = null;

    public ProductCashbackDialog(@NonNull Context context) {
        super(context);
        // The slide-from-bottom animation is set on the window attributes before the content view
        // is attached.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setContentView(initView());
        setCancelable(true);
    }

    @Override
    public View initView() {
        LayoutInflater inflater = LayoutInflater.from(getOwnerActivity());

        View view = inflater.inflate(R.layout.store_dialog_product_selling_point_detail_cash_back, null, false);

        // A tap on the dimmed root outside the card closes the dialog; the card's own empty
        // listener below swallows taps so they do not reach this one.
        view.setOnClickListener(v -> cancel());
        view.findViewById(R.id.cl_content).setOnClickListener(v -> {
            // 点击弹窗内部空白区域，拦截事件，目前只做拦截处理
        });

        view.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);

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
                // Leading and trailing spaces are trimmed, so a query of only spaces behaves like
                // an empty query and restores the full list.
                String word = s == null ? "" : s.toString().trim();

                boolean isEmpty = TextUtils.isEmpty(word);

                // The clear icon stays INVISIBLE rather than GONE, so the input keeps its width
                // when it appears.
                clearButton.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
                searchButton.setSelected(!isEmpty);

                // Searches live on every keystroke; typing quickly relies on the pendingWord
                // mechanism to avoid overlapping filter runs.
                search(word);
            }
        });

        clearButton = view.findViewById(R.id.iv_clear_input);
        // Setting the text to "" fires afterTextChanged, which hides the clear icon and runs
        // search("") to bring back the full list.
        clearButton.setOnClickListener(v -> searchInput.setText(""));

        searchButton = view.findViewById(R.id.tv_search);
        searchButton.setOnClickListener(v -> {
            String word = searchInput.getText().toString().trim();
            search(word);
        });

        NearRecyclerView recyclerView = view.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getOwnerActivity()));
        CashbackAdapter cashbackAdapter = new CashbackAdapter(getOwnerActivity(), R.layout.store_item_product_selling_detail_cash_back, displayItems);
        // The list adapter is wrapped so a footer spacer can follow the rows; notifications go
        // through this wrapper.
        adapter = new HeaderAndFooterWrapper<>(cashbackAdapter);

        // 底部占位符
        View footView = createFootView();
        adapter.addFootView(footView);
        recyclerView.setAdapter(adapter);

        emptyView = view.findViewById(R.id.ll_search_empty);
        return view;
    }

    private View createFootView() {
        LayoutInflater inflater = LayoutInflater.from(getOwnerActivity());
        return inflater.inflate(R.layout.store_foot_selling_point_detail_bank_offers, null, false);
    }

    private View initHeadView() {
        LayoutInflater inflater = LayoutInflater.from(getOwnerActivity());
        return inflater.inflate(R.layout.store_head_selling_point_detail_bank_offers, null, false);
    }

    /**
     * Replaces both lists with the given items (null means empty) and hides the empty-state view,
     * so a fresh dialog always opens on the unfiltered list.
     */
    public void refreshData(List<SkuSellingPointCashbackDetailItemEntity> items) {
        displayItems.clear();
        allItems.clear();
        if (items != null) {
            displayItems.addAll(items);
            allItems.addAll(items);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
    }

    private class CashbackAdapter extends CommonAdapter<SkuSellingPointCashbackDetailItemEntity> {

        public CashbackAdapter(Context context, int layoutId, List<SkuSellingPointCashbackDetailItemEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, SkuSellingPointCashbackDetailItemEntity cashback, int position) {
            TextView titleView = holder.getView(R.id.tv_title);
            titleView.getPaint().setFakeBoldText(true);
            titleView.setText(cashback.bankName);
            ImageView ivIcon = holder.getView(R.id.iv_icon);

            ImageInfo imageInfo = new ImageInfo(cashback.bankImage);
            // Sizes the icon view from a 24x24 basis to a 24dp height before the image is loaded.
            imageInfo.dealWH(24.0F, 24.0F).refreshViewWHByHeight(ivIcon, DensityUtil.dp2px(24.0F));
            ImageLoader2.getInstance().loadUrl(ProductCashbackDialog.this.getContext(), cashback.bankImage, ivIcon);

            holder.setText(R.id.tv_discount, cashback.discount);
            holder.setText(R.id.tv_order_amount, cashback.minimumOrderAmount);
            holder.setText(R.id.tv_support_method, cashback.supperMethod);
        }
    }

    private void search(String word) {
        // With no data loaded, queries are ignored entirely and nothing is parked, so typing
        // before refreshData has no lasting effect.
        if (allItems == null || allItems.size() == 0) {
            return;
        }

        // A run is still in flight: keep only this newest word and let runPendingSearch replay it
        // afterwards.
        if (isSearching) {
            pendingWord = word;
            return;
        }
        isSearching = true;
        // The empty-query case runs synchronously on the calling thread and clears isSearching
        // straight away, so it never parks or replays a query.
        if (TextUtils.isEmpty(word)) {
            displayItems.clear();
            if (allItems != null) {
                displayItems.addAll(allItems);
            }
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);

            isSearching = false;
        } else {
            // fromArray(allItems) emits the whole list as one item. concatMap turns it into one
            // filtered list on the computation thread, and the UI update happens on the main
            // thread.
            Observable.fromArray(allItems)
                .subscribeOn(Schedulers.computation())
                .concatMap(items -> filterByBankName(word, items))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> onSearchResult(items), e -> onSearchError(e));
        }
    }

    /**
     * Case-insensitive substring match on bankName. Entries that are null or have an empty bank
     * name are skipped. For example, the keyword "Y" becomes "y" and matches a bank named "xyz",
     * but not one named "abc".
     */
    private static ObservableSource<List<SkuSellingPointCashbackDetailItemEntity>> filterByBankName(String word,
        List<SkuSellingPointCashbackDetailItemEntity> items) throws Exception {
        List<SkuSellingPointCashbackDetailItemEntity> resultItems = new ArrayList<>();
        String keyword = word.toLowerCase();
        for (SkuSellingPointCashbackDetailItemEntity cashback : items) {
            if (cashback == null || TextUtils.isEmpty(cashback.bankName)) {
                continue;
            }
            if (cashback.bankName.toLowerCase().contains(keyword)) {
                resultItems.add(cashback);
            }
        }
        // Wraps the result as a one-item Observable so it can be used as the concatMap output.
        return Observable.fromArray(resultItems);
    }

    private void onSearchResult(List<SkuSellingPointCashbackDetailItemEntity> items) throws Exception {
        if (emptyView == null) {
            // can not get emptyView;
            return;
        }
        // The flag is cleared before the list is updated so the replay in runPendingSearch is not
        // parked again.
        isSearching = false;
        displayItems.clear();
        if (items != null) {
            displayItems.addAll(items);
        }
        adapter.notifyDataSetChanged();
        // The empty-state view shows only when a non-empty query matched nothing.
        emptyView.setVisibility(displayItems.size() == 0 ? View.VISIBLE : View.GONE);
        runPendingSearch();
    }

    /**
     * Takes the parked word and clears the slot before calling search, so a replay that parks a
     * new word does not lose it.
     */
    private void runPendingSearch() {
        if (pendingWord != null) {
            String word = pendingWord;
            pendingWord = null;
            search(word);
        }
    }

    /**
     * A failed run is logged and otherwise ignored: the displayed list stays as it was, and any
     * parked query still runs.
     */
    private void onSearchError(Throwable throwable) throws Exception {
        isSearching = false;
        LogUtil2.log("realmeAllLog", "ProductSellingPointDetailCashbackDialog search:" + throwable.toString());
        runPendingSearch();
    }
}
