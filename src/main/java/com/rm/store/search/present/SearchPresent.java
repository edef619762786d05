/*
 * Presenter for the store search screen: it builds search requests, pages through results and
 * pushes rows, history, hot words, category filters and switches to the view. Requests go through
 * the inherited mDataSource, and every callback that touches the view checks mView first. Paging
 * keeps state in mPage, mSearchEntities and mRecommendEntities: when a search has no keyword or no
 * further page, getRecommends fetches recommendations and mergeSearchResultAndRecommend appends
 * them to the current page before showing it. The top recommendation from getHotTopRecommend is
 * cached and becomes the first row of a refreshed search, and history is persisted as JSON under
 * one preference key.
 */
package com.rm.store.search.present;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.api.StoreListCallback;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.PreferenceHelper;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.search.contract.SearchContract;
import com.rm.store.search.model.data.SearchDataSource;
import com.rm.store.search.model.entity.SearchCategoryLabelEntity;
import com.rm.store.search.model.entity.SearchHotListEntity;
import com.rm.store.search.model.entity.SearchListEntity;
import com.rm.store.search.model.entity.SearchPostEntity;
import com.rm.store.search.model.entity.SearchRecommendEntity;
import com.rm.store.search.model.entity.SearchRelateEntity;
import com.rm.store.search.model.entity.SearchSortType;

import java.util.ArrayList;
import java.util.List;

public class SearchPresent extends SearchContract.Present {

    /**
     * Most recent keyword first, capped at ten by addOrUpdateSearchKeyword; getSearchHistory
     * replaces this list with the one stored in preferences.
     */
    private List<String> mSearchHistoryList = new ArrayList<>();
    /**
     * Set only by getHotTopRecommend; when non-null, a refreshed search puts it at the head of the
     * results as a row of adapterType 3.
     */
    private SearchRecommendEntity mSearchRecommendEntity;
    /**
     * Rows of the current page only, not the whole list on screen; the merge appends
     * recommendation rows to this same list before handing it to the view.
     */
    private List<SearchListEntity> mSearchEntities;


    /**
     * 1-based page of the last request: a refresh sets it to 1, each load-more adds one, a failure
     * rolls it back and a success takes the server's pageNum.
     */
    private int mPage;

    /**
     * mDataSource is not declared here, so it comes from SearchContract.Present; it is set before
     * any request method can run.
     */
    public SearchPresent(SearchContract.View view) {
        super(view);
        mDataSource = new SearchDataSource();
    }

    /**
     * Fetches recommendations and, on data, an empty body or a failure, ends in
     * mergeSearchResultAndRecommend, so the pending search page is still shown.
     */
    @Override
    public void getRecommends() {
        if (mView == null) {
            return;
        }
        mDataSource.getRecommendList(new ResultCallback<StoreResponseEntity>() {

            // The answer is dispatched whole, so only onSuccess calls this, on an empty body: the
            // merge then runs once, without recommendations.
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mergeSearchResultAndRecommend();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mergeSearchResultAndRecommend();
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // An empty body leaves mRecommendEntities as it was (null after a refresh) and
                // merges through onStart.
                if (data != null && !TextUtils.isEmpty(data.getStringData())) {
                    // Replaces earlier recommendations; the list is kept across load-more calls
                    // until the next refresh clears it.
                    mRecommendEntities = JsonUtil2.fromJsonArray(data.getStringData(), RecommendEntity.class);
                    mergeSearchResultAndRecommend();
                } else {
                    onStart();
                }
            }
        });
    }

    /**
     * Recommendations parsed by getRecommends; a refreshed search clears them.
     */
    private List<RecommendEntity> mRecommendEntities;
    /**
     * Combines the current page with the recommendations and shows it: page 1 replaces the list,
     * later pages are appended. Example: page 2 returns 5 rows with no next page and 3
     * recommendations have an spuId, so loadList gets 5 rows, a title row and 3 recommendation
     * rows, 9 in all.
     */
    private void mergeSearchResultAndRecommend() {
        if (mView == null) {
            return;
        }
        // Only a first page with neither results nor recommendations counts as empty; on later
        // pages the code goes on and hands the view an empty list to append.
        if (mSearchEntities== null || mSearchEntities.isEmpty()) {
            if (mRecommendEntities == null || mRecommendEntities.isEmpty()) {
                if (mPage == 1) {
                    mView.showEmptyView();
                    return;
                }
            }
        }

        if (mSearchEntities == null) {
            mSearchEntities = new ArrayList<>();
        }

        //搜索无结果时的提示条
        if (mPage == 1 && mSearchEntities.isEmpty()) {
            // adapterType 1 marks the prompt row; index 0 keeps it above the recommendation rows
            // added below.
            SearchListEntity entity = new SearchListEntity();
            entity.adapterType = 1;
            mSearchEntities.add(0,entity);
        }

        //推荐模块
        if (mRecommendEntities != null && mRecommendEntities.size() > 0) {
            // The title row is added whenever the list has an entry, even if every entry is then
            // skipped for lacking an spuId.
            SearchListEntity entity = new SearchListEntity();
            entity.adapterType = RecommendEntity.TYPE_RECOMMEND_TITLE;
            mSearchEntities.add(entity);

            // index counts only copied entries, so it stays contiguous: with A, B (no spuId), C, A
            // gets 0 and C gets 1.
            int index = 0;
            for (RecommendEntity e : mRecommendEntities) {
                // Null entries and entries without spuId are skipped.
                if (e != null && !TextUtils.isEmpty(e.spuId)) {
                    SearchListEntity searchListEntity =
                            RecommendEntity.copyFromRecommend(new SearchListEntity(),e,index);
                    index++;
                    searchListEntity.adapterType = RecommendEntity.TYPE_RECOMMEND;
                    mSearchEntities.add(searchListEntity);
                }
            }
        }

        if (mPage == 1) {
            // The first argument marks a refresh; the second is false here, where
            // getSearchResultV2 passes true while another page exists.
            mView.showSuccessView(true, false);
            //刷新
            mView.refreshList(mSearchEntities);
        } else {
            mView.showSuccessView(false, false);
            mView.loadList(mSearchEntities);
        }

    }

    /**
     * onStart, onFailure and an empty body all pass null to refreshHotSearch; a non-empty body is
     * parsed from data.data into SearchHotListEntity items.
     */
    @Override
    public void getHotWords() {
        if (mView == null) {
            return;
        }
        mDataSource.getSearchHotWord(new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.refreshHotSearch(null);
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.refreshHotSearch(null);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data != null && !TextUtils.isEmpty(data.getStringData())) {
                    List<SearchHotListEntity> hotList = JsonUtil2.fromJsonArray(data.data
                            , SearchHotListEntity.class);
                    mView.refreshHotSearch(hotList);
                } else {
                    onStart();
                }
            }
        });
    }

    /**
     * ALL and Latest send their own code (1, 2) with sortType 1; PriceASC sends 3 and 2, PriceDESC
     * 3 and 1, Sale 4 and 1. Filter has no case, so both fields keep the int default 0 of a new
     * SearchPostEntity. A null type throws NullPointerException, as switching on a null enum does.
     */
    private void processSortType(SearchSortType type,SearchPostEntity postEntity) {
        switch (type) {
            case ALL:
            case Latest:
                postEntity.labelType = type.getSearchType(); //搜索结果列表筛选条件
                postEntity.sortType = 1; //排序类型
                break;
            case PriceASC:
                postEntity.labelType = 3; //搜索结果列表筛选条件
                postEntity.sortType = 2; //排序类型
                break;
            case PriceDESC:
                postEntity.labelType = 3; //搜索结果列表筛选条件
                postEntity.sortType = 1; //排序类型
                break;
            case Sale:
                postEntity.labelType = 4; //搜索结果列表筛选条件
                postEntity.sortType = 1; //排序类型
                break;
        }
    }

    /**
     * Runs one page of a keyword search: refresh starts again from page 1, otherwise the next page
     * is asked for. With an empty keyword, or when the server reports no further page,
     * getRecommends completes the page by appending recommendations and showing it.
     */
    @Override
    public void getSearchResultV2(boolean refresh, String keyWord,SearchSortType sort, List<SearchCategoryLabelEntity> params) {
        if (mView == null) {
            return;
        }
        // A refresh drops cached rows and recommendations so the merge can't mix in data from the
        // previous search.
        if (refresh) {
            mPage = 1;
            mSearchEntities = null;
            mRecommendEntities = null;
        } else {
            // mPage is advanced before the request; onFailure undoes the step.
            mPage++;
        }

        if (TextUtils.isEmpty(keyWord)) {
            // No request is sent: after a refresh mSearchEntities is null, so only recommendations
            // are shown, or the empty view when there are none.
            getRecommends();
            return;
        }

        if (params == null) {
            // The request carries an empty categoryParams list rather than null.
            params = new ArrayList<>();
        }

        SearchPostEntity postEntity = new SearchPostEntity();
        postEntity.keyWords = keyWord;
        postEntity.categoryParams = params;
        processSortType(sort,postEntity);
        postEntity.pageNum = mPage;
        // Each page asks for 20 rows.
        postEntity.pageSize = 20;
        mDataSource.getSearchResultV2(postEntity, new
                StoreListCallback<SearchListEntity>() {


                    @Override
                    public void onStart() {
                        super.onStart();
                        if (mView == null) {
                            return;
                        }
                        // The page came back empty: it has no results of its own, so the merge
                        // adds only the recommendations after the rows already shown.
                        mSearchEntities = null;
                        getRecommends();
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (mView == null) {
                            return;
                        }
                        // Rolls back the page step so the same page is asked for again: a
                        // load-more from page 2 that fails sets mPage back to 2, and the next
                        // load-more requests 3 again.
                        mPage = refresh ? 1 : mPage - 1;
                        mView.showErrorView(refresh, msg);
                    }

                    @Override
                    public void onSuccess(List<SearchListEntity> dataList, StoreListDataEntity storeListDataEntity) {
                        if (mView == null) {
                            return;
                        }
                        // The server's page number replaces the local count, keeping the two in
                        // step.
                        mPage = storeListDataEntity.pageNum;
                        mSearchEntities = dataList;
                        //刷新时在首位插入推荐专题
                        if (refresh && mSearchRecommendEntity != null) {
                            // The row carries the cached top recommendation; dataList is changed
                            // in place, so it has to be a mutable list.
                            SearchListEntity entity = new SearchListEntity();
                            entity.adapterType = 3;
                            entity.recommendEntity = mSearchRecommendEntity;
                            dataList.add(0, entity);
                            mSearchEntities = dataList;
                        }

                        // While another page exists the rows go straight to the view, with true as
                        // the second argument of showSuccessView; on the last page nothing is
                        // shown here, since getRecommends merges the recommendations into
                        // mSearchEntities and shows that.
                        if (storeListDataEntity.hasNextPage()) {
                            if (refresh) {
                                mView.refreshList(dataList);
                            } else {
                                mView.loadList(dataList);
                            }
                            mView.showSuccessView(refresh, true);
                        } else {
                            getRecommends();
                        }
                    }
                });
    }

    /**
     * Returns the live list, not a copy, so a caller's changes reach the history that
     * addOrUpdateSearchKeyword saves.
     */
    @Override
    public List<String> getSearchHistoryList() {
        return mSearchHistoryList;
    }

    /**
     * Loads the history saved under store_history_list; the view is refreshed only when the stored
     * JSON parses to a non-empty list, so an empty or cleared history leaves the view untouched.
     */
    @Override
    public void getSearchHistory() {
        if (mView == null) {
            return;
        }
        String searchHistoryList = PreferenceHelper.getInstance().getString("store_history_list");
        if (!TextUtils.isEmpty(searchHistoryList)) {
            mSearchHistoryList = JsonUtil2.fromJsonArray(searchHistoryList, String.class);
            if (mSearchHistoryList != null && mSearchHistoryList.size() > 0) {
                mView.refreshSearchHistory(mSearchHistoryList);
            }
        }
    }

    @Override
    public void addOrUpdateSearchKeyword(String keyWord) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // The old occurrence is removed first so a repeated keyword moves to the front instead of
        // appearing twice: with [b, a], adding a gives [a, b].
        mSearchHistoryList.remove(keyWord);
        mSearchHistoryList.add(0, keyWord);
        // One insert can pass the cap by only one, so dropping the last, oldest entry keeps at
        // most 10.
        if (mSearchHistoryList.size() > 10) {
            mSearchHistoryList.remove(mSearchHistoryList.size() - 1);
        }
        String res = JsonUtil2.toJson(mSearchHistoryList);
        // The history is saved, but the view isn't refreshed here.
        PreferenceHelper.getInstance().putString("store_history_list", res);
    }

    @Override
    public void clearHistory() {
        if (mView == null) {
            return;
        }
        // With nothing to clear there is no write and no view refresh.
        if (mSearchHistoryList == null || mSearchHistoryList.size() == 0) {
            return;
        }
        mSearchHistoryList.clear();
        // An empty string is stored, which getSearchHistory treats as no history.
        PreferenceHelper.getInstance().putString("store_history_list", "");
        mView.refreshSearchHistory(mSearchHistoryList);
    }

    /**
     * Loads the category filters; a failure leaves the view unchanged.
     */
    @Override
    public void getSearchCategoryLabel() {
        if (mView == null) {
            return;
        }
        mDataSource.getSearchCategoryLabel(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {

                if (mView == null) {
                    return;
                }
                if (data != null && !TextUtils.isEmpty(data.getStringData())) {
                    List<SearchCategoryLabelEntity> resultLabelList = JsonUtil2.fromJsonArray(data.getStringData()
                            , SearchCategoryLabelEntity.class);
                    // A body that parses to null or no labels leaves the view unchanged; once
                    // labels exist, the view is refreshed even if the filter below drops them all.
                    if (resultLabelList == null || resultLabelList.isEmpty()) {
                        return;
                    }
                    List<SearchCategoryLabelEntity> searchCategoryLabelEntityList = new ArrayList<>();
                    for (SearchCategoryLabelEntity categoryLabelEntity : resultLabelList) {
                        List<String> values = categoryLabelEntity.categoryValue;
                        // Labels with no query values are dropped.
                        if (values == null || values.isEmpty()) continue;
                        List<Integer> itemTypes = categoryLabelEntity.categoryItemType;
                        // categoryItemType may be absent, but when present it must pair one type
                        // with each value: values [a, b] with types [1] is dropped.
                        if (itemTypes != null && itemTypes.size() != values.size()) continue;
                        searchCategoryLabelEntityList.add(categoryLabelEntity);
                    }
                    mView.refreshSearchCategoryLabel(searchCategoryLabelEntityList);
                }
            }
        });
    }

    /**
     * onStart and onFailure report false; a non-empty body goes through Boolean.parseBoolean,
     * which gives true only for "true" in any letter case, and an empty body changes nothing.
     */
    @Override
    public void getSearchCompareSwitch() {
        if (mView == null) {
            return;
        }
        mDataSource.getSearchCompareSwitch(new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.refreshCompareSwitch(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.refreshCompareSwitch(false);
                }

            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data != null && !TextUtils.isEmpty(data.getStringData())) {
                    boolean compareSwitch = Boolean.parseBoolean(data.getStringData());
                    mView.refreshCompareSwitch(compareSwitch);
                }

            }
        });
    }

    /**
     * Caches the top recommendation without updating the view, so it has to finish before a
     * refreshed search's results arrive for the head row to appear.
     */
    @Override
    public void getHotTopRecommend() {
        if (mView == null) {
            return;
        }
        mDataSource.getTopRecommend(new ResultCallback<SearchRecommendEntity>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }

            @Override
            public void onSuccess(SearchRecommendEntity data) {
                if (mView == null) {
                    return;
                }
                // A null answer clears the cache, so no head row is inserted.
                mSearchRecommendEntity = data;
            }
        });
    }

    /**
     * An empty keyword sends nothing, and only a successful non-empty body reaches
     * refreshSearchRelated; failures are ignored.
     */
    @Override
    public void getSearchRelated(String keyword) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        mDataSource.getSearchRelated(keyword, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity result) {
                if (mView == null) {
                    return;
                }
                if (result != null && !TextUtils.isEmpty(result.getStringData())) {
                    List<SearchRelateEntity> list =
                            JsonUtil2.fromJsonArray(result.getStringData(), SearchRelateEntity.class);
                    mView.refreshSearchRelated(list);
                }
            }
        });
    }
}
