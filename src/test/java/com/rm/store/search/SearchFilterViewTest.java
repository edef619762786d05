/*
 * Builds a SearchFilterView on a bare Activity, records every listener callback as a string,
 * clicks the sort, filter and style controls in a fixed order, and checks the whole record at
 * once. The first price tap gives PriceDESC and the second gives PriceASC, while the second sales
 * tap adds nothing, so a repeat tap on the active sales sort is not reported again. The filter
 * click leaves the sort at Sale, and one tap on the style button moves to STYLE_GRID.
 */
package com.rm.store.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.rm.store.R;
import com.rm.store.search.model.entity.SearchSortType;
import com.rm.store.search.view.widget.SearchFilterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sort bar of the search results: a tap on a sort asks for it once, a second tap on price
 * turns it from high-to-low to low-to-high, the filter opens the filter panel without changing the
 * sort, and the style button switches between list and grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchFilterViewTest {

    @Test
    public void sortTapsFilterAndStyle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchFilterView bar = new SearchFilterView(activity);
        // Holds the callbacks in call order, so the list comparison checks order as well as
        // content.
        List<String> asked = new ArrayList<>();
        bar.setSearchFilterListener(new SearchFilterView.SearchFilterListener() {
            @Override
            public void onFilterClick() {
                asked.add("filter");
            }

            @Override
            public void onSortChanged(SearchSortType type) {
                asked.add(type.name());
            }

            @Override
            public void onContentStyleChanged(byte style) {
                // The byte is appended as a number, so the expected entry is built the same way
                // from STYLE_GRID.
                asked.add("style" + style);
            }
        });

        bar.findViewById(R.id.tv_search_sort_price).performClick();
        bar.findViewById(R.id.tv_search_sort_price).performClick();
        bar.findViewById(R.id.tv_search_sort_sales).performClick();
        bar.findViewById(R.id.tv_search_sort_sales).performClick();
        bar.findViewById(R.id.tv_search_filter).performClick();
        bar.findViewById(R.id.iv_list_style).performClick();

        assertEquals(Arrays.asList("PriceDESC", "PriceASC", "Sale", "filter", "style" + SearchFilterView.STYLE_GRID), asked);
        assertEquals(SearchSortType.Sale, bar.getCurrentSortType());
        assertEquals(SearchFilterView.STYLE_GRID, bar.getContentStyle());
    }
}
