/*
 * Runs the store's product search screen: a query box with debounced suggestions, a history and
 * hot-word panel, and a paged result grid with sort, filter and compare controls. User actions
 * such as typing, submitting, tapping history, hot or suggested words, sorting and filtering all
 * go through search(), which records the query, reads the current sort and selected filter labels,
 * and asks the SearchPresent for results. The presenter answers through the SearchContract.View
 * callbacks (refreshList, loadList, showSuccessView, showErrorView and the others), which swap
 * which panel is visible. Two query strings are kept: mCurrentQueryStr follows the text box, while
 * mSubmittedQueryStr holds the last query actually searched.
 */
package com.rm.store.search.view;

import app.tracking.ParamMap;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.KeyboardUtils;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.RmTitleDialog;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.compare.view.CompareProductActivity;
import com.rm.store.search.contract.SearchContract;
import com.rm.store.search.model.entity.SearchCategoryLabelEntity;
import com.rm.store.search.model.entity.SearchHotListEntity;
import com.rm.store.search.model.entity.SearchListEntity;
import com.rm.store.search.model.entity.SearchRelateEntity;
import com.rm.store.search.model.entity.SearchSortType;
import com.rm.store.search.present.SearchPresent;
import com.rm.store.search.view.adapter.SearchAdapter;
import com.rm.store.search.view.widget.SearchFilterDialog;
import com.rm.store.search.view.widget.SearchFilterView;
import com.rm.store.search.view.widget.SearchHistoryView;
import com.rm.store.search.view.widget.SearchHotListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@PageTrack(pid = "search")
public class SearchActivity extends StoreBaseActivity implements SearchContract.View {

    private EditText mInputEt;
    private ImageView mCompareIv;

    private String mCurrentQueryStr = "";

    private String mSubmittedQueryStr = "";

    private String mDefaultHotWord = "";

    private LinearLayout mSearchLl;
    private TextView mSearchTv;
    private TextView mCompareTv;
    private LinearLayout mCompareLl;
    private ScrollView mSearchSv;
    private ImageView mClearInputIv;

    private List<SearchListEntity> mSearchListEntities = new ArrayList<>();
    private MultiItemTypeAdapter<SearchListEntity> mAllAdapter;

    private List<SearchRelateEntity> mSearchRelatedDataList = new ArrayList<>();
    private RelatedContentAdapter mSearchRelatedContentAdapter;

    private SearchPresent mPresent;
    private XRecyclerView mContentXrv;
    private LoadBaseView mBaseView;
    private RecyclerView mSearchRelatedContentRv;
    private Runnable mGetSearchRelateRunnable;
    private SearchHistoryView mSearchHistoryView;
    private SearchHotListView mSearchHotListView;
    private List<SearchCategoryLabelEntity> mSearchCategoryLabelList = new ArrayList<>();

    private SearchFilterDialog mSearchFilterDialog;

    private SearchFilterView mSearchFilterLl;


    private GridLayoutManager mGridLayoutManager;
    private boolean mIsShowCompareSwitch = false;
    private RmTitleDialog mSearchDeleteConfirmDialog;

    /**
     * 搜索统计
     *
     */
    private void onStatisticsSearch(String type, String from, String searchTerms) {
        // Events with no type are dropped. Blank search terms are reported as the default hot
        // word, because that is what search() would have searched for.
        if (TextUtils.isEmpty(type)){
            return;
        }

        if (TextUtils.isEmpty(searchTerms)){
            searchTerms = mDefaultHotWord;
        }
        // Builds the common click-event parameters for the given source and login state, adds the
        // type and terms, and reports them under the "searchPageV2"/"search" event.
        ParamMap builder = StatisticsParamsBuilder.getInstance().buildClickEvent(from, StoreUserSession.getInstance().isLoggedIn());
        builder.put("type", type);
        builder.put("searchTerms",searchTerms);
        HashMap<String, String> params = builder.build();
        RmStoreStatisticsHelper.getInstance().onEvent("searchPageV2", "search", params);
    }

    /**
     * 重置筛选变量
     */
    private void resetSearchFilter() {
        // The filter dialog is created lazily on first use, so it may be null here; in that case
        // there is no label selection to clear yet.
        mSearchFilterLl.resetSort();
        mSearchFilterLl.setFilterSelected(false);
        if (mSearchFilterDialog != null) {
            mSearchFilterDialog.clearSelection();
        }
    }

    /**
     * 根据关键词搜索
     *
     */
    private void search(String keyWord, boolean isRefresh, boolean resetFilter) {
        // A blank keyword falls back to the hot word passed in at launch. For example, submitting
        // an empty box when the hot word is "phone" searches "phone" and writes "phone" into the
        // box.
        if (TextUtils.isEmpty(keyWord)) {
            keyWord = mDefaultHotWord;
        }
        // setText fires afterTextChanged, which sets mCurrentQueryStr and posts the delayed
        // suggestion lookup. The removeCallbacks below has to come after this line, or a
        // suggestion list would pop up over the fresh results.
        mInputEt.setText(keyWord);
        mInputEt.clearFocus();
        KeyboardUtils.hideKeyboard(mInputEt);
        if (resetFilter) {
            resetSearchFilter();
        }

        mSearchRelatedContentRv.setVisibility(View.GONE);

        mCurrentQueryStr = keyWord;
        mSubmittedQueryStr = keyWord;

        HandlerUtil.removeCallbacks(mGetSearchRelateRunnable);

        List<SearchCategoryLabelEntity> selectedLabels = new ArrayList<>();
        if (mSearchFilterDialog != null) {
            selectedLabels = mSearchFilterDialog.getSelectedList();
        }

        // The sort type and selected labels are read at call time, so paging and refreshes keep
        // whatever filter is active unless resetFilter cleared it above.
        mPresent.getSearchResultV2(isRefresh, keyWord, mSearchFilterLl.getCurrentSortType(), selectedLabels);
        //添加到历史列表
        mPresent.addOrUpdateSearchKeyword(keyWord);
    }

    /**
     * 搜索事件
     */
    private void searchActionClick() {
        // The trimmed input goes to search(), so whitespace-only input counts as blank and falls
        // back to the default hot word.
        String input = mInputEt.getText().toString().trim();
        showLoadingView();
        search(input, true, true);
        onStatisticsSearch("searchClick", "empty", input);
    }

    private void showSearchDeleteConfirmDialog() {
        // The confirm dialog is built once and reused; its listeners and texts are set only on
        // creation.
        if (mSearchDeleteConfirmDialog == null) {
            mSearchDeleteConfirmDialog = new RmTitleDialog(this);
            mSearchDeleteConfirmDialog.setOnCancelClickListener(v -> {
                mInputEt.clearFocus();
                mSearchDeleteConfirmDialog.cancel();
            });
            mSearchDeleteConfirmDialog.setOnConfirmClickListener(v -> {
                // Only the confirm button clears stored history; both buttons also drop focus from
                // the input and close the dialog.
                mPresent.clearHistory();
                mInputEt.clearFocus();
                mSearchDeleteConfirmDialog.cancel();
            });
            mSearchDeleteConfirmDialog.setMsgTvGravity(Gravity.CENTER);
            mSearchDeleteConfirmDialog.refreshView(getString(R.string.store_history_dialog_delete_title),
                    getString(R.string.store_history_dialog_delete_msg),
                    getString(R.string.store_confirm),
                    getString(R.string.store_cancel)
            );
        }
        mSearchDeleteConfirmDialog.show();
    }

    private void showSearchFilterDialog() {
        // Created on first open and seeded with the labels cached so far. Labels that arrive later
        // are pushed in by refreshSearchCategoryLabel.
        if (mSearchFilterDialog == null) {
            mSearchFilterDialog = new SearchFilterDialog(this);
            mSearchFilterDialog.setListener(new SearchFilterDialog.FilterListener() {
                @Override
                public void onRetry() {
                    // 请求分类数据
                    mPresent.getSearchCategoryLabel();
                }

                @Override
                public void onConfirm(List<SearchCategoryLabelEntity> selectedList) {
                    // Re-runs the query in the box with resetFilter false, so search() picks up
                    // the labels just confirmed in this dialog.
                    search(mCurrentQueryStr, true, false);

                    // The filter bar is marked active only when at least one label is selected; a
                    // null or empty list clears the mark.
                    mSearchFilterLl.setFilterSelected(selectedList != null && !selectedList.isEmpty());
                }
            });

            mSearchFilterDialog.refreshData(mSearchCategoryLabelList);
        }
        mSearchFilterDialog.show();
    }


    private void showSearchRelatedDialog(List<SearchRelateEntity> datas) {
        // The list is refilled in place because the adapter holds this same list object; assigning
        // a new list would leave the adapter showing stale rows.
        mSearchRelatedDataList.clear();
        mSearchRelatedDataList.addAll(datas);
        mSearchRelatedContentAdapter.notifyDataSetChanged();
        mSearchRelatedContentRv.setVisibility(View.VISIBLE);
    }

    /**
     * 调整到搜索
     */
    public static void start(Activity act) {
        // Starts the screen without a "hot" extra, so there is no default hot word and no hint.
        if (act == null) {
            return;
        }
        Intent intent = new Intent(act, SearchActivity.class);
        act.startActivity(intent);
    }

    @Override
    public void getDataByFirst() {
       // Sends five independent requests; each result comes back through its own refresh callback,
       // so they may finish in any order.
       mPresent.getSearchHistory();
       mPresent.getHotWords();
       mPresent.getSearchCategoryLabel();
       mPresent.getHotTopRecommend();
       mPresent.getSearchCompareSwitch();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registers a new SearchPresent as a lifecycle observer; mPresent itself is only assigned
        // in setPresenter.
        getLifecycle().addObserver(new SearchPresent(this));
        String currWords = getIntent().getStringExtra("hot");
        // A hot word equal to the generic search label is ignored, so the box never treats that
        // label as a real query.
        if (!TextUtils.isEmpty(currWords) && !currWords.equals(getString(R.string.store_search))){
            mDefaultHotWord = currWords;
        }
        mAllAdapter = new SearchAdapter(this, mSearchListEntities);

        // Reads mCurrentQueryStr when it runs, not when it is posted, so a delayed run looks up
        // the latest text. Blank text sends no request.
        mGetSearchRelateRunnable = new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mCurrentQueryStr)){
                    return;
                }
                mPresent.getSearchRelated(mCurrentQueryStr);
            }
        };
    }

    @Override
    public void initViews() {
        findViewById(R.id.lv_back).setOnClickListener(v -> onBackPressed());

        mContentXrv = findViewById(R.id.xrv_content);
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onLoad() {
                // Load-more pages the last submitted query. With none, paging ends at once by
                // reporting success with no more pages.
                if (TextUtils.isEmpty(mSubmittedQueryStr)){
                    showSuccessView(true,false);
                    return;
                }
                search(mSubmittedQueryStr,false,false);
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh re-searches the text currently in the box, which may differ from
                // the last submitted query.
                if (TextUtils.isEmpty(mCurrentQueryStr)){
                    showSuccessView(true,false);
                    return;
                }
                search(mCurrentQueryStr,true,false);
            }
        });

        // Two-column grid: each row is 2 spans, and an item returns 1 span for half width or 2
        // spans for full width.
        mGridLayoutManager = new GridLayoutManager(this, 2);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Looks up the item by the position passed in, so this list must match the
                // adapter's items one for one.
                int adapterType = mSearchListEntities.get(position).adapterType;
                // Recommendation cards always take half the width, two per row.
                if (adapterType == RecommendEntity.TYPE_RECOMMEND) {
                    return 1;
                }

                // Type 2 items go half width only in content style 1; in style 0 they span both
                // columns, one per row.
                if (mSearchFilterLl.getContentStyle() == 1 && adapterType == 2) {
                    return 1;
                }

                return 2;
            }
        });

        mContentXrv.setLayoutManager(mGridLayoutManager);
        mContentXrv.setIsCanLoadmore(true);
        mContentXrv.getRecyclerView().setAdapter(mAllAdapter);

        mSearchLl = findViewById(R.id.ll_search);
        mInputEt = findViewById(R.id.et_input);
        mSearchTv = findViewById(R.id.tv_search);
        mSearchTv.getPaint().setFakeBoldText(true);

        mSearchFilterLl = findViewById(R.id.ll_search_filter_layout);
        mSearchFilterLl.setSearchFilterListener(new SearchFilterView.SearchFilterListener() {

            @Override
            public void onFilterClick() {
                showSearchFilterDialog();
            }

            @Override
            public void onSortChanged(SearchSortType searchSortType) {
                showLoadingView();
                search(mCurrentQueryStr, true, false);
            }

            @Override
            public void onContentStyleChanged(byte contentStyle) {
                // Style 0 switches the adapter to list rows and style 1 to grid cells; any other
                // value leaves the adapter's mode unchanged.
                if (contentStyle == 0) {
                    ((SearchAdapter) mAllAdapter).setListType(true);
                } else if (contentStyle == 1) {
                    ((SearchAdapter) mAllAdapter).setListType(false);
                }

                // Rebinds every item so the new style is applied. Span sizes are read again from
                // mSearchFilterLl.getContentStyle() on the next layout.
                mAllAdapter.notifyItemRangeChanged(0, mSearchListEntities.size());
            }
        });

        mCompareLl = findViewById(R.id.ll_compare);
        mCompareTv = findViewById(R.id.tv_compare);
        mCompareIv = findViewById(R.id.iv_compare);
        mCompareTv.setOnClickListener(v -> CompareProductActivity.startAct(this, "", "", "search"));
        // The icon forwards to the text's listener, so both open the compare screen the same way.
        mCompareIv.setOnClickListener(v -> mCompareTv.performClick());

        mSearchRelatedContentRv = findViewById(R.id.rv_search_related_result);
        mSearchRelatedContentRv.setLayoutManager(new LinearLayoutManager(this));
        mSearchRelatedContentAdapter = new RelatedContentAdapter(this, R.layout.store_item_search_related, mSearchRelatedDataList);
        mSearchRelatedContentRv.setAdapter(mSearchRelatedContentAdapter);


        mClearInputIv = findViewById(R.id.iv_clear_input);
        // This lambda reads mSearchSv and mBaseView when clicked, not when it is created; by then
        // the rest of initViews has assigned them.
        mClearInputIv.setOnClickListener(v -> {
            // 清空搜索条中的文字
            mInputEt.setText("");
            // 取消获取搜索关键词的相关操作
            HandlerUtil.removeCallbacks(mGetSearchRelateRunnable);
            // 搜索界面：重置相关状态 ：成功显示，空数据 --》重置后 引导搜索
            // 重置相关状态
                // 1.结果和事件行
            mContentXrv.setVisibility(View.GONE);
            // Hides the results, suggestions, filter bar and compare bar so that only the history
            // and hot-word panel is left visible.
            mSearchRelatedContentRv.setVisibility(View.GONE);
            mSearchFilterLl.setVisibility(View.GONE);
            mCompareLl.setVisibility(View.GONE);
                // 2.显示历史搜索
            mSearchSv.setVisibility(View.VISIBLE);
                // 3.无数据的空布局
            mBaseView.setVisibility(View.GONE);
                // 4.重新获取搜索历史
            mPresent.getSearchHistory();
        });

        // Takes effect only if init has already set mDefaultHotWord; the hint shows which word a
        // blank search will use.
        if (!TextUtils.isEmpty(mDefaultHotWord)){
            mInputEt.setHint(mDefaultHotWord);
        }

        mBaseView = findViewById(R.id.view_base);
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_search, getResources().getString(R.string.store_no_result_found));
        // Retry searches the text currently in the box and keeps the current filter.
        mBaseView.getErrorTryView().setOnClickListener(v -> {
            showLoadingView();
            search(mCurrentQueryStr,true,false);
        });

        mSearchTv.setOnClickListener(v -> searchActionClick());
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides the suggestion list; the debounced lookup below shows a new one
                // if results come back.
                mSearchRelatedContentRv.setVisibility(View.GONE);
                // A blank or whitespace-only box dims the search button and hides the clear icon;
                // otherwise the button is shown at full strength.
                if (TextUtils.isEmpty(mInputEt.getText().toString().trim())) {
                    mSearchTv.setAlpha(0.4f);
                    mClearInputIv.setVisibility(View.GONE);
                    mSearchRelatedContentRv.setVisibility(View.GONE);
                    mSearchLl.setBackgroundResource(R.drawable.store_common_radius80_f9f9f9);
                } else {
                    mSearchTv.setAlpha(1.0f);
                    mSearchTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                    mSearchLl.setBackgroundResource(R.drawable.store_common_radius80_white_store_black);
                    mClearInputIv.setVisibility(View.VISIBLE);
                }
                // Saves the raw text, untrimmed, as the current query. A later refresh or filter
                // confirm will therefore search whatever was typed, even if it was never
                // submitted; load-more pages the last submitted query.
                mCurrentQueryStr = s.toString();
                // Debounce: each edit cancels the pending lookup and schedules another in 1000 ms.
                // Typing "abc" quickly therefore sends one request, for "abc".
                HandlerUtil.removeCallbacks(mGetSearchRelateRunnable);
                HandlerUtil.postDelayed(mGetSearchRelateRunnable, 1000L);
            }
        });
        mInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits the query; other editor actions are
                // left to the default handling.
                if(actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                searchActionClick();
                return false;
            }
        });

        mSearchSv = findViewById(R.id.sl_history);

        mSearchHistoryView = findViewById(R.id.search_history_view);
        mSearchHistoryView.setHistoryListener(new SearchHistoryView.HistoryListener() {
            @Override
            public void clear() {
                showSearchDeleteConfirmDialog();
            }

            @Override
            public void onHistoryClick(String keyword) {
                // History taps reset the sort and filters before searching, like a fresh query.
                showLoadingView();
                onStatisticsSearch("historyClick", "empty", keyword);
                search(keyword, true, true);
            }
        });

        mSearchHotListView = findViewById(R.id.search_hot_list_view);
        // Hot-word taps also start a fresh search with the filters reset, but send no statistics
        // event.
        mSearchHotListView.setListener(str -> {
            showLoadingView();
            search(str, true, true);
        });

        // The loading, empty and error overlay starts hidden so that the history panel shows
        // first.
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void loadList(List<SearchListEntity> datas) {
        // Appends the next page; a null page adds nothing but still triggers a redraw.
        if (datas != null) {
            mSearchListEntities.addAll(datas);
        }
        mAllAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // While results are showing, Back works like the clear button and returns to history; only
        // the history view's Back leaves the screen.
        if (mContentXrv != null && mContentXrv.getVisibility() == View.VISIBLE) {
            mClearInputIv.performClick();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreateEnd() {
        super.onCreateEnd();
        // Focuses the input and opens the keyboard as the screen finishes creating.
        showSoftInputFromWindow(this, mInputEt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open dialogs and drops their references when the activity is destroyed.
        if (mSearchFilterDialog != null) {
            mSearchFilterDialog.cancel();
            mSearchFilterDialog = null;
        }

        if (mSearchDeleteConfirmDialog != null){
            mSearchDeleteConfirmDialog.cancel();
            mSearchDeleteConfirmDialog = null;
        }
    }

    @Override
    public void refreshCompareSwitch(boolean showCompare) {
        // The flag is kept so later result refreshes can use it. The compare bar shows only when
        // results are visible and the switch is on.
        mIsShowCompareSwitch = showCompare;
        if ((mContentXrv != null && mContentXrv.getVisibility() == View.VISIBLE && mIsShowCompareSwitch)) {
            mCompareLl.setVisibility(View.VISIBLE);
        } else {
            mCompareLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshHotSearch(List<SearchHotListEntity> searchHotListEntities) {
        mSearchHotListView.showHotList(searchHotListEntities);
    }

    @Override
    public void refreshList(List<SearchListEntity> datas) {
        // A null list keeps the current items. Otherwise the list is replaced, so the filter bar
        // shows only when there is at least one item.
        if (datas!=null) {
            mSearchListEntities.clear();
            mSearchListEntities.addAll(datas);
        }
        if (mSearchListEntities.isEmpty()) {
            mSearchFilterLl.setVisibility(View.GONE);
        } else {
            mSearchFilterLl.setVisibility(View.VISIBLE);
        }

        mCompareLl.setVisibility(mIsShowCompareSwitch ? View.VISIBLE : View.GONE);
        // Jumps back to the top, since a refresh replaces the list from the first page.
        mContentXrv.getRecyclerView().scrollToPosition(0);
        mAllAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSearchCategoryLabel(List<SearchCategoryLabelEntity> searchCategoryLabelEntities) {
        // Null or empty answers are ignored, so a failed load keeps earlier labels; the dialog
        // gets new labels only if it already exists.
        if (searchCategoryLabelEntities != null && !searchCategoryLabelEntities.isEmpty()) {
            mSearchCategoryLabelList.clear();
            mSearchCategoryLabelList.addAll(searchCategoryLabelEntities);
            if (mSearchFilterDialog != null) {
                mSearchFilterDialog.refreshData(searchCategoryLabelEntities);
            }
        }
    }


    @Override
    public void refreshSearchHistory(List<String> list) {
        mSearchHistoryView.setHistoryList(list);
    }

    @Override
    public void refreshSearchRelated(List<SearchRelateEntity> relateWords) {
        // Empty or null suggestion lists leave the current panel unchanged instead of showing an
        // empty list.
        if (relateWords != null && !relateWords.isEmpty()) {
            showSearchRelatedDialog(relateWords);
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_search);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        // The cast fails with a ClassCastException if any presenter other than a SearchPresent is
        // passed in.
        this.mPresent = (SearchPresent) present;
    }

    @Override
    public void showEmptyView() {
        // Replaces both the results and the history panel with the no-results state.
        mContentXrv.setVisibility(View.GONE);
        mSearchFilterLl.setVisibility(View.GONE);
        mSearchSv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
    }

    @Override
    public void showErrorView(boolean isRefresh, String message) {
        // When earlier results exist they stay visible: only the refresh or load-more spinner
        // stops with failure. With no results, the full error page replaces the list and its
        // filter bar.
        if (mSearchListEntities != null && mSearchListEntities.size() != 0) {
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
            if (isRefresh) {
                mContentXrv.finishRefresh(false, false);
            } else {
                mContentXrv.finishLoadMore(false, true);
            }
        } else {
            mContentXrv.finishRefresh(false, false);
            mContentXrv.setVisibility(View.GONE);
            mSearchFilterLl.setVisibility(View.GONE);
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.ERROR);
        }
        mSearchSv.setVisibility(View.GONE);
        // The message is also shown as a toast in both cases.
        ToastUtil.show(message);
    }

    @Override
    public void showLoadingView() {
        // With results already listed, the list and filter bar stay visible under the loading
        // overlay; an empty list hides them.
        if (mSearchListEntities == null || mSearchListEntities.size() == 0){
            mContentXrv.setVisibility(View.GONE);
            mSearchFilterLl.setVisibility(View.GONE);
        }
        mSearchSv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    /**
     * 打开输入法
     */
    public void showSoftInputFromWindow(Activity activity, EditText editText){
        // Focus is requested before the soft-input mode is changed so the keyboard attaches to
        // this field.
        editText.requestFocus();
        // The keyboard is shown whenever the window has input focus; the adjust mode is left
        // unspecified.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean hasMore) {
        // A refresh stops the spinner, shows the list and hides every other panel. Load-more only
        // ends the paging state, passing hasMore so paging can stop at the last page.
        if (isRefresh) {
            mContentXrv.finishRefresh(true, hasMore);
            mContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
            mSearchSv.setVisibility(View.GONE);
            mSearchRelatedContentRv.setVisibility(View.GONE);
        } else {
            mContentXrv.finishLoadMore(true, hasMore);
        }
    }


    /**
     * 调整到搜索
     */
    public static void start(Activity activity, String defaultHotWord) {
        if (activity == null) {
            return;
        }

        // Without a hot word this entry point does nothing; use start(Activity) to open the screen
        // with no default.
        if (TextUtils.isEmpty(defaultHotWord)){
            return;
        }

        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("hot", defaultHotWord);
        activity.startActivity(intent);
    }

    /**
     * Non-static inner class, so suggestion rows can call the activity's search and loading
     * methods directly.
     */
    private class RelatedContentAdapter extends CommonAdapter<SearchRelateEntity> {

        public RelatedContentAdapter(Context context, int layoutId, List<SearchRelateEntity> datas) {
            super(context, layoutId, datas);
        }

        private void onRelatedClick(SearchRelateEntity relateWord, View view) {
            // Picking a suggestion runs a full search with filters reset, as if that word had been
            // typed and submitted.
            showLoadingView();
            search(relateWord.relatedWords, true, true);
        }

        @Override
        protected void convert(ViewHolder holder, SearchRelateEntity relateWord, int position) {
            holder.setText(R.id.tv_name, relateWord.relatedWords);
            // The click listener is set on each bind so recycled rows always refer to the entry
            // they are currently showing.
            holder.getConvertView().setOnClickListener(view -> onRelatedClick(relateWord, view));
        }
    }
}
