/*
 * Paged loader for one home category. getList sends the page number and tab id to
 * HomeTabDataSource and routes the result to the view as empty, error, a replaced list or an
 * appended page.
 */
package com.rm.store.home.present;

import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.home.contract.HomeTabContract;
import com.rm.store.home.model.data.HomeTabDataSource;
import com.rm.store.home.model.entity.HomeTabItemEntity;

import java.util.List;

import app.api.StoreListCallback;

/**
 * 首页商品分类tab的分页列表
 */
public class HomeTabPresent extends HomeTabContract.Present {

    /**
     * One-based page number of the last request, shared across refresh and load-more calls.
     */
    private int mPage = 1;

    public HomeTabPresent(HomeTabContract.View baseView) {
        super(baseView);
        mDataSource = new HomeTabDataSource();
    }

    @Override
    public void getList(boolean refresh, String tabId) {
        if (mView == null) {
            return;
        }
        // A load-more asks for the next page; a failed one goes back to the page it had.
        mPage = refresh ? 1 : mPage + 1;
        if (refresh) {
            mView.showLoadingView();
        }
        mDataSource.getList(mPage, tabId, new StoreListCallback<HomeTabItemEntity>() {
            @Override
            public void onFailure(String errorMsg) {
                if (mView == null) {
                    return;
                }
                // Undoes the increment made above: a failed load of page 3 sets mPage back to 2,
                // so the next load-more asks for 3 again.
                mPage = refresh ? 1 : mPage - 1;
                mView.showErrorView(refresh, errorMsg);
            }

            @Override
            public void onSuccess(List<HomeTabItemEntity> data, StoreListDataEntity dataEntity) {
                if (mView == null) {
                    return;
                }
                // Only a refresh can end in the empty view; an empty load-more page still passes
                // hasNextPage on (false when dataEntity is null) and appends nothing.
                if (refresh && (data == null || data.isEmpty())) {
                    mView.showEmptyView();
                    return;
                }
                mView.showSuccessView(refresh, dataEntity != null && dataEntity.hasNextPage());
                if (refresh) {
                    mView.refreshList(data);
                } else {
                    mView.loadList(data);
                }
            }
        });
    }
}
