/*
 * Presenter for service search that loads a search bar, keeps a local history of at most ten
 * keywords stored as JSON in preferences, and runs paged searches of twenty results.
 * mSearchHistoryList is shared by getSearchHistory, addOrUpdateSearchKeyword and clearHistory, so
 * getSearchHistory has to run before an addition for stored entries to be kept. mPos holds the
 * offset of the last requested page and is rolled back when a request fails.
 */
package com.rm.store.service.present;

import android.text.TextUtils;

import app.api.PosListCallback;
import app.api.ResultCallback;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.PreferenceHelper;
import com.rm.store.app.entity.StoreCntPosListDataEntity;
import com.rm.store.service.contract.ServiceSearchContract;
import com.rm.store.service.model.data.ServiceSearchDataSource;
import com.rm.store.service.model.entity.ServiceItemEntity;
import com.rm.store.service.model.entity.ServicePostSearchEntity;
import com.rm.store.service.model.entity.ServiceSearchEntity;

import java.util.ArrayList;
import java.util.List;

public class ServiceSearchPresent extends ServiceSearchContract.Present {
    
    /**
     * Offset of the current page: reset to 0 on refresh and advanced by the page size on each
     * load-more.
     */
    private int mPos;

    /**
     * Starts empty and is replaced by the stored list in getSearchHistory; the newest keyword is
     * kept first.
     */
    private List<String> mSearchHistoryList = new ArrayList<>();

    public ServiceSearchPresent(ServiceSearchContract.View view) {
        super(view);
    }

    // 获取搜索栏
    @Override
    public void getSearchBar() {
        if (mView == null) {
            return;
        }
        mDataSource.getSearchBar(new ResultCallback<List<ServiceItemEntity>>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView == null) {
                    return;
                }
                // An empty response and a failure both clear the bar with null.
                mView.refreshSearchBar(null);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.refreshSearchBar(null);
            }

            @Override
            public void onSuccess(List<ServiceItemEntity> bannerEntity) {
                if (mView == null) {
                    return;
                }
                mView.refreshSearchBar(bannerEntity);
            }
        });
    }

    // 获取搜索历史
    @Override
    public void getSearchHistory() {
        if (mView == null) {
            return;
        }
        String historyListJson = PreferenceHelper.getInstance().getString("store_service_history_list");
        if (!TextUtils.isEmpty(historyListJson)) {
            // The parsed list replaces the field entirely; when the parse yields nothing, the view
            // is left untouched.
            mSearchHistoryList = JsonUtil2.fromJsonArray(historyListJson, String.class);
            if (mSearchHistoryList != null && mSearchHistoryList.size() > 0) {
                mView.refreshSearchHistory(mSearchHistoryList);
            }
        }
    }

    // 更新本地搜索历史
    @Override
    public void addOrUpdateSearchKeyword(String keyword) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        // Removing first prevents duplicates, so a repeated keyword moves to the front: [b, a, c]
        // plus a gives [a, b, c].
        mSearchHistoryList.remove(keyword);
        mSearchHistoryList.add(0, keyword);
        // Trimming one item is enough because each call grows the list by at most one, so an
        // eleventh keyword drops the oldest and the list stays at ten.
        if (mSearchHistoryList.size() > 10) {
            mSearchHistoryList.remove(mSearchHistoryList.size() - 1);
        }
        // The whole list is rewritten on every addition, and the view is not refreshed here.
        String historyListJson = JsonUtil2.toJson(mSearchHistoryList);
        PreferenceHelper.getInstance().putString("store_service_history_list", historyListJson);
    }

    // 清除搜索栏搜索历史
    @Override
    public void clearHistory() {
        if (mView == null) {
            return;
        }
        // Clearing an already empty list does nothing, not even a view refresh; otherwise the
        // stored value is overwritten with an empty string.
        if (mSearchHistoryList != null && mSearchHistoryList.size() != 0) {
            mSearchHistoryList.clear();
            PreferenceHelper.getInstance().putString("store_service_history_list", "");
            mView.refreshSearchHistory(mSearchHistoryList);
        }
    }

    // 搜索结果
    @Override
    public void search(String query, boolean isRefresh) {
        if (mView == null) {
            return;
        }
        ServicePostSearchEntity postSearchEntity = new ServicePostSearchEntity();
        postSearchEntity.query = query;
        // Every search sends page size 20 and the same fuzzy filter.
        postSearchEntity.cnt = 20;
        postSearchEntity.fuzzy = "channel:FWGW";
        if (isRefresh) {
            mPos = 0;
        } else {
            // Load-more advances one page, so after a refresh at 0 the next two loads request pos
            // 20 and then 40.
            mPos = mPos + postSearchEntity.cnt;
        }
        postSearchEntity.pos = mPos;
        mDataSource.search(postSearchEntity,
                new PosListCallback<ServiceSearchEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (mView != null) {
                            mView.showEmptyView();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (mView != null) {
                            mView.showErrorView(isRefresh, msg);
                        }
                        // The rollback keeps mPos on the last loaded page: a failed load at 40
                        // returns to 20, so a retry asks for 40 again; the literal 20 matches cnt.
                        mPos = isRefresh ? 0 : mPos - 20;
                    }

                    @Override
                    public void onSuccess(List<ServiceSearchEntity> bannerEntity,
                            StoreCntPosListDataEntity entity) {
                        if (mView == null) {
                            return;
                        }
                        if (bannerEntity != null && bannerEntity.size() > 0) {
                            for (ServiceSearchEntity searchEntity : bannerEntity) {
                                // Each result is stamped with the queryId of its response.
                                searchEntity.queryId = entity.queryId;
                            }
                        }

                        // hasNextPage controls whether more can be loaded; a refresh shows the
                        // count only when it is positive and replaces the list, while load-more
                        // appends.
                        mView.showSuccessView(isRefresh, entity.hasNextPage());
                        if (isRefresh) {
                            if (entity.resultCount > 0) {
                                mView.refreshResultCount(true, String.valueOf(entity.resultCount));
                            }
                            mView.refreshList(bannerEntity);
                        } else {
                            mView.loadList(bannerEntity);
                        }
                    }
                });
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new ServiceSearchDataSource();
    }
}
