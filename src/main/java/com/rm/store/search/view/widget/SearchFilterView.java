/*
 * Bar above the search results that holds four sort buttons, a filter button and a list/grid style
 * toggle. All taps go through private handlers. Sort taps go to selectSortType, which updates
 * sortType, redraws the buttons' alpha and price arrow, and reports the change to the single
 * registered SearchFilterListener. Filter taps only notify the listener, and the style toggle
 * flips contentStyle between STYLE_LIST and STYLE_GRID. The host can read the current state, reset
 * it, hide the filter and style controls, and set how selected the filter button looks.
 */
package com.rm.store.search.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rm.store.R;
import com.rm.store.search.model.entity.SearchSortType;

/**
 * 搜索结果列表的筛选按钮和样式切换 控件
 */
public class SearchFilterView extends FrameLayout {
    /**
     * 列表样式: 列表
     */
    public static final byte STYLE_LIST = 0;
    /**
     * 列表样式: 网格 (表格形式)
     */
    public static final byte STYLE_GRID = 1;

    /**
     * 排序方式: 默认
     */
    private TextView sortAllView;
    /**
     * 排序方式: 最新
     */
    private TextView sortLatestView;
    /**
     * 排序方式: 价格
     */
    private TextView sortPriceView;
    /**
     * 排序方式: 销量
     */
    private TextView sortSalesView;
    /**
     * 筛选按钮图标
     */
    private ImageView filterIcon;
    /**
     * 筛选按钮 文字
     */
    private TextView filterText;
    /**
     * 列表样式切换按钮
     */
    private ImageView listStyleIcon;
    /**
     * 列表样式区域控件
     */
    private View styleView;

    /**
     * Arrow icons shown at the end of the price button: neutral when price is not the active sort,
     * otherwise one icon per direction.
     */
    private Drawable arrowDefaultDrawable;
    private Drawable arrowDescDrawable;
    private Drawable arrowAscDrawable;

    /**
     * Starts as ALL, which matches what a newly inflated bar should show; resetSort returns here.
     */
    private SearchSortType sortType = SearchSortType.ALL;
    private byte contentStyle = STYLE_LIST;
    /**
     * Only one listener is held; a later call to setSearchFilterListener replaces it, and every
     * callback is skipped while it is null.
     */
    private SearchFilterListener listener;

    public SearchFilterView(Context context) {
        this(context, null);
    }

    public SearchFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the layout must be inflated before findViews can locate children, and views
     * must be found before listeners are bound.
     */
    public SearchFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
        findViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        sortAllView.setOnClickListener(this::onSortAllClick);
        sortLatestView.setOnClickListener(this::onSortLatestClick);
        sortPriceView.setOnClickListener(this::onSortPriceClick);
        sortSalesView.setOnClickListener(this::onSortSalesClick);
        filterIcon.setOnClickListener(this::onFilterClick);
        filterText.setOnClickListener(this::onFilterTextClick);
        listStyleIcon.setOnClickListener(this::onListStyleClick);
    }

    private void findViews() {
        sortAllView = findViewById(R.id.tv_search_sort_all);
        sortLatestView = findViewById(R.id.tv_search_sort_latest);
        sortPriceView = findViewById(R.id.tv_search_sort_price);
        sortSalesView = findViewById(R.id.tv_search_sort_sales);

        filterIcon = findViewById(R.id.iv_search_filter);
        filterText = findViewById(R.id.tv_search_filter);
        listStyleIcon = findViewById(R.id.iv_list_style);

        styleView = findViewById(R.id.view_style);

        arrowDefaultDrawable = getResources().getDrawable(R.drawable.store_search_sort_arrow_default);
        arrowDescDrawable = getResources().getDrawable(R.drawable.store_search_sort_arrow_desc);
        arrowAscDrawable = getResources().getDrawable(R.drawable.store_search_sort_arrow_asc);
    }

    private void inflateLayout() {
        // Attached directly to this FrameLayout, so the inflated children are found by calling
        // findViewById on the view itself.
        LayoutInflater.from(getContext()).inflate(R.layout.store_view_search_sort, this, true);
    }

    private void onSortAllClick(View view) {
        selectSortType(SearchSortType.ALL);
    }

    private void onSortLatestClick(View view) {
        selectSortType(SearchSortType.Latest);
    }

    private void onSortPriceClick(View view) {
        // Price always asks for descending; selectSortType turns a repeated tap into ascending.
        selectSortType(SearchSortType.PriceDESC);
    }

    private void onSortSalesClick(View view) {
        selectSortType(SearchSortType.Sale);
    }

    private void onFilterClick(View view) {
        selectSortType(SearchSortType.Filter);
    }

    private void onFilterTextClick(View view) {
        selectSortType(SearchSortType.Filter);
    }

    private void onListStyleClick(View view) {
        // Each tap flips between the two styles, swaps the icon, and then always notifies the
        // listener with the new style.
        if (contentStyle == STYLE_LIST) {
            contentStyle = STYLE_GRID;
            listStyleIcon.setImageResource(R.drawable.store_list_style_grid);
        } else if (contentStyle == STYLE_GRID) {
            contentStyle = STYLE_LIST;
            listStyleIcon.setImageResource(R.drawable.store_list_style_list);
        }
        if (listener != null) {
            listener.onContentStyleChanged(contentStyle);
        }
    }

    private void selectSortType(SearchSortType type) {
        // Filter is not a sort order: it only fires onFilterClick and leaves sortType and the
        // button styling unchanged.
        if (type == SearchSortType.Filter) {
            if (listener != null) {
                listener.onFilterClick();
            }
            return;
        }
        // Tapping the active option does nothing, except for price. Price taps go DESC to ASC
        // here; a tap while ASC compares PriceDESC against PriceASC, finds them different, and
        // goes back to DESC. So price alternates on every tap.
        if (sortType == type) {
            switch (type) {
                case PriceDESC:
                    type = SearchSortType.PriceASC;
                    break;
                default:
                    return;
            }
        }
        sortType = type;
        updateSortViews(sortType);
        if (listener != null) {
            listener.onSortChanged(sortType);
        }
    }

    /**
     * Alpha for unselected sort and filter controls; selected ones are fully opaque.
     */
    private final float DESELECTED_ALPHA = 0.4f;
    private final float SELECTED_ALPHA = 1.0f;

    /**
     * Selection is shown only through alpha, plus the arrow on the price button. Both price
     * directions count as the price button being selected.
     */
    private void updateSortViews(SearchSortType type) {
        sortAllView.setAlpha(type == SearchSortType.ALL ? SELECTED_ALPHA : DESELECTED_ALPHA);
        sortLatestView.setAlpha(type == SearchSortType.Latest ? SELECTED_ALPHA : DESELECTED_ALPHA);
        if (type == SearchSortType.PriceASC) {
            sortPriceView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowAscDrawable, null);
        } else if (type == SearchSortType.PriceDESC) {
            sortPriceView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDescDrawable, null);
        } else {
            sortPriceView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDefaultDrawable, null);
        }
        sortPriceView.setAlpha(type == SearchSortType.PriceASC || type == SearchSortType.PriceDESC ? SELECTED_ALPHA : DESELECTED_ALPHA);
        sortSalesView.setAlpha(type == SearchSortType.Sale ? SELECTED_ALPHA : DESELECTED_ALPHA);
    }

    /**
     * 获取当前的内容样式, 可能是列表, 也可能是网格
     */
    public byte getContentStyle() {
        return contentStyle;
    }

    /**
     * 隐藏筛选和内容样式的按钮
     */
    public void hideFilterViews() {
        filterIcon.setVisibility(View.GONE);
        filterText.setVisibility(View.GONE);
        listStyleIcon.setVisibility(View.GONE);
        styleView.setVisibility(GONE);
    }

    public void setSearchFilterListener(SearchFilterListener listener) {
        this.listener = listener;
    }

    /**
     * 重置排序状态
     */
    public void resetSort() {
        // Restores the default sort and its styling without calling onSortChanged, so the host
        // must reload results itself if it needs to.
        sortType = SearchSortType.ALL;
        updateSortViews(sortType);
    }

    /**
     * 重置内容样式为列表
     */
    public void resetContentStyle() {
        // The listener is notified only when the style actually changes; the toggle icon is left
        // as it is.
        if (contentStyle != STYLE_LIST) {
            contentStyle = STYLE_LIST;
            if (listener != null) {
                listener.onContentStyleChanged(STYLE_LIST);
            }
        }
    }

    public SearchSortType getCurrentSortType() {
        return sortType;
    }

    /**
     * 设置筛选按钮的选中状态的样式
     *
     * @param hasFilter 是否选中
     */
    public void setFilterSelected(boolean hasFilter) {
        // Filter styling is independent of the sort buttons; the host decides when a filter is
        // active.
        filterIcon.setAlpha(hasFilter ? 1f : DESELECTED_ALPHA);
        filterText.setAlpha(hasFilter ? 1f : DESELECTED_ALPHA);
    }

    public interface SearchFilterListener {
        void onFilterClick();

        void onSortChanged(SearchSortType type);

        void onContentStyleChanged(byte style);
    }
}
