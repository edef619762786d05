/*
 * Shows the store's category tab as a two-pane screen: a left list of category titles and a right
 * list of one snapping page per category, each page holding its own nested vertical list with a
 * header, sub-sections of products and a footer. The presenter pushes data in through the
 * CategoryContract.View callbacks (refreshData, refreshTopView, refreshCartNum and others), and
 * the fragment mirrors that data into mTitles and mContents for the two wrapped adapters. The
 * selected category index lives in mOldCheckposition, which title clicks and outer-list scrolls
 * both move through changeSelectItem. Each category entity's postion field records where its
 * nested list should sit, and it is re-applied every time that page is bound. Data is first
 * requested when the tab becomes visible, not when views are created.
 */
package com.rm.store.category.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.annotation.PageTrack;

import com.alibaba.fastjson.JSON;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.ArrowView;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.RoundView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.rm.base.widget.ui.NearRecyclerView;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.cart.view.CartActivity;
import com.rm.store.category.contract.CategoryContract;
import com.rm.store.category.model.entity.CategoryEntity;
import com.rm.store.category.model.entity.CategoryParentEntity;
import com.rm.store.category.model.entity.CategoryTitleEntity;
import com.rm.store.category.presenter.CategoryPresenter;
import com.rm.store.category.view.widget.CategoryProductListView;
import com.rm.store.category.view.widget.RecyclerViewAtRecycleView;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.compare.view.CompareProductActivity;
import com.rm.store.home.model.entity.MainSettingEntity;
import com.rm.store.message.view.MessagesListActivity;
import com.rm.store.search.view.SearchActivity;
import pressfeedback.touch.PressFeedbackViewTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description: 分类
 */
@PageTrack(pid = "main_category")
public class CategoryFragment extends StoreBaseFragment implements CategoryContract.View {

    /**
     * Left-hand list of category titles; its wrapper adapter has no header or footer, so adapter
     * positions equal indexes into mTitles.
     */
    private NearRecyclerView mCategoryTitleXrv;

    /**
     * Right-hand list with one full page per category, snapped by a PagerSnapHelper so the first
     * visible item is the current category.
     */
    private NearRecyclerView mCategoryContentXrv;

    private HeaderAndFooterWrapper mTitleAdapter;

    private HeaderAndFooterWrapper mContentAdapter;

    /**
     * Backing list for the title adapter, refilled in place by refreshView so the adapter keeps
     * the same list instance.
     */
    private List<CategoryTitleEntity> mTitles = new ArrayList<>();

    /**
     * Backing list for the content adapter; index i matches mTitles index i and mEntity.entities
     * index i.
     */
    private List<CategoryEntity> mContents = new ArrayList<>();

    private LinearLayout mSearchTitleLl;

    private TextView mHotWordTv;

    private ImageView mTopBgIv;

    private TextView mCartHintNumTv;

    private TextView mRedDotTv;

    private ImageView mCartHintIv;

    private ImageView mMessageHintIv;

    private ImageView mRedDotIv;

    private LoadBaseView mBaseView;

    private View mTitleFl;

    /**
     * Set the first time the tab is shown so onHiddenChanged starts only one automatic load.
     */
    private boolean mIsGotData;

    /**
     * Assigned only through setPresenter; getDataByAgain relies on it being set before the tab is
     * first shown.
     */
    private CategoryPresenter mPresent;

    /**
     * Last top-bar style received, kept even when views are not yet built so initViews can apply
     * it and onHiddenChanged can pick the status bar mode.
     */
    private MainSettingEntity mTabTopEntity;

    /**
     * Latest full category data; null until the first successful refreshData, which showErrorView
     * uses to tell a first-load failure from a later one.
     */
    private CategoryParentEntity mEntity;

    /**
     * Index of the currently selected category in both lists, reset to 0 whenever new data
     * arrives.
     */
    private int mOldCheckposition;

    @Override
    public void getDataByAgain() {
        super.getDataByAgain();
        showLoadingView();
        mPresent.getData();
        mPresent.getHotWords();
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is attached as a lifecycle observer of this fragment; the adapters are
        // built here, before initViews, so initViews can attach them.
        getLifecycle().addObserver(new CategoryPresenter(this));
        mTitleAdapter = new HeaderAndFooterWrapper<>(new TitleAdapter(getContext(), R.layout.store_item_category_title, mTitles));
        mContentAdapter = new HeaderAndFooterWrapper<>(new ContentAdapter(getContext(), R.layout.store_item_category_content, mContents));
    }

    @Override
    public void initViews(View rootView) {
        mCategoryTitleXrv = rootView.findViewById(R.id.xrv_category_title);
        mCategoryTitleXrv.setLayoutManager(new LinearLayoutManager(getContext()));
        mCategoryTitleXrv.setAdapter(mTitleAdapter);
        mSearchTitleLl = rootView.findViewById(R.id.ll_search_title);
        mHotWordTv = rootView.findViewById(R.id.tv_search_content);
        mTitleFl = rootView.findViewById(R.id.fl_search_title);
        // The search bar container is sized to 50dp plus the status bar height so it sits below a
        // translucent status bar; for example 50dp at 3x density (150px) plus a 72px status bar
        // gives 222px.
        ViewGroup.LayoutParams layoutParams = mTitleFl.getLayoutParams();
        int titleBarHeight = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_50) + StatusBarUtil.getStatusBarHeight(getContext());
        // A missing LayoutParams is replaced with ConstraintLayout params of full width; the
        // params are applied further down, after refreshTopView.
        if (layoutParams == null) {
            layoutParams = new ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, titleBarHeight);
        } else {
            layoutParams.height = titleBarHeight;
        }
        mTopBgIv = rootView.findViewById(R.id.iv_top_bg);
        mMessageHintIv = rootView.findViewById(R.id.iv_message_hint);
        mMessageHintIv.setOnClickListener(v -> MessagesListActivity.start(getActivity()));
        mMessageHintIv.setOnTouchListener(new PressFeedbackViewTouchListener(mMessageHintIv));
        mRedDotIv = rootView.findViewById(R.id.iv_dot_red);
        //若没数据 隐藏未读数红点
        mRedDotIv.setVisibility(View.INVISIBLE);
        mRedDotTv = rootView.findViewById(R.id.tv_dot_red);
        //若没数据 隐藏红点
        mRedDotTv.setVisibility(View.INVISIBLE);
        mCartHintIv = rootView.findViewById(R.id.iv_cart_hint_white);
        mCartHintIv.setOnClickListener(v -> {
            // Sends a cart-entrance click event tagged with this page type and the login state
            // before opening the cart.
            HashMap<String, String> stringStringHashMap = StatisticsParamsBuilder
                    .getInstance()
                    .buildClickEvent("cart", StoreUserSession.getInstance().isLoggedIn())
                    .put("type", "CategoryFragment")
                    .getParams();
            RmStoreStatisticsHelper.getInstance().onEvent("cartActivtyOriginEntranceV2",
                    "cart", stringStringHashMap);
            CartActivity.start(getActivity());
        });
        mCartHintIv.setOnTouchListener(new PressFeedbackViewTouchListener(mCartHintIv));
        mCartHintNumTv = rootView.findViewById(R.id.tv_cart_hint_num);

        // Applies any top-bar style that arrived before the views existed; refreshTopView skips
        // view work while mTopBgIv is still null.
        refreshTopView(mTabTopEntity);
        mTitleFl.setLayoutParams(layoutParams);
        mTitleFl.setOnClickListener(v1 -> {
            HashMap<String, String> extra = StatisticsParamsBuilder.getInstance()
                    .buildClickEvent("search", StoreUserSession.getInstance().isLoggedIn())
                    .put("type", "main_category").getParams();
            RmStoreStatisticsHelper.getInstance()
                    .onEvent("searchPageSourceV2", "search", extra);
            // Opens search with the current hint word as a preset query, or a plain search when no
            // hint word has been set.
            if (TextUtils.isEmpty(mHotWordTv.getText().toString().trim())) {
                SearchActivity.start(getActivity());
            } else {
                SearchActivity.start(getActivity(), mHotWordTv.getText().toString().trim());
            }
        });
        mCategoryContentXrv = rootView.findViewById(R.id.xrv_category);
        mCategoryContentXrv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Snaps the content list so each category page settles fully aligned, which lets the idle
        // handler below treat the first visible item as the selected category.
        new PagerSnapHelper().attachToRecyclerView(mCategoryContentXrv);
        mCategoryContentXrv.setAdapter(mContentAdapter);
        mCategoryContentXrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling has stopped and data is present, so selection does not
                // flicker during a fling.
                if (recyclerView.getLayoutManager() != null
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && mEntity != null && mEntity.entities != null) {
                    int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // Before moving the selection, the nested scroll targets are reset. When the
                    // user moved up by exactly one page, the page left behind is set to its top
                    // (position 0, the header) and the one or two pages above the new one are set
                    // to their bottom; a nested list with 3 sections has header 0, sections 1 to 3
                    // and footer 4, so size + 1 = 4 is the footer.
                    if (pos != mOldCheckposition) {
                        if (pos == mOldCheckposition - 1) {
                            mEntity.entities.get(mOldCheckposition).postion = 0;
                            if (pos > 0) {
                                mEntity.entities.get(pos - 1).postion = mEntity.entities.get(pos - 1).showContent.size() + 1;
                            }
                            //前两个，也重置内部滚动
                            if (pos > 1) {
                                mEntity.entities.get(pos - 2).postion = mEntity.entities.get(pos - 2).showContent.size() + 1;
                            }
                        } else {
                            mEntity.entities.get(mOldCheckposition).postion = mEntity.entities.get(mOldCheckposition).showContent.size() + 1;
                        }
                    }
                    // Called even when the position did not change; changeSelectItem returns early
                    // in that case.
                    changeSelectItem(pos);
                }
            }
        });
        mBaseView = rootView.findViewById(R.id.view_base);
        // The empty state uses the empty-cart image with no message text; the panel stays hidden
        // until a load starts.
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_cart, "");
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByAgain());
        mBaseView.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A globally registered animation listener gets the first say on fragment transitions; the
        // default animation is used when no listener is set or it returns null.
        if (RmStoreCommonHelper.get().getMainFragmentCreateAnimationListener() != null) {
            Animation animation = RmStoreCommonHelper.get()
                    .getMainFragmentCreateAnimationListener()
                    .onCreateAnimation(transit, enter, nextAnim);
            if (animation != null) {
                return animation;
            }

        }
        return super.onCreateAnimation(transit, enter, nextAnim);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the tab is shown, the status bar icons are set dark over a bright or unknown
        // top banner and light otherwise, matching the icon colors picked in refreshTopView.
        if (!hidden) {
            if (mTabTopEntity == null || mTabTopEntity.brightTopBannerBackground) {
                StatusBarUtil.setStatusBarLightMode(getActivity());
            } else {
                StatusBarUtil.setStatusBarDarkMode(getActivity());
            }
            // Data is loaded lazily on the first show of the tab only; later shows keep the
            // existing data.
            if (!mIsGotData) {
                mIsGotData = true;
                getDataByAgain();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is reported on resume only while the tab is actually visible, so hidden
        // tabs in the same activity do not report.
        if (!isHidden()) {
            StatisticsParamsBuilder.getInstance().trackFragmentNoName(this, false);
        }
    }

    @Override
    public void refreshCartEntranceView(boolean hasShopping) {
        // The count badge stays hidden when the cart icon is hidden or when no count text has been
        // set, so a count of 0 (empty text) never shows a badge.
        mCartHintIv.setVisibility(hasShopping ? View.VISIBLE : View.GONE);
        mCartHintNumTv.setVisibility(!hasShopping || TextUtils.isEmpty(mCartHintNumTv.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshCartNum(int totalNum) {
        //若购物车hint没有显示的话 不进行购物车数量展示
        if (mCartHintIv.getVisibility() != View.VISIBLE) {
            mCartHintNumTv.setVisibility(View.GONE);
            return;
        }
        mCartHintNumTv.setVisibility(totalNum > 0 ? View.VISIBLE : View.GONE);
        // Zero or negative counts clear the text, so a later refreshCartEntranceView also keeps
        // the badge hidden.
        mCartHintNumTv.setText(totalNum > 0 ? String.valueOf(totalNum) : "");
    }

    @Override
    public void refreshHotWord(String brief) {
        // An empty hint word leaves the previous hint in place rather than clearing it.
        if (!TextUtils.isEmpty(brief)) {
            mHotWordTv.setText(brief);
        }
    }

    @Override
    public void refreshMsgDotView(TupleTwo<Integer, Boolean> msgCount) {
        // Both indicators are reset first so a null or zero result leaves nothing visible.
        mRedDotIv.setVisibility(View.INVISIBLE);
        mRedDotTv.setVisibility(View.INVISIBLE);
        if (msgCount == null) {
            return;
        }

        // A positive count shows the numeric badge, capped as text at "99+" (for example 120 shows
        // "99+", 42 shows "42"); with no count, the second value decides whether a plain dot is
        // shown instead.
        if (msgCount.getFirst() > 0) {
            mRedDotTv.setVisibility(View.VISIBLE);
            mRedDotTv.setText(msgCount.getFirst() > 99 ? "99+" : String.valueOf(msgCount.getFirst()));
        } else {
            mRedDotIv.setVisibility(msgCount.getSecond() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void refreshTopView(MainSettingEntity data) {
        // The style is stored before the view check so a call made before initViews is not lost.
        mTabTopEntity = data;
        if (mTopBgIv == null || isDetached()) {
            return;
        }
        int iconColor = getContext().getResources().getColor(com.lanmenix.base.R.color.color_ffffff);
        int blackIconColor = getContext().getResources().getColor(com.lanmenix.base.R.color.color_000000);
        Drawable bg = getContext().getResources().getDrawable(R.drawable.store_common_radius12_ffffff_20);
        Drawable blackBg = getContext().getResources().getDrawable(R.drawable.store_common_radius12_000000_10);
        // With no style data the bar uses the default look: no background image, dark icons and a
        // dark badge.
        if (data == null) {
            mSearchTitleLl.setBackgroundResource(R.drawable.store_common_radius100_000000_5);
            mTopBgIv.setVisibility(View.GONE);
            mMessageHintIv.setImageResource(R.drawable.store_message_hint_black);
            mCartHintIv.setImageResource(R.drawable.store_ic_shopping_cart);
            mCartHintNumTv.setBackground(blackBg);
            mCartHintNumTv.setTextColor(blackIconColor);
        } else {
            // A bright banner gets dark icons and a dark translucent badge; a dark banner gets
            // white icons and a light badge, keeping the icons readable on either background.
            mSearchTitleLl.setBackgroundResource(data.brightTopBannerBackground
                    ? R.drawable.store_common_radius100_000000_5 : R.drawable.store_common_radius80_f9f9f9);
            mMessageHintIv.setImageResource(data.brightTopBannerBackground
                    ? R.drawable.store_message_hint_black : R.drawable.store_message_hint_white);
            mCartHintIv.setImageResource(data.brightTopBannerBackground
                    ? R.drawable.store_ic_shopping_cart : R.drawable.store_cart_hint_white);
            mCartHintNumTv.setBackground(data.brightTopBannerBackground ? blackBg : bg);
            mCartHintNumTv.setTextColor(data.brightTopBannerBackground ? blackIconColor : iconColor);
            mTopBgIv.setVisibility(View.VISIBLE);
            // The background value is either an image URL or a color string, with white as the
            // default; the image area is sized for the screen width and a height of 48dp plus the
            // status bar.
            String background = data.getTabTopBackground("#ffffff");
            float screenWidth = ScreenUtils.getScreenWidth();
            float screenHeight = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48) + StatusBarUtil.getStatusBarHeight(getContext());
            // Values starting with "http" are loaded as an image; anything else is parsed as a
            // color and drawn as a solid fill at the same computed size.
            if (background.startsWith("http")) {
                ImageInfo info = new ImageInfo(background).dealWH(screenWidth, screenHeight);
                info.refreshViewWHByWidth(mTopBgIv, ScreenUtils.getScreenWidth());
                ImageLoader2.getInstance().loadUrl(this, background, mTopBgIv);
            } else {
                ImageInfo info = new ImageInfo("").dealWH(screenWidth, screenHeight);
                info.refreshViewWHByWidth(mTopBgIv, ScreenUtils.getScreenWidth());
                mTopBgIv.setImageDrawable(new ColorDrawable(Color.parseColor(background)));
            }
        }
    }

    @Override
    public int setContentView() {
        return R.layout.store_fragment_category;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast means this view works only with a CategoryPresenter.
        this.mPresent = (CategoryPresenter) presenter;
    }

    @Override
    public void showEmptyView() {
        mBaseView.setState(LoadBaseView.NO_DATA);
        mBaseView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView(String errorMsg) {
        // Without any loaded data the error panel with its retry button is shown; if data was
        // already shown it stays on screen and only the toast reports the failure.
        if (mEntity == null) {
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.ERROR);
        } else {
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        }
        ToastUtil.show(errorMsg);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        // The search bar is made visible once data has loaded successfully.
        mTitleFl.setVisibility(View.VISIBLE);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void refreshData(CategoryParentEntity entity) {
        if (entity == null) {
            return;
        }
        mEntity = entity;
        // The first title is marked selected to match mOldCheckposition, which refreshView resets
        // to 0.
        entity.titles.get(0).isSelect = true;
        refreshView();
    }

    /**
     * Copies the entity's lists into the adapters' own backing lists and refreshes both; the
     * selection index is reset last so it matches the fresh title flags.
     */
    private void refreshView() {
        mTitles.clear();
        mTitles.addAll(mEntity.titles);
        mTitleAdapter.notifyDataSetChanged();
        mContents.clear();
        mContents.addAll(mEntity.entities);
        mContentAdapter.notifyDataSetChanged();
        mOldCheckposition = 0;
    }

    /**
     * Renders one category title, bold and black with a right-hand marker when selected, grey
     * otherwise.
     */
    class TitleAdapter extends CommonAdapter<CategoryTitleEntity> {

        private TitleAdapter(Context context, int layoutId, List<CategoryTitleEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CategoryTitleEntity item, int position) {
            holder.setText(R.id.tv_title, item.title);
            TextView titleTv = holder.getView(R.id.tv_title);
            titleTv.getPaint().setFakeBoldText(item.isSelect);
            titleTv.setTextColor(item.isSelect ? getResources().getColor(com.lanmenix.base.R.color.black) : getResources().getColor(R.color.store_color_666666));
            holder.setVisible(R.id.view_right, item.isSelect);
            View rootView = holder.getConvertView();
            rootView.setOnClickListener(v -> {
                //初始化滚动状态
                if (mOldCheckposition == position) {
                    return;
                }

                // Before jumping, the one or two pages above the target are parked at their footer
                // (showContent size + 1) and the target page is set to its header (0), so sliding
                // up from the new page lands at the bottom of the previous category.
                if (position != 0) {
                    mEntity.entities.get(position - 1).postion = mEntity.entities.get(position - 1).showContent.size() + 1;
                }
                //前两个，也重置内部滚动
                if (position >= 2) {
                    mEntity.entities.get(position - 2).postion = mEntity.entities.get(position - 2).showContent.size() + 1;
                }

                mEntity.entities.get(position).postion = 0;
                // The selection and the content scroll both happen at once, without waiting for
                // the scroll listener; notifyDataSetChanged rebinds the pages so each nested list
                // re-applies its postion.
                changeSelectItem(position);
                mCategoryContentXrv.scrollToPosition(position);
                mContentAdapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * Binds one category page: a nested list built from a header, one row per showContent section,
     * and a footer.
     */
    class ContentAdapter extends CommonAdapter<CategoryEntity> {

        private ContentAdapter(Context context, int layoutId, List<CategoryEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CategoryEntity item, int position) {
            // The nested list is told about the outer list, which it uses when coordinating
            // scrolling between the two.
            RecyclerViewAtRecycleView recyclerView = holder.getView(R.id.xrv_content);
            recyclerView.setParentRecycle(mCategoryContentXrv);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            // The first bind of a recycled page builds the wrapper adapter, header and footer, and
            // stores them plus the backing list in view tags. Later binds reuse those tags, refill
            // the same list in place and rebind header and footer, so no views are inflated again.
            if (recyclerView.getAdapter() == null) {
                // The section list is copied so the adapter owns its own list, which the rebind
                // branch can clear and refill without touching item.showContent.
                List<CategoryEntity.ContentBean> contentEntities = new ArrayList<>(item.showContent);
                HeaderAndFooterWrapper adp = new HeaderAndFooterWrapper(new ChildAdapter(getContext(), R.layout.store_item_category_content_child, contentEntities));
                View headView = getHeadView(recyclerView);
                recyclerView.setTag(R.id.tag_category_content_item_head, headView);
                adp.addHeaderView(headView);
                bindHeadContent(headView, item);

                View footView = getFootView(recyclerView);
                recyclerView.setTag(R.id.tag_category_content_item_foot, footView);
                adp.addFootView(footView);

                bindMoreAndCompare(footView, item);
                recyclerView.setAdapter(adp);
                recyclerView.setTag(R.id.tag_category_content_item, adp);
                recyclerView.setTag(R.id.tag_category_content_item_datas, contentEntities);
            } else {
                List<CategoryEntity.ContentBean> contentEntities = (List<CategoryEntity.ContentBean>) recyclerView.getTag(R.id.tag_category_content_item_datas);
                contentEntities.clear();
                contentEntities.addAll(item.showContent);
                ((HeaderAndFooterWrapper) recyclerView.getTag(R.id.tag_category_content_item)).notifyDataSetChanged();
                bindHeadContent((View) recyclerView.getTag(R.id.tag_category_content_item_head), item);
                bindMoreAndCompare((View) recyclerView.getTag(R.id.tag_category_content_item_foot), item);
            }
            // The scroll to the saved position is posted so it runs after the nested list has laid
            // out its new data.
            recyclerView.post(() -> scrollToEntity(recyclerView, item));
        }

        /**
         * Fills the page header: an optional banner image, a category title row with icon,
         * description and a redirect arrow, all driven by item.common.
         */
        private void bindHeadContent(View headView, CategoryEntity item) {
            if (headView == null) {
                return;
            }
            LinearLayout headContentLl = headView.findViewById(R.id.ll_head_content);
            ImageView ivCover = headView.findViewById(R.id.iv_cover);
            RoundView roundViewCover = headView.findViewById(R.id.rv_cover);
            ViewGroup clCategory = headView.findViewById(R.id.cl_category);
            TextView tvName = headView.findViewById(R.id.tv_category_name);
            ImageView ivIcon = headView.findViewById(R.id.iv_category_icon);
            RoundView roundViewIcon = headView.findViewById(R.id.rv_category_icon);
            TextView tvDesc = headView.findViewById(R.id.tv_category_desc);
            ArrowView ivRedirect = headView.findViewById(R.id.iv_category_redirect);
            ivRedirect.setColor(CategoryFragment.this.getResources().getColor(com.lanmenix.base.R.color.black));

            // Without common data the whole header block is hidden. bindMoreAndCompare likewise
            // hides the footer entries.
            if (item.common == null) {
                headContentLl.setVisibility(View.GONE);
                return;
            }
            headContentLl.setVisibility(View.VISIBLE);

            // 头部的banner
            if (!TextUtils.isEmpty(item.common.menuImage) && Boolean.parseBoolean(item.common.showStatus)) {
                roundViewCover.setVisibility(View.VISIBLE);
                int width = ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_96) -
                        getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_24);
                int height = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_80);
                ImageInfo info = new ImageInfo(item.common.menuImage).dealWH(width, height);
                info.refreshViewWHByWidth(ivCover, width);
                ImageLoader2.getInstance().loadUrl(getContext(), item.common.menuImage, ivCover);
            } else {
                roundViewCover.setVisibility(View.GONE);
            }

            clCategory.setVisibility(item.common.isShowMenuTitle ? View.VISIBLE : View.GONE);
            tvName.setText(item.common.menuTitle);
            tvName.getPaint().setFakeBoldText(true);

            if (TextUtils.isEmpty(item.common.menuIcon)) {
                roundViewIcon.setVisibility(View.GONE);
            } else {
                roundViewIcon.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadUrl(headView.getContext(), item.common.menuIcon, ivIcon);
            }
            if (TextUtils.isEmpty(item.common.menuDes)) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(item.common.menuDes);
            }

            // The title row counts as clickable only with a positive redirect type and a non-empty
            // resource; the arrow follows the same rule and the click handler re-checks it.
            boolean hasEvent = item.common.menuRedirectType > 0 && !TextUtils.isEmpty(item.common.menuResource);
            ivRedirect.setVisibility(hasEvent ? View.VISIBLE : View.GONE);
            clCategory.setOnClickListener(v -> onCategoryClick(hasEvent, item, v));

            ivCover.setOnClickListener(v -> onCoverClick(item, v));
        }

        /**
         * Fills the page footer with the "more" entry, shown under the same redirect rule as the
         * header arrow, and the compare entry, shown when isShowCompare is set.
         */
        private void bindMoreAndCompare(View footView, CategoryEntity item) {
            if (footView == null) {
                return;
            }
            ConstraintLayout clMore = footView.findViewById(R.id.cl_more);
            ConstraintLayout clCompare = footView.findViewById(R.id.cl_compare);
            LogUtil2.log(JSON.toJSONString(item.common));
            if (item.common == null) {
                clMore.setVisibility(View.GONE);
                clCompare.setVisibility(View.GONE);
                return;
            }
            //更多
            boolean hasEvent = item.common.menuRedirectType > 0 && !TextUtils.isEmpty(item.common.menuResource);
            clMore.setVisibility(hasEvent ? View.VISIBLE : View.GONE);
            //对比
            clCompare.setVisibility(item.common.isShowCompare ? View.VISIBLE : View.GONE);

            clMore.setOnClickListener(v -> onMoreClick(hasEvent, item, v));
            clCompare.setOnClickListener(v -> onCompareClick(item, v));

            clMore.setOnTouchListener(new PressFeedbackViewTouchListener(clMore));
            clCompare.setOnTouchListener(new PressFeedbackViewTouchListener(clCompare));
        }

        private View getHeadView(RecyclerView parent) {
            return getLayoutInflater().inflate(R.layout.store_item_category_content_head, parent, false);
        }

        private View getFootView(RecyclerView parent) {
            return getLayoutInflater().inflate(R.layout.store_item_category_content_foot, parent, false);
        }

        /**
         * Opens the redirect target of the category, passing the redirect type as a string, its
         * resource and its extra data, with "categoriesTab" as the source.
         */
        private void onCategoryClick(boolean hasEvent, CategoryEntity entity, View v) {
            if (!hasEvent) {
                return;
            }
            // 跳转二级页
            RmStoreActivityStartHelper.get().start(getActivity(), String.valueOf(entity.common.menuRedirectType),
                    entity.common.menuResource, entity.common.getMenuExtra(), "categoriesTab");

        }

        private void onCoverClick(CategoryEntity entity, View v) {
            // A banner with redirect type "3" and a default SKU opens the product detail page
            // directly with that resource and SKU; any other banner goes through the generic
            // redirect helper.
            if (TextUtils.equals("3", entity.common.redirectType) && !TextUtils.isEmpty(entity.common.defaultSkuId)) {
                //如果类型是商品 且有默认的skuId 跳入商详页
                ProductDetailActivity.start(CategoryFragment.this.getActivity(),
                        entity.common.resource,
                        entity.common.defaultSkuId,
                        "categoriesTab");
            } else {
                RmStoreActivityStartHelper.get().start(getActivity(), entity.common.redirectType,
                        entity.common.resource, entity.common.defaultSkuId, "categoriesTab");
            }
        }

        private void onMoreClick(boolean hasEvent, CategoryEntity entity, View v) {
            if (!hasEvent) {
                return;
            }
            RmStoreActivityStartHelper.get().start(getActivity(), String.valueOf(entity.common.menuRedirectType),
                    entity.common.menuResource, entity.common.getMenuExtra(), "categoriesTab");
        }

        private void onCompareClick(CategoryEntity entity, View v) {
            // Guarded by the same flag that controls the compare entry's visibility; the compare
            // page opens with empty product arguments.
            if (!entity.common.isShowCompare) {
                return;
            }
            CompareProductActivity.startAct(getActivity(), "", "", "main_category");
        }

        /**
         * Moves the nested list to the entity's saved postion, where 0 is the header and
         * showContent size + 1 is the footer.
         */
        private void scrollToEntity(RecyclerViewAtRecycleView DraggableRecyclerView, CategoryEntity item) {
            DraggableRecyclerView.scrollToPosition(item.postion);
        }
    }

    /**
     * Renders one section of a category page: an optional sub-title row above a product grid.
     */
    class ChildAdapter extends CommonAdapter<CategoryEntity.ContentBean> {


        private ChildAdapter(Context context, int layoutId, List<CategoryEntity.ContentBean> datas) {
            super(context, layoutId, datas);
        }


        @Override
        protected void convert(ViewHolder holder, CategoryEntity.ContentBean item, int position) {
            holder.setText(R.id.tv_title, item.subTitle);
            // The sub-title row is hidden when the section has no sub-title.
            holder.setVisible(R.id.ll_title, !TextUtils.isEmpty(item.subTitle));
            ((TextView) holder.getView(R.id.tv_title)).getPaint().setFakeBoldText(true);
            CategoryProductListView grid = holder.getView(R.id.gl_content);
            grid.setData(item.showItems);
            // A product tap opens product details only when a product id is present; an empty id
            // is ignored.
            grid.setOnItemClickListener((productId, skuId) -> startProductDetail(productId, skuId));
        }


        private void startProductDetail(String productId, String skuId) {
            if (!TextUtils.isEmpty(productId)) {
                ProductDetailActivity.start(getActivity(), productId, skuId, "categoriesTab");
            }
        }

    }

    /**
     * Moves the selection flag from the old title to the new one, refreshes just those two rows,
     * and scrolls the title list so the new title is on screen; the same position is a no-op. The
     * index must be valid for mTitles, which holds one entry per content page.
     */
    private void changeSelectItem(int position) {
        if (position == mOldCheckposition) {
            return;
        }
        mTitles.get(position).isSelect = true;
        mTitles.get(mOldCheckposition).isSelect = false;
        mTitleAdapter.notifyItemChanged(position);
        mTitleAdapter.notifyItemChanged(mOldCheckposition);
        mOldCheckposition = position;
        mCategoryTitleXrv.smoothScrollToPosition(position);
    }
}
