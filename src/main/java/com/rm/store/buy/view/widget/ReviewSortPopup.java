/*
 * Dropdown for choosing how reviews are sorted: recommended, most recent or hottest. Three
 * parallel lists, filled in the constructor, hold the option views, titles and sort values at the
 * same index. A tap on an option goes to selectSortType, which recolours the old and new options,
 * reports the title and value to the listener and dismisses the popup. The context is stored
 * before anything else because both setup steps read resources through it.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rm.store.R;

import java.util.ArrayList;

/**
 * 商品评价排序弹窗
 */
public class ReviewSortPopup extends PopupWindow {
    /**
     * Index 0 to 2 lines up with sortTitles and sortValues, so the three lists must be kept in the
     * same order.
     */
    private ArrayList<TextView> sortViews;
    private ArrayList<String> sortTitles;
    private ArrayList<Integer> sortValues;
    /**
     * Starts at the first option, recommended; the look of the options before the first tap comes
     * from the layout.
     */
    private int selectedIndex = 0;
    private Context context;
    private SortTypeListener typeChangeListener;

    public ReviewSortPopup(Context context) {
        super(context);
        this.context = context;
        initSortData();
        initPopup();
    }

    /**
     * Any index outside the option list, for either the old or the new choice, leaves everything
     * unchanged. Picking the option already chosen greys it and then blackens it again, so it
     * stays black, and the listener still fires.
     */
    private void selectSortType(int checkIndex) {
        if (sortViews == null || sortViews.size() == 0) {
            return;
        }

        if (selectedIndex < 0 || selectedIndex >= sortViews.size()) {
            return;
        }

        if (checkIndex < 0 || checkIndex >= sortViews.size()) {
            return;
        }

        TextView selectedView = sortViews.get(selectedIndex);
        TextView checkView = sortViews.get(checkIndex);

        // The old option is greyed before the new one is blackened, so when both are the same view
        // it ends up black.
        selectedView.setTextColor(context.getResources().getColor(R.color.store_color_999999));
        checkView.setTextColor(context.getResources().getColor(com.lanmenix.base.R.color.black));
        selectedIndex = checkIndex;
        if (typeChangeListener != null) {
            typeChangeListener.onSortTypeChanged(sortTitles.get(selectedIndex), sortValues.get(selectedIndex));
        }

        dismiss();
    }

    /**
     * Sort values 1, 2 and 3 are what the listener receives for recommended, most recent and
     * hottest.
     */
    private void initSortData() {
        sortTitles = new ArrayList<>();
        sortTitles.add(context.getResources().getString(R.string.store_recommended_review));
        sortTitles.add(context.getResources().getString(R.string.store_most_recent));
        sortTitles.add(context.getResources().getString(R.string.store_hottest));

        sortValues = new ArrayList<>();
        sortValues.add(1);
        sortValues.add(2);
        sortValues.add(3);
    }

    private void initPopup() {
        setContentView(initSortView());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent background lets the layout draw its own shape and lets touches
        // outside reach the outside-touch handling set above.
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        setBackgroundDrawable(dw);
    }

    private View initSortView() {
        View popupWindowView = LayoutInflater.from(context).inflate(R.layout.store_popupwindow_reviews_sort_type, null, false);
        sortViews = new ArrayList<>();
        TextView tvSortRecommended = popupWindowView.findViewById(R.id.tv_sort_recommended);
        // Each option's handler passes its fixed index, which must match its place in sortViews.
        tvSortRecommended.setOnClickListener(v -> onRecommendedClick(v));
        sortViews.add(tvSortRecommended);
        TextView tvSortMostResent = popupWindowView.findViewById(R.id.tv_sort_most_resent);
        tvSortMostResent.setOnClickListener(v -> onMostRecentClick(v));
        sortViews.add(tvSortMostResent);
        TextView tvSortHottest = popupWindowView.findViewById(R.id.tv_sort_hottest);
        tvSortHottest.setOnClickListener(v -> onHottestClick(v));
        sortViews.add(tvSortHottest);
        return popupWindowView;
    }

    private void onRecommendedClick(View view) {
        selectSortType(0);
    }

    private void onMostRecentClick(View view) {
        selectSortType(1);
    }

    private void onHottestClick(View view) {
        selectSortType(2);
    }

    public void setOnSortTypeChangeListener(SortTypeListener listener) {
        this.typeChangeListener = listener;
    }

    public interface SortTypeListener {
        void onSortTypeChanged(String sortTypeName, int sortType);
    }

}
