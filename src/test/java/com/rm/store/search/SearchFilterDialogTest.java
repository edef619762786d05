/*
 * Runs a real search in SearchActivity, opens the filter dialog from the sort bar and drives it by
 * touch. The number of times the search path reached the server shows that each apply or clear ran
 * one new search. The dialog is taken from ShadowDialog as a SearchFilterDialog, and
 * getSelectedList reports the labels it keeps. The second test pushes the label list into the
 * activity again while the dialog is open, then chooses and applies a label.
 */
package com.rm.store.search;

import static com.rm.store.common.StoreScreens.findText;
import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.showsText;
import static com.rm.store.common.StoreScreens.tap;
import static com.rm.store.common.StoreScreens.touch;
import static com.rm.store.common.StoreScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.rm.store.R;
import com.rm.store.env.ShopServer;
import com.rm.store.search.model.entity.SearchCategoryLabelEntity;
import com.rm.store.search.view.SearchActivity;
import com.rm.store.search.view.widget.SearchFilterDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The search's filter panel offers the shop's labels; the labels chosen and applied run the
 * search again with them, only the chosen values kept, and mark the filter as in use; clearing
 * them runs the search again with none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchFilterDialogTest {

    /**
     * Compared with the paths the server saw, which carry a leading slash, unlike the paths given
     * to answer.
     */
    private static final String SEARCH = "/in/v2/product/info/search";

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = prepare("in");
    }

    /**
     * Counts exact matches only, so requests to other paths are not counted; a count is used
     * because each apply or clear must add exactly one search.
     */
    private long searches() {
        return server.asked().stream().filter(SEARCH::equals).count();
    }

    @Test
    public void appliedLabelsRunTheSearchAgain() throws Exception {
        server.answer("in/v2/product/search/label", "{\"code\":200,\"data\":[{\"title\":\"Storage\","
                + "\"categoryType\":3,\"categoryValue\":[\"128GB\",\"256GB\"]}]}");
        SearchActivity search = open(SearchActivity.class, SearchActivity::start);
        ((EditText) search.findViewById(R.id.et_input)).setText("phone");
        search.findViewById(R.id.tv_search).performClick();
        // Each expected count is one above the last: the search tap makes 1, Confirm makes 2 and
        // clearing makes 3.
        assertTrue(waitFor(() -> searches() == 1));

        search.findViewById(R.id.tv_search_filter).performClick();
        // The latest dialog is the one the filter button opened; the cast fails if it is some
        // other dialog.
        SearchFilterDialog filter = (SearchFilterDialog) ShadowDialog.getLatestDialog();
        // The labels come from the label path, so the test waits until 256GB is drawn before
        // touching it.
        assertTrue(waitFor(() -> showsText(filter.getWindow().getDecorView(), "256GB")));
        // A finger on the sheet's title keeps it open; the chosen label is applied by Confirm.
        touch(filter.findViewById(R.id.tv_search_filter_title));
        assertTrue(filter.isShowing());
        touch(findText(filter.getWindow().getDecorView(), "256GB"));
        touch(findText(filter.getWindow().getDecorView(), search.getString(R.string.store_confirm)));
        assertFalse(filter.isShowing());

        assertTrue(waitFor(() -> searches() == 2));
        List<SearchCategoryLabelEntity> chosen = filter.getSelectedList();
        // Of the two values offered, only 256GB was touched, so one group comes back under Storage
        // with that one value.
        assertEquals(1, chosen.size());
        assertEquals("Storage", chosen.get(0).title);
        assertEquals(Collections.singletonList("256GB"), chosen.get(0).categoryValue);
        // An alpha of exactly 1 marks the filter in use; after clearing, it drops below 1.
        assertEquals(1f, search.findViewById(R.id.tv_search_filter).getAlpha(), 0f);

        search.findViewById(R.id.tv_search_filter).performClick();
        // The delete icon clears every chosen label and runs the search again with no Confirm.
        tap(filter.findViewById(R.id.iv_search_filter_del));
        assertTrue(waitFor(() -> searches() == 3));
        assertTrue(filter.getSelectedList().isEmpty());
        assertTrue(search.findViewById(R.id.tv_search_filter).getAlpha() < 1f);
    }

    @Test
    public void labelsThatArriveAgainStillApply() throws Exception {
        server.answer("in/v2/product/search/label", "{\"code\":200,\"data\":[{\"title\":\"Storage\","
                + "\"categoryType\":3,\"categoryValue\":[\"128GB\",\"256GB\"]}]}");
        SearchActivity search = open(SearchActivity.class, SearchActivity::start);
        ((EditText) search.findViewById(R.id.et_input)).setText("phone");
        search.findViewById(R.id.tv_search).performClick();
        assertTrue(waitFor(() -> searches() == 1));
        search.findViewById(R.id.tv_search_filter).performClick();
        SearchFilterDialog filter = (SearchFilterDialog) ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> showsText(filter.getWindow().getDecorView(), "256GB")));

        // The shop's labels come again while the panel is open, and its rows are bound again.
        SearchCategoryLabelEntity storage = new SearchCategoryLabelEntity();
        storage.title = "Storage";
        storage.categoryType = 3;
        storage.categoryValue = Arrays.asList("128GB", "256GB");
        // Calls the activity directly with a new list equal to the one the server sent, as a
        // second arrival of the labels would do.
        search.refreshSearchCategoryLabel(new ArrayList<>(Collections.singletonList(storage)));
        assertTrue(waitFor(() -> showsText(filter.getWindow().getDecorView(), "256GB")));
        touch(findText(filter.getWindow().getDecorView(), "256GB"));
        touch(findText(filter.getWindow().getDecorView(), search.getString(R.string.store_confirm)));

        assertTrue(waitFor(() -> searches() == 2));
        List<SearchCategoryLabelEntity> chosen = filter.getSelectedList();
        assertEquals(1, chosen.size());
        // The value chosen after the rows are bound again is the one applied.
        assertEquals(Collections.singletonList("256GB"), chosen.get(0).categoryValue);
    }
}
