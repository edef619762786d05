/*
 * A vertical layout that shows a horizontally scrollable strip of tabs above a ViewPager2 of
 * HomeTabFragment pages, built from a JSON tab list in a HomeItemEntity. setData parses the list,
 * inflates one tab view per entry, creates one fragment per entry, binds them with VpStateAdapter
 * and selects the first tab. A tab click moves the pager, and each page change calls selectTab,
 * which restyles the tabs and hands the page's RecyclerView to the NestedScrollLayout2. A scroll
 * listener on the parent RecyclerView switches the strip between two color schemes, depending on
 * where this view's parent sits relative to pinnedTop. Call setParentView, setParentFragment and
 * setNestedScrollLayout before the first setData, because the pager height, the adapter and each
 * fragment read them.
 */
package com.rm.store.home.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.rm.base.widget.VpStateAdapter;
import com.rm.store.R;
import com.rm.store.common.other.StoreSdkFacade;
import com.rm.store.home.model.entity.HomeItemEntity;
import com.rm.store.home.model.entity.HomeItemTabEntity;
import com.rm.store.home.model.entity.HomeItemUiConfigEntity;
import com.rm.store.home.view.HomeTabFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeTabView extends LinearLayout {

    private HorizontalScrollView scrollView;

    /**
     * -1 means no tab is selected yet; selectTab only unstyles the old tab when this index lies
     * inside tabContainer.
     */
    private int selectedPosition = -1;

    private LinearLayout tabContainer;

    private ViewPager2 viewPager;

    /**
     * Index i here matches the tab view tagged i in tabContainer, because both are built from the
     * same list in the same order.
     */
    private List<HomeTabFragment> fragments;

    private Fragment parentFragment;

    private NestedScrollLayout2 nestedScrollLayout;

    /**
     * Copied from topOffset in initViewPager; the parent scroll listener compares the parent row's
     * top against it.
     */
    private int pinnedTop;

    private RecyclerView parentView;

    /**
     * dp_48, plus the status bar height unless the SDK is in link mode; it is also taken off the
     * pager height.
     */
    private int topOffset;

    /**
     * The last item whose content was non-empty; the scroll listener reads its common title color.
     */
    private HomeItemEntity entity;

    public HomeTabView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Returns early when position is already selected, so a repeated call does no restyling or
     * scrolling.
     */
    private void selectTab(int position) {
        if (selectedPosition == position) {
            return;
        }
        if (selectedPosition >= 0 && selectedPosition < tabContainer.getChildCount()) {
            View view = tabContainer.getChildAt(selectedPosition);
            TextView title = view.findViewById(R.id.tv_title);
            title.getPaint().setFakeBoldText(false);
            title.postInvalidate();
            view.findViewById(R.id.view_line).setVisibility(GONE);
        }
        if (position >= 0 && position < tabContainer.getChildCount()) {
            View view = tabContainer.getChildAt(position);
            TextView title = view.findViewById(R.id.tv_title);
            title.getPaint().setFakeBoldText(true);
            title.postInvalidate();
            view.findViewById(R.id.view_line).setVisibility(VISIBLE);
            // Scrolls the strip toward the tab's x in container coordinates, so the selected tab's
            // left edge moves to the strip's start, as far as the scroll range allows.
            scrollView.smoothScrollTo((int) view.getX(), (int) view.getY());
        }
        selectedPosition = position;
        HomeTabFragment fragment = fragments.get(position);
        RecyclerView recyclerView = fragment.getRecyclerView();
        // Skipped while the fragment has no RecyclerView yet or no NestedScrollLayout2 is set.
        if (recyclerView != null && nestedScrollLayout != null) {
            nestedScrollLayout.setChildList(recyclerView);
        }
    }

    /**
     * Paints every tab's title and underline in one color; only the parent scroll listener calls
     * it.
     */
    private void setTabColor(int color) {
        if (tabContainer == null || tabContainer.getChildCount() <= 0) {
            return;
        }
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View view = tabContainer.getChildAt(i);
            if (view != null) {
                TextView title = view.findViewById(R.id.tv_title);
                View line = view.findViewById(R.id.view_line);
                if (title != null && line != null) {
                    title.setTextColor(color);
                    line.setBackgroundColor(color);
                }
            }
        }
    }

    /**
     * Each fragment gets its title, the common background color, the section title color, its
     * index and a flag that is true only for index 0. A missing config becomes an empty string.
     */
    private void createFragments(@NonNull List<HomeItemTabEntity> items,
                                @Nullable HomeItemUiConfigEntity commonConfig,
                                @Nullable HomeItemUiConfigEntity uiConfigEntity) {
        String backgroundWithF9Color = commonConfig == null ? "" : commonConfig.getBackgroundWithF9();
        String moreColor = uiConfigEntity == null ? "" : uiConfigEntity.getTitleColor();
        fragments = new ArrayList<>();
        HomeTabFragment fragment;
        for (int i = 0; i < items.size(); i++) {
            HomeItemTabEntity item = items.get(i);
            fragment = new HomeTabFragment(item.menuTitle, backgroundWithF9Color, moreColor, i, i == 0);
            fragments.add(fragment);
            // Fragments only get the NestedScrollLayout2 held at this moment, so setting it after
            // setData does not reach existing pages.
            fragment.setNestedScrollLayout(nestedScrollLayout);
        }
    }

    private void buildTabs(@NonNull List<HomeItemTabEntity> items, @Nullable HomeItemUiConfigEntity commonConfig) {
        // Clears the tabs of a previous setData so the tabs are replaced, not appended.
        tabContainer.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            HomeItemTabEntity item = items.get(i);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.store_item_home_tab_tab, tabContainer, false);
            // The index stored here is what onTabClick reads back to pick the page.
            view.setTag(Integer.valueOf(i));
            view.setOnClickListener(this::onTabClick);
            TextView title = view.findViewById(R.id.tv_title);
            View line = view.findViewById(R.id.view_line);
            title.setText(item.menuTitle);
            if (commonConfig == null) {
                title.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                line.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.black));
            } else {
                // Color.parseColor throws IllegalArgumentException if the configured color string
                // cannot be parsed.
                title.setTextColor(Color.parseColor(commonConfig.getTitleColor()));
                line.setBackgroundColor(Color.parseColor(commonConfig.getTitleColor()));
            }
            TextView tag = view.findViewById(R.id.tv_tag);
            if (TextUtils.isEmpty(item.menuTag)) {
                tag.setVisibility(GONE);
            } else {
                tag.setVisibility(VISIBLE);
                tag.setText(item.menuTag);
                // Both gradient stops use the same color, so the tag gets a solid fill.
                int[] mColors = {Color.parseColor(item.getTagBackgroundWithFf882c()),
                        Color.parseColor(item.getTagBackgroundWithFf882c())};
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mColors);
                drawable.setShape(GradientDrawable.RECTANGLE);
                float br = getResources().getDimension(com.lanmenix.base.R.dimen.dp_1);
                float dp6 = getResources().getDimension(com.lanmenix.base.R.dimen.dp_6);
                // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left,
                // so three corners are rounded by dp_6 and the bottom-left by dp_1.
                float[] mCornerRadii = {dp6, dp6, dp6, dp6, dp6, dp6, br, br};
                drawable.setCornerRadii(mCornerRadii);
                tag.setBackground(drawable);
            }
            tabContainer.addView(view);
        }
    }

    private void initScrollView() {
        scrollView = new HorizontalScrollView(getContext());
        LayoutParams scrollViewParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_44)
        );
        scrollView.setLayoutParams(scrollViewParams);
        scrollView.setHorizontalScrollBarEnabled(false);

        tabContainer = new LinearLayout(getContext());
        // The tab row is exactly screen width, with dp_4 padding on both sides, inside a
        // dp_44-high strip.
        LayoutParams tabsContainerParams = new LayoutParams(
                ScreenUtils.getScreenWidth(),
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_44)
        );
        tabContainer.setPadding(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4), 0,
                getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4), 0);
        tabContainer.setLayoutParams(tabsContainerParams);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(tabContainer);
        addView(scrollView);
    }

    private void initViews() {
        // Every constructor runs initViews, so topOffset and the strip exist before any setter is
        // called.
        if (StoreSdkFacade.getInstance().isLink()) {
            topOffset = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48);
        } else {
            topOffset = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48)
                    + StatusBarUtil.getStatusBarHeight(getContext());
        }
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        initScrollView();
    }

    private void bindAdapter() {
        VpStateAdapter<HomeTabFragment> pagerAdapter = new VpStateAdapter<>(parentFragment, fragments);
        viewPager.setAdapter(pagerAdapter);
        // setOffscreenPageLimit(size - 1) keeps every page alive on both sides. With one page the
        // call is skipped, because ViewPager2 rejects a limit of 0.
        if (fragments != null && fragments.size() > 1) {
            viewPager.setOffscreenPageLimit(fragments.size() - 1);
        }
    }

    /**
     * The pager fills the parent list's height minus the strip and topOffset. For example, a
     * parent of 2000 px, a strip of 132 px and an offset of 216 px give 1652 px. parentView must
     * be set first.
     */
    public void initViewPager() {
        pinnedTop = topOffset;
        viewPager = new ViewPager2(getContext());
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                parentView.getHeight() - (int) getResources().getDimension(com.lanmenix.base.R.dimen.dp_44) - topOffset
        );
        viewPager.setLayoutParams(layoutParams);
        viewPager.setId(R.id.vp_content);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Only this callback acts. Swipes and tab clicks both reach selectTab through it.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectTab(position);
            }
        });
        addView(viewPager);
    }

    private void onTabClick(View view) {
        // The tab tag holds the page index. Selecting the current page does not fire
        // onPageSelected, so nothing changes.
        viewPager.setCurrentItem((Integer) view.getTag());
    }

    /**
     * The pager is created on the first call even when the data turns out to be empty. The view is
     * hidden for a null item, empty content, or a parsed list that is null or empty.
     */
    public void setData(@Nullable HomeItemEntity item, @Nullable HomeItemUiConfigEntity uiConfigEntity) {
        if (viewPager == null) {
            initViewPager();
        }
        if (item == null || TextUtils.isEmpty(item.content)) {
            setVisibility(GONE);
            return;
        }
        entity = item;
        List<HomeItemTabEntity> list = JsonUtil2.fromJsonArray(item.content, HomeItemTabEntity.class);
        if (list == null || list.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Without common config the view falls back to the resource f9f9f9 background; otherwise
        // it uses the configured background color.
        if (item.common == null) {
            setBackgroundColor(getResources().getColor(R.color.store_color_f9f9f9));
        } else {
            setBackgroundColor(Color.parseColor(item.common.getBackgroundWithF9()));
        }
        // Resetting to -1 keeps selectTab(0) from returning early after a reload, and from
        // unstyling an index taken from the old tab list.
        selectedPosition = -1;
        buildTabs(list, item.common);
        createFragments(list, item.common, uiConfigEntity);
        if (fragments != null && fragments.size() > 0) {
            bindAdapter();
        }
        selectTab(0);
    }

    public void setNestedScrollLayout(NestedScrollLayout2 nestedScrollLayout) {
        this.nestedScrollLayout = nestedScrollLayout;
        // When the nested layout reports a scroll back to its root, every page is scrolled to its
        // top.
        nestedScrollLayout.setOnScrollToRootViewListener(this::scrollFragmentsToTop);
    }

    public void setParentFragment(Fragment fragment) {
        parentFragment = fragment;
    }

    /**
     * The pinned and unpinned flags make each branch run once per change of state, so colors are
     * only repainted when the row crosses pinnedTop. For example, with pinnedTop 216, a parent top
     * of 300 gives a transparent strip with the config title color. Once the top reaches 216 or
     * less, the strip turns white with black tabs.
     */
    public void setParentView(RecyclerView parentView) {
        this.parentView = parentView;
        if (parentView != null) {
            parentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                private boolean pinned = false;

                private boolean unpinned = false;

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    HomeTabView tabView = HomeTabView.this;
                    // Ignores scroll events while this view is detached from any parent.
                    if (tabView.getParent() == null) {
                        return;
                    }
                    View root = (View) tabView.getParent();
                    if (root.getTop() > pinnedTop) {
                        if (pinned) {
                            return;
                        }
                        pinned = true;
                        unpinned = false;
                        scrollView.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
                        if (entity != null && entity.common != null) {
                            setTabColor(Color.parseColor(entity.common.getTitleColor()));
                        } else {
                            setTabColor(getResources().getColor(com.lanmenix.base.R.color.black));
                        }
                    } else {
                        if (unpinned) {
                            return;
                        } else {
                            pinned = false;
                            unpinned = true;
                            scrollView.setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.white));
                            setTabColor(getResources().getColor(com.lanmenix.base.R.color.black));
                        }
                    }
                }
            });
        }
    }

    private void scrollFragmentsToTop() {
        // Nothing to reset before setData has built any pages.
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        for (HomeTabFragment fragment : fragments) {
            fragment.scrollToTop();
        }
    }

    /**
     * Also runs initViews, so a view inflated from XML gets the same strip and offset.
     */
    public HomeTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
