/*
 * Shows a category filter as a dialog that slides in from the right. refreshData fills a list in
 * which each row holds a title and a FloatLayout of toggle chips, one chip per categoryValue
 * entry. Chip selection lives only in the chips' selected state. The adapter registers each row's
 * FloatLayout in groupViews, tagged with its entity, and collectSelection later walks those
 * layouts to build selectedList. Apply builds the selection, reports it through
 * FilterListener.onConfirm and closes; the delete icon resets every chip and reports the now empty
 * list, while a LoadBaseView overlays the list for the loading, empty and success states.
 */
package com.rm.store.search.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.FloatLayout;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.search.model.entity.SearchCategoryLabelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类目筛选
 *
 */
public class SearchFilterDialog extends InsetsDialog {

    /**
     * FloatLayouts currently bound by the adapter, each tagged with its SearchCategoryLabelEntity;
     * clearSelection and collectSelection read chip states from here.
     */
    private List<FloatLayout> groupViews = new ArrayList<>();

    /**
     * Backing list handed to FilterAdapter; refreshData replaces its contents in place so the
     * adapter keeps the same reference.
     */
    private List<SearchCategoryLabelEntity> filterData = new ArrayList<>();

    /**
     * Result of the last apply: one entity per group with at least one selected chip, holding only
     * the selected values. The same instance is returned by getSelectedList and passed to
     * onConfirm, and it is cleared and refilled on each apply or reset.
     */
    private List<SearchCategoryLabelEntity> selectedList = new ArrayList<>();

    private LoadBaseView loadView;

    private FilterAdapter adapter;

    private FilterListener listener;

    public SearchFilterDialog(@NonNull Context context) {
        super(context);
        // getWindow() is checked for null before the slide-from-right animation is set; the
        // content view is set after the window attributes.
        if (null != getWindow()) {
            getWindow().getAttributes().windowAnimations = R.style.rmbase_DialogAnimTranslateFromRight;
        }
        setCancelable(true);
        setContentView(initView());
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.store_dialog_search_filter, null, false);
        // A click reaching the root view dismisses the dialog without applying; when nothing has
        // been applied yet, chip states are also reset so toggles made in this session are
        // dropped.
        view.setOnClickListener(v -> {
            cancel();
            if (selectedList.isEmpty()) {
                clearSelection();
            }
        });
        TextView tvTitle = view.findViewById(R.id.tv_search_filter_title);
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle = view.findViewById(R.id.tv_search_filter_title);
        tvTitle.getPaint().setFakeBoldText(true);
        loadView = view.findViewById(R.id.view_base);
        // Retry acts only when a listener is set: it shows the loading state and calls onRetry,
        // and the overlay stays in loading until refreshData is called.
        loadView.getErrorTryView().setOnClickListener(v -> {
            if (null != listener) {
                showLoadingView();
                listener.onRetry();
            }
        });
        RecyclerView rvList = view.findViewById(R.id.rv_search_filter_list);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FilterAdapter(getContext(), R.layout.store_item_search_filter, filterData);
        rvList.setAdapter(adapter);

        TextView tvApply = view.findViewById(R.id.tv_search_filter_apply);
        tvApply.getPaint().setFakeBoldText(true);
        // collectSelection reads the chip states and reports to the listener before the dialog is
        // closed.
        tvApply.setOnClickListener(v -> {
            collectSelection();
            cancel();
        });

        // Resets every chip and empties selectedList, then confirms the empty list; unlike apply,
        // the dialog stays open.
        view.findViewById(R.id.iv_search_filter_del).setOnClickListener(v -> {
            clearSelection();
            if (null != listener) {
                listener.onConfirm(selectedList);
            }
        });

        return view;
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list only switches to the empty state and leaves the previous rows in
     * filterData; a non-empty list replaces them and hides the overlay.
     */
    public void refreshData(List<SearchCategoryLabelEntity> list) {
        if (null != list && !list.isEmpty()) {
            filterData.clear();
            filterData.addAll(list);
            adapter.notifyDataSetChanged();
            showSuccessView();
        } else {
            showEmptyView();
        }
    }

    /**
     * Returns the live list, not a copy, so later applies or resets change what the caller holds.
     */
    public List<SearchCategoryLabelEntity> getSelectedList() {
        return selectedList;
    }

    /**
     * Touches only registered layouts. selectedList is emptied, but no listener is called here.
     */
    public void clearSelection() {
        for (ViewGroup groupView : groupViews) {
            for (int i = 0; i < groupView.getChildCount(); i++) {
                View sub = groupView.getChildAt(i);
                sub.setSelected(false);
            }
        }
        selectedList.clear();
    }

    private void collectSelection() {
        // Pairs each group view with the entity in its tag, and chip j with categoryValue[j] by
        // position. Group views whose entity is no longer in filterData are skipped.
        selectedList.clear();
        for (int i = 0; i < groupViews.size(); i++) {
            ViewGroup groupView = groupViews.get(i);
            List<String> subList = new ArrayList<>();
            List<Integer> categoryItemTypeList = new ArrayList<>();
            SearchCategoryLabelEntity filterEntity = (SearchCategoryLabelEntity) groupView.getTag();
            if (!filterData.contains(filterEntity)) {
                continue;
            }
            for (int j = 0; j < groupView.getChildCount(); j++) {
                View sub = groupView.getChildAt(j);
                if (sub.isSelected()) {
                    // Chip j maps to categoryValue j because convert adds exactly one chip per
                    // value in list order; item types are gathered at the same positions only when
                    // the entity has a categoryItemType list.
                    subList.add(filterEntity.categoryValue.get(j));
                    if (filterEntity.categoryItemType != null) {
                        categoryItemTypeList.add(filterEntity.categoryItemType.get(j));
                    }
                }
            }
            // Groups with no selected chip are left out. The copy keeps title and categoryType but
            // only the picked values; its categoryItemType is an empty list, not null, when the
            // source had none.
            if (!subList.isEmpty()) {
                SearchCategoryLabelEntity entity = filterEntity;
                SearchCategoryLabelEntity selectedEntity = new SearchCategoryLabelEntity();
                selectedEntity.title = entity.title;
                selectedEntity.categoryType = entity.categoryType;
                selectedEntity.categoryValue = subList;
                selectedEntity.categoryItemType = categoryItemTypeList;
                selectedList.add(selectedEntity);
            }
        }
        if (null != listener) {
            listener.onConfirm(selectedList);
        }
    }

    /**
     * These state helpers keep visibility and state in step: the overlay is visible for loading,
     * empty and error, and gone on success so the list beneath shows.
     */
    private void showLoadingView() {
        loadView.setVisibility(View.VISIBLE);
        loadView.setState(LoadBaseView.LOADING);
    }

    private void showEmptyView() {
        loadView.setVisibility(View.VISIBLE);
        loadView.setState(LoadBaseView.NO_DATA);
    }

    private void showSuccessView() {
        loadView.setVisibility(View.GONE);
        loadView.setState(LoadBaseView.SUCCESS);
    }

    private void showErrorView() {
        loadView.setVisibility(View.VISIBLE);
        loadView.setState(LoadBaseView.ERROR);
    }

    /**
     * Binds one filter group per row, using the dialog's filterData list as its data.
     */
    private class FilterAdapter extends CommonAdapter<SearchCategoryLabelEntity> {

        public FilterAdapter(Context context, int layoutId, List<SearchCategoryLabelEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, SearchCategoryLabelEntity searchFilterEntity, int pos) {
            TextView tvTitle = holder.getView(R.id.tv_title);
            tvTitle.getPaint().setFakeBoldText(true);
            holder.setText(R.id.tv_title, searchFilterEntity.title);
            FloatLayout floatLayout = holder.getView(R.id.fl_content);
            floatLayout.setChildHorizontalSpacing(SearchFilterDialog.this.getContext().getResources()
                    .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_12));
            floatLayout.setChildVerticalSpacing(SearchFilterDialog.this.getContext().getResources()
                    .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_12));
            // Each FloatLayout is kept once in groupViews, tagged with the entity it last showed;
            // another layout that showed the same entity is dropped. collectSelection and
            // clearSelection read chip states from there.
            for (int i = groupViews.size() - 1; i >= 0; i--) {
                if (groupViews.get(i) != floatLayout && groupViews.get(i).getTag() == searchFilterEntity) {
                    groupViews.remove(i);
                }
            }
            floatLayout.setTag(searchFilterEntity);
            if (!groupViews.contains(floatLayout)) {
                groupViews.add(floatLayout);
            }
            // Chips are rebuilt on every bind, so a recycled row never keeps another group's
            // chips; new chips start unselected.
            floatLayout.removeAllViews();
            for (int i = 0; i < searchFilterEntity.categoryValue.size(); i++) {
                View subView = createSubItemView(searchFilterEntity.categoryValue.get(i), floatLayout);
                floatLayout.addView(subView);
            }
        }

        private View createSubItemView(String name, FloatLayout parent) {
            View subView = LayoutInflater.from(SearchFilterDialog.this.getContext()).inflate(
                    R.layout.store_item_search_filter_subitem, parent, false);
            subView.setBackgroundResource(R.drawable.store_selector_product_details_color);
            TextView tvName = subView.findViewById(R.id.tv_storage_name);
            tvName.setText(name);
            tvName.setMaxLines(2);
            tvName.setTextSize(TextSizeConfig.labelTextSize);
            tvName.setGravity(Gravity.CENTER);
            tvName.setEllipsize(TextUtils.TruncateAt.END);
            // The cast requires the label's parent in the subitem layout to be a FrameLayout. The
            // width fits two chips per row: on a 1080 px screen with dp_48, dp_16, dp_4 and dp_12
            // at 144, 48, 12 and 36 px, (1080 - 144 - 48 - 12 - 72) / 2 = 402 px.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tvName.getLayoutParams();
            int screenWidth = ScreenUtils.getScreenWidth();
            int leftRightPadding = SearchFilterDialog.this.getContext().getResources()
                    .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48);
            int dp16 = SearchFilterDialog.this.getContext().getResources()
                    .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16);
            int dp4 = SearchFilterDialog.this.getContext().getResources()
                    .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4);
            int dp12 = SearchFilterDialog.this.getContext().getResources()
                    .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_12);
            lp.width = (screenWidth - leftRightPadding - dp16 - dp4 - dp12 * 2) / 2;
            tvName.setLayoutParams(lp);
            // The selected flag is the only selection state; collectSelection reads it on apply.
            subView.setOnClickListener(v -> toggleSelected(v));
            return subView;
        }

        private static void toggleSelected(View v) {
            boolean selected = v.isSelected();
            v.setSelected(!selected);
        }
    }

    /**
     * onConfirm receives the dialog's own selectedList; onRetry follows a tap on the error retry
     * view.
     */
    public interface FilterListener {

        void onConfirm(List<SearchCategoryLabelEntity> selectedList);

        void onRetry();
    }
}
