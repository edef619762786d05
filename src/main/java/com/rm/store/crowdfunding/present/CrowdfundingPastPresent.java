/*
 * Loads past crowdfunding projects page by page. mPage holds the page number: a refresh sets it to
 * 1, a load-more adds 1, a failure rolls it back, and a success takes the page number the server
 * reports. A refresh replaces the view's list and a load-more appends to it, and hasNextPage tells
 * the view whether it can load more.
 */
package com.rm.store.crowdfunding.present;

import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.crowdfunding.contract.CrowdfundingPastContract;
import com.rm.store.crowdfunding.model.data.CrowdfundingPastDataSource;
import com.rm.store.crowdfunding.model.entity.CrowdfundingPastEntity;

import java.util.List;

import app.api.StoreListCallback;

/**
 * CrowdfundingPast 逻辑处理层
 */
public class CrowdfundingPastPresent extends CrowdfundingPastContract.Present {

    /**
     * 当前页数
     */
    private int mPage;

    public CrowdfundingPastPresent(CrowdfundingPastContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new CrowdfundingPastDataSource();
    }

    @Override
    public void getData(final boolean refresh) {
        if (mView == null) {
            return;
        }
        // The page number changes before the request is sent, so a failure has to undo the change.
        if (refresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        mDataSource.getData(mPage, new StoreListCallback<CrowdfundingPastEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart shows the empty view for every request, refreshes and load-mores alike.
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                if (mView != null) {
                    // 刷新失败回到第一页，加载更多失败则回退页码
                    mPage = refresh ? 1 : mPage - 1;
                    mView.showErrorView(refresh, errorMsg);
                }
            }

            @Override
            public void onSuccess(List<CrowdfundingPastEntity> list, StoreListDataEntity data) {
                if (mView == null) {
                    return;
                }
                // data is used without a null check, so this path expects the dispatcher to always
                // supply the list metadata.
                mView.showSuccessView(refresh, data.hasNextPage());
                // The page number the server reports replaces the local count, so the next
                // load-more continues from the page the server actually returned.
                mPage = data.pageNum;
                if (refresh) {
                    mView.refreshList(list);
                } else {
                    mView.loadList(list);
                }
            }
        });
    }
}
