/*
 * An activity for searching service articles. It takes an optional hint word from the launching
 * intent, shows search history and a search bar while idle, and lists paged results under a header
 * that shows the result count. Search button, keyboard search, history taps and retry all go
 * through search(), which saves the query to history and asks the presenter for results. The
 * presenter answers through the view callbacks (loading, list refresh or append, success, error,
 * empty, result count). These toggle the history scroll view, the result list and the load-state
 * view between idle, loading, result and error screens.
 */
package com.rm.store.service.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.KeyboardUtils;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.RmTitleDialog;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.search.view.widget.SearchHistoryView;
import com.rm.store.service.contract.ServiceSearchContract;
import com.rm.store.service.model.entity.ServiceItemEntity;
import com.rm.store.service.model.entity.ServiceSearchEntity;
import com.rm.store.service.present.ServiceSearchPresent;
import com.rm.store.service.view.widget.ServiceSearchBarView;
import com.rm.store.web.H5Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务搜索界面
 */
@PageTrack(pid = "service_search")
public class ServiceSearchActivity extends StoreBaseActivity implements ServiceSearchContract.View {

    /**
     * A null activity is ignored; defaultWord travels under the "service_hint_word" extra, which
     * init reads back.
     */
    public static void start(Activity activity, String defaultWord) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ServiceSearchActivity.class);
        intent.putExtra("service_hint_word", defaultWord);
        activity.startActivity(intent);
    }

    private ServiceSearchPresent mPresent;

    private XRecyclerView mContentXrv;

    private ScrollView mSearchSv;

    private LoadBaseView mBaseView;

    /**
     * Raw input text, rewritten by afterTextChanged on every edit; the retry button searches with
     * it.
     */
    private String mCurrentQueryStr = "";

    /**
     * Load-more pages reuse this value, so they keep following the submitted query even if the
     * user edits the input afterwards.
     */
    private String mSubmittedQueryStr = ""; //最近一次提交搜索的内容

    /**
     * Stays empty when the intent word is empty or equals the generic search label, so an empty
     * search then sends an empty query.
     */
    private String mDefaultHotWord = ""; //输入框默认显示字段(外部传入)

    private EditText mInputEt;

    private ImageView mClearInputIv;

    private TextView mSearchTv;

    private LinearLayout mSearchLl;

    private TextView mResultCountTv;

    private HeaderAndFooterWrapper mAdapter;

    /**
     * Backing list shared with SearchResultAdapter: refreshList replaces its contents, loadList
     * appends, and each change is followed by notifying the wrapper adapter.
     */
    private List<ServiceSearchEntity> mSearchListEntities = new ArrayList<>();

    private SearchHistoryView mSearchHistoryView;

    private RmTitleDialog mSearchDeleteConfirmDialog;  //删除弹框
    private ServiceSearchBarView mSearchBarView;

    /**
     * History and search bar are requested from the presenter; their data comes back through
     * refreshSearchHistory and refreshSearchBar.
     */
    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        mPresent.getSearchHistory();
        mPresent.getSearchBar();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is created here and tied to the activity lifecycle; mPresent itself is
        // assigned only in setPresenter, so every mPresent call depends on that having run.
        getLifecycle().addObserver(new ServiceSearchPresent(this));
        String defaultHotWord = getIntent().getStringExtra("service_hint_word");
        // A hint that is just the generic search label is not kept as a fallback keyword.
        if (!TextUtils.isEmpty(defaultHotWord) && !defaultHotWord.equals(getString(R.string.store_search))) {
            mDefaultHotWord = defaultHotWord;
        }
        // The wrapper puts the header view first, ahead of the result rows, so the count label
        // scrolls with the list.
        mAdapter = new HeaderAndFooterWrapper(new SearchResultAdapter(this, R.layout.store_item_serivce_search, mSearchListEntities));
        mAdapter.addHeaderView(initHeadView());
    }


    @Override
    public void initViews() {
        findViewById(R.id.lv_back).setOnClickListener(v -> onBackPressed());
        mContentXrv = findViewById(R.id.xrv_content);
        // Pull-to-refresh is off; new pages arrive only through load-more.
        mContentXrv.setIsCanRefresh(false);
        mContentXrv.setIsCanLoadmore(true);
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoad() {
                // With no submitted query, load-more is closed as a finished refresh with no more
                // pages instead of sending a request.
                if (TextUtils.isEmpty(mSubmittedQueryStr)) {
                    // 没有搜索内容
                    showSuccessView(true, false);
                } else {
                    // false makes the presenter fetch the next page, which arrives through
                    // loadList and showSuccessView's load-more branch.
                    search(mSubmittedQueryStr, false);
                }
            }
        });
        // 布局
        mContentXrv.setLayoutManager(new LinearLayoutManager(this));
        // 适配器
        mContentXrv.setAdapter(mAdapter);

        mSearchLl = findViewById(R.id.ll_search);
        // 搜索关键词输入框
        mInputEt = findViewById(R.id.et_input);
        // Only a kept default word replaces the layout's hint.
        if (!TextUtils.isEmpty(mDefaultHotWord)) {
            mInputEt.setHint(mDefaultHotWord);
        }
        // 搜索
        mSearchTv = findViewById(R.id.tv_search);
        mSearchTv.getPaint().setFakeBoldText(true);
        mSearchTv.setOnClickListener(v -> {
            searchActionClick();
        });
        // 清除
        mClearInputIv = findViewById(R.id.iv_clear_input);
        // Returns to the idle history screen. Emptying the text also fires afterTextChanged, which
        // dims the search button and hides this icon. History is reloaded because each search adds
        // an entry.
        mClearInputIv.setOnClickListener(v -> {
            mInputEt.setText("");
            mSearchSv.setVisibility(View.VISIBLE);
            mContentXrv.setVisibility(View.GONE);
            mBaseView.setVisibility(View.GONE);
            mPresent.getSearchHistory();
        });
        // 关键词输入框变化
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The empty check trims the text, but mCurrentQueryStr keeps the untrimmed text,
                // so a query of spaces still counts as non-empty in retry.
                if (TextUtils.isEmpty(mInputEt.getText().toString().trim())) {
                    // The button is only dimmed, not disabled; an empty submit falls back to
                    // mDefaultHotWord inside search().
                    mSearchTv.setAlpha(0.4f);
                    mClearInputIv.setVisibility(View.GONE);
                    mSearchLl.setBackgroundResource(R.drawable.store_common_radius80_f9f9f9);
                } else {
                    mSearchTv.setAlpha(1f);
                    mSearchTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
                    mSearchLl.setBackgroundResource(R.drawable.store_common_radius80_white_store_black);
                    mClearInputIv.setVisibility(View.VISIBLE);
                }
                mCurrentQueryStr = s.toString();
            }
        });
        mInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int keyCode, KeyEvent event) {
                // Only the IME search action triggers a search; other actions fall through to the
                // editor's default handling.
                if (keyCode != EditorInfo.IME_ACTION_SEARCH) {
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
            public void onHistoryClick(String word) {
                // The loading state is shown before search() so the history panel is hidden at
                // once.
                onStatisticsSearch("historyClick", "empty", word);
                showLoadingView();
                search(word, true);
            }

            @Override
            public void clear() {
                // History is deleted only after the user confirms in the dialog.
                showSearchDeleteConfirmDialog();
            }
        });
        mSearchBarView = findViewById(R.id.search_bar_view);
        mBaseView = findViewById(R.id.view_base);
        mBaseView.setNoDataInfo(R.drawable.store_ic_empty_search, getResources().getString(R.string.store_service_search_no_result));
        // Reload callback.
        mBaseView.getErrorTryView().setOnClickListener(v -> {
            showLoadingView();
            // mCurrentQueryStr equals the failed query unless the user edited the input, because
            // search() writes the query into the input.
            search(mCurrentQueryStr, true);
        });
        mBaseView.setVisibility(View.GONE);
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_service_search);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (ServiceSearchPresent) present;
    }

    @Override
    public void showEmptyView() {
        mContentXrv.setVisibility(View.GONE);
        mSearchSv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
        // With false, the count string is never parsed, so "-1" is only a placeholder argument.
        refreshResultCount(false, "-1");
    }

    @Override
    public void showErrorView(boolean isRefesh, String msg) {
        // With no results yet, the full-screen error with its retry button is shown. Otherwise the
        // list stays, only its refresh or load-more indicator is closed as failed, and the toast
        // reports the message.
        if (mSearchListEntities == null || mSearchListEntities.size() == 0) {
            mContentXrv.onRefreshComplete(false, false);
            mContentXrv.setVisibility(View.GONE);
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.ERROR);
            refreshResultCount(false, "-1");
        } else {
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
            if (isRefesh) {
                mContentXrv.onRefreshComplete(false, false);
            } else {
                // Mirrors showSuccessView's (success, hasMore) order: a failed page still reports
                // more data so the user can pull again.
                mContentXrv.onLoadMoreComplete(false, true);
            }
        }
        mSearchSv.setVisibility(View.GONE);
        // The toast is shown in both branches.
        ToastUtil.showToast(msg);
    }

    @Override
    public void showLoadingView() {
        // When results already exist, the list stays visible while the loading state is shown for
        // the new request.
        if (mSearchListEntities == null || mSearchListEntities.size() == 0) {
            mContentXrv.setVisibility(View.GONE);
        }
        mSearchSv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean hasMore) {
        if (isRefresh) {
            // A refresh switches the screen to the result list; a load-more only closes the footer
            // and leaves visibility alone.
            mContentXrv.onRefreshComplete(true, hasMore);
            mContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
            mSearchSv.setVisibility(View.GONE);
        } else {
            mContentXrv.onLoadMoreComplete(true, hasMore);
        }
    }

    @Override
    public void refreshList(List<ServiceSearchEntity> searchEntities) {
        // A null list keeps the current items, but the list is still scrolled to the top and
        // redrawn.
        if (searchEntities != null) {
            mSearchListEntities.clear();
            mSearchListEntities.addAll(searchEntities);
        }
        //滚动到顶部
        mContentXrv.getRecyclerView().scrollToPosition(0);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadList(List<ServiceSearchEntity> searchEntities) {
        if (searchEntities != null) {
            mSearchListEntities.addAll(searchEntities);
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void refreshResultCount(boolean isVisibility, String resultCount) {
        if (isVisibility) {
            mResultCountTv.setVisibility(View.VISIBLE);
            String showText;
            // resultCount must be a decimal integer string when shown, or parseInt throws. Above 1
            // the plural format is used, so "0" and "1" take the singular one.
            if (Integer.parseInt(resultCount) > 1) {
                showText = String.format(getString(R.string.store_service_search_result_counts), resultCount);
            } else {
                showText = String.format(getString(R.string.store_service_search_result_count), resultCount);
            }
            SpannableString tempStr = new SpannableString(showText);
            // Only the first occurrence of the count is colored. For example, if "12" first
            // appears at index 6, the span covers 6 to 8.
            int startIndex = showText.indexOf(resultCount);
            tempStr.setSpan(new ForegroundColorSpan(getResources().getColor(com.lanmenix.base.R.color.black)),
                    startIndex, startIndex + resultCount.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mResultCountTv.setText(tempStr);
        } else {
            mResultCountTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshSearchHistory(List<String> strings) {
        mSearchHistoryView.setHistoryList(strings);
    }

    @Override
    public void refreshSearchBar(List<ServiceItemEntity> list) {
        mSearchBarView.bindData(list);
    }

    @Override
    public void onCreateEnd() {
        super.onCreateEnd();
        // Runs after creation so the input already exists when it gets focus and the keyboard.
        showSoftInputFromWindow(this, mInputEt);
    }

    @Override
    public void onBackPressed() {
        // Back from the result list acts like the clear button (input emptied, history shown)
        // instead of closing the activity.
        if (mContentXrv != null && mContentXrv.getVisibility() == View.VISIBLE) {
            mClearInputIv.performClick();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and dropped so it does not outlive the activity's window.
        if (mSearchDeleteConfirmDialog != null) {
            mSearchDeleteConfirmDialog.cancel();
            mSearchDeleteConfirmDialog = null;
        }
    }


    /**
     * 头部view
     *
     * @return 头部view
     */
    private View initHeadView() {
        // Inflated against the list only for layout params; false leaves attaching to the header
        // wrapper.
        View bannerLayout = LayoutInflater.from(this).inflate(R.layout.store_head_serivce_search, mContentXrv, false);
        mResultCountTv = bannerLayout.findViewById(R.id.tv_result_count);
        mResultCountTv.getPaint().setFakeBoldText(true);
        mResultCountTv.setVisibility(View.GONE);
        return bannerLayout;
    }


    private class SearchResultAdapter extends CommonAdapter<ServiceSearchEntity> {

        /**
         * Arguments in order: document base URL, item id, query id as a query parameter.
         */
        private final String urlFormat = "%1$s%2$s?queryId=%3$s";

        public SearchResultAdapter(Context context, int layoutId, List<ServiceSearchEntity> datas) {
            super(context, layoutId, datas);
        }

        private void openServiceItem(ServiceSearchEntity entity, View view) {
            // Rows without an item id ignore taps.
            if (TextUtils.isEmpty(entity.itemid)) {
                return;
            }
            String url;
            // With base "B/", itemid "7" and queryId "q1" the URL is "B/7?queryId=q1"; without a
            // queryId it is "B/7".
            if (!TextUtils.isEmpty(entity.queryId)) {
                url = String.format(urlFormat,
                        StoreUrlConfig.getInstance().getDocUrl(),
                        entity.itemid,
                        entity.queryId);
            } else {
                url = StoreUrlConfig.getInstance().getDocUrl() + entity.itemid;
            }
            H5Activity.start(ServiceSearchActivity.this, url);
        }

        @Override
        protected void convert(ViewHolder holder, ServiceSearchEntity searchEntity, int position) {
            TextView title = holder.getView(R.id.tv_title);
            title.getPaint().setFakeBoldText(true);
            holder.setText(R.id.tv_title, searchEntity.title);
            holder.setText(R.id.tv_content, searchEntity.content);
            // The listener is set on every bind so a recycled row opens the entity it now shows.
            holder.itemView.setOnClickListener(v -> openServiceItem(searchEntity, v));
        }

    }

    /**
     * 搜索内容
     *
     * @param currentQuery 搜索内容
     * @param isRefresh    是否刷新
     */
    private void search(String currentQuery, boolean isRefresh) {
        // An empty query falls back to mDefaultHotWord, which may itself be empty.
        if (TextUtils.isEmpty(currentQuery)) {
            currentQuery = mDefaultHotWord;
        }
        // Saved before the request so load-more pages use the same query.
        mSubmittedQueryStr = currentQuery;
        // Writing the query into the input fires afterTextChanged, which updates mCurrentQueryStr
        // and the button styling.
        mInputEt.setText(currentQuery);
        mInputEt.clearFocus();
        KeyboardUtils.hideSoftInput(mInputEt);
        // 增加或者更新历史记录
        mPresent.addOrUpdateSearchKeyword(currentQuery);
        mPresent.search(currentQuery, isRefresh);
    }

    /**
     * 键盘搜索按钮点击
     */
    private void searchActionClick() {
        // Trimmed text is sent, so an input of spaces searches the default word.
        String currentQuery = mInputEt.getText().toString().trim();
        onStatisticsSearch("searchClick", "empty", currentQuery);
        showLoadingView();
        search(currentQuery, true);
    }

    /**
     * 搜索埋点
     *
     * @param type        点击类型
     * @param eventResult 事件结果
     * @param keyWord     搜索词，为空时使用默认热词
     */
    private void onStatisticsSearch(String type, String eventResult, String keyWord) {
        // Without a type nothing is logged.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // The logged term matches what search() will send when the keyword is empty.
        String searchTerms = TextUtils.isEmpty(keyWord) ? mDefaultHotWord : keyWord;
        // The click event records whether a user id is present in the session.
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent(eventResult, !TextUtils.isEmpty(StoreUserSession.getInstance().getUserId()))
                .put("type", type)
                .put("searchTerms", searchTerms)
                .build();
        // Each search logs one event under a fixed event name and category.
        RmStoreStatisticsHelper.getInstance().onEvent("serviceSearchPageV2", "service", params);
    }

    /**
     * 强制显示键盘
     *
     * @param activity 当前界面
     * @param editText 输入框
     */
    public void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Get focus
        editText.requestFocus();
        // Show keyboard
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 显示删除弹窗
     */
    private void showSearchDeleteConfirmDialog() {
        // The dialog is built once and reused; its buttons share the same cancel path and only
        // confirm clears history.
        if (mSearchDeleteConfirmDialog == null) {
            // 初始化弹框
            mSearchDeleteConfirmDialog = new RmTitleDialog(this);
            // 取消操作
            mSearchDeleteConfirmDialog.setOnCancelClickListener(v -> {
                mInputEt.clearFocus();
                mSearchDeleteConfirmDialog.cancel();
            });
            // 确定操作
            mSearchDeleteConfirmDialog.setOnConfirmClickListener(v -> {
                // History is cleared through the presenter before the dialog closes.
                mPresent.clearHistory();
                mInputEt.clearFocus();
                mSearchDeleteConfirmDialog.cancel();
            });
            // 设置Gravity
            mSearchDeleteConfirmDialog.setMsgTvGravity(Gravity.CENTER);
            // 设置文字
            mSearchDeleteConfirmDialog.refreshView(getString(R.string.store_history_dialog_delete_title), getString(R.string.store_history_dialog_delete_msg), getString(R.string.store_confirm), getString(R.string.store_cancel));
        }
        // Called again on later taps, this reshows the existing dialog without rebuilding it.
        mSearchDeleteConfirmDialog.show();
    }
}
