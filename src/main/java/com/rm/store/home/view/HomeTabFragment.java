/*
 * Shows one product category of the home page as a two-column staggered list that pages its items
 * in from a presenter. The constructor packs the category, background colour and first-page flag
 * into the arguments. init reads them back and attaches a HomeTabPresent to the lifecycle. The
 * presenter handed to setPresenter serves both the first load and later pages. The first load runs
 * once per page, from getDataByFirst on the first page or from onResume otherwise, and the scroll
 * listener asks for the next page at the bottom. The presenter's callbacks fill mItems, which the
 * adapter shares, and set the flags that gate those requests.
 */
package com.rm.store.home.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.home.contract.HomeTabContract;
import com.rm.store.home.model.entity.HomeItemEntity;
import com.rm.store.home.model.entity.HomeTabItemEntity;
import com.rm.store.home.present.HomeTabPresent;
import com.rm.store.home.view.adapter.HomeAdapter;
import com.rm.store.home.view.widget.NestedScrollLayout2;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部商品分类tab中的一页：该分类的商品两列分页列表，以首页的商品卡片显示
 */
public class HomeTabFragment extends StoreBaseFragment implements HomeTabContract.View {

    private String menuTitle;
    private String backgroundColor;
    private boolean isFirst;

    private HomeTabContract.Present mPresent;
    private RecyclerView mRecyclerView;
    private HomeAdapter mAdapter;
    private final List<HomeItemEntity> mItems = new ArrayList<>();
    private NestedScrollLayout2 nestedScrollLayout;
    /**
     * Set from the isFull flag of each successful load; while it is false, reaching the bottom
     * asks for nothing more.
     */
    private boolean mHasMore;
    /**
     * True while a request is under way, so the many onScrolled calls at the bottom send one
     * next-page request, not one per call; every result callback clears it.
     */
    private boolean mLoading;
    /**
     * Marks that the first load was sent, so onResume on each return to the page does not reload
     * it; a failed refresh clears it to allow a retry.
     */
    private boolean mLoaded;

    public HomeTabFragment() {
        this("", "", "", 0, false);
    }

    /**
     * @param menuTitle       分类名，即请求的分类
     * @param backgroundColor 列表背景色，空时不设置
     * @param moreColor       标题色（tab条使用）
     * @param position        第几页
     * @param isFirst         第一页在创建时加载，其他页在首次显示时加载
     */
    public HomeTabFragment(String menuTitle, String backgroundColor, String moreColor, int position,
            boolean isFirst) {
        // Kept in the arguments, which the system hands back to the page it recreates with the
        // no-argument constructor; init reads them.
        Bundle args = new Bundle();
        args.putString("menu_title", menuTitle);
        args.putString("background_color", backgroundColor);
        args.putBoolean("is_first", isFirst);
        setArguments(args);
    }

    @Override
    public int setContentView() {
        return R.layout.store_fragment_main_home_tab;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        menuTitle = getArguments().getString("menu_title");
        backgroundColor = getArguments().getString("background_color");
        isFirst = getArguments().getBoolean("is_first");
        getLifecycle().addObserver(new HomeTabPresent(this));
    }

    @Override
    public void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.rv_content);
        // An empty colour keeps the layout's background; a non-empty one must be in a form
        // Color.parseColor accepts, or it throws.
        if (!TextUtils.isEmpty(backgroundColor)) {
            mRecyclerView.setBackgroundColor(Color.parseColor(backgroundColor));
        }
        mRecyclerView.setLayoutManager(
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // The adapter is built only under a HomeFragment parent; elsewhere the list has no
        // adapter, which is why refreshList and loadList check for null.
        Fragment parent = getParentFragment();
        if (parent instanceof HomeFragment) {
            mAdapter = new HomeAdapter((HomeFragment) parent, mItems);
            mRecyclerView.setAdapter(mAdapter);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means the list moves toward its end, and canScrollVertically(1) false
                // means the last row is reached; only then, with more pages known and none in
                // flight, is a non-refresh page requested.
                if (dy > 0 && mHasMore && !mLoading && !recyclerView.canScrollVertically(1)) {
                    mLoading = true;
                    mPresent.getList(false, menuTitle);
                }
            }
        });
        // The setter must run before the views are made for the link to happen, and only the first
        // page is linked to the outer scroll layout.
        if (nestedScrollLayout != null && isFirst) {
            nestedScrollLayout.setChildList(mRecyclerView);
        }
    }

    @Override
    public void getDataByFirst() {
        if (isFirst) {
            load();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every page tries to load on resume; load's guard keeps the first page, already loaded by
        // getDataByFirst, from loading twice.
        load();
    }

    private void load() {
        if (mLoaded) {
            return;
        }
        mLoaded = true;
        mPresent.getList(true, menuTitle);
    }

    public void setNestedScrollLayout(NestedScrollLayout2 nestedScrollLayout) {
        this.nestedScrollLayout = nestedScrollLayout;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * A null input yields an empty list; each entry is wrapped in a HomeItemEntity tagged with the
     * adapter's product tab code.
     */
    private static List<HomeItemEntity> wrap(List<HomeTabItemEntity> dataList) {
        List<HomeItemEntity> items = new ArrayList<>();
        if (dataList == null) {
            return items;
        }
        for (HomeTabItemEntity data : dataList) {
            HomeItemEntity item = new HomeItemEntity();
            item.tabCode = HomeAdapter.PRODUCT_TAB_ITEM_TAB_CODE;
            item.tabItemEntity = data;
            items.add(item);
        }
        return items;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (HomeTabContract.Present) presenter;
    }

    @Override
    public void refreshList(List<HomeTabItemEntity> dataList) {
        mItems.clear();
        mItems.addAll(wrap(dataList));
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadList(List<HomeTabItemEntity> dataList) {
        // Taken before adding so the adapter is told the exact new range: with 20 rows and 10 new
        // ones, it is told of 10 rows inserted at position 20.
        int start = mItems.size();
        List<HomeItemEntity> items = wrap(dataList);
        mItems.addAll(items);
        if (mAdapter != null) {
            mAdapter.notifyItemRangeInserted(start, items.size());
        }
    }

    @Override
    public void showErrorView(boolean refresh, String errorMsg) {
        mLoading = false;
        if (refresh) {
            // Only a failed first load or refresh reopens load; a failed next page leaves mLoaded
            // set and is retried by scrolling again.
            mLoaded = false;
        }
    }

    @Override
    public void showLoadingView() {
        mLoading = true;
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean isFull) {
        mLoading = false;
        mHasMore = isFull;
    }

    @Override
    public void showEmptyView() {
        mLoading = false;
        mHasMore = false;
        // Passing null clears the list through wrap's empty result and redraws it.
        refreshList(null);
    }
}
