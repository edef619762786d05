/*
 * Drives paging for the video list. getListData keeps a page counter, asks DiscoverVideoDataSource
 * for that page and routes empty, error and success outcomes to the view. Refresh results replace
 * the list and later pages are appended. A bus subscription made in initDisposable scrolls the
 * list to the top when the tab is clicked again, and onDestroy disposes it.
 */
package com.rm.community.discover.present;

import androidx.lifecycle.LifecycleOwner;

import com.lanmenix.base.bus.RxBus;
import com.rm.community.app.entity.CommunityListDataEntity;
import com.rm.community.common.entity.CommunityRecommendContentEntity;
import com.rm.community.discover.contract.DiscoverVideoContract;
import com.rm.community.discover.model.data.DiscoverVideoDataSource;

import io.reactivex.disposables.Disposable;

import java.util.List;

import com.rm.community.app.callback.ListCallback;

/**
 * 发现tab - 视频  Present实现类
 */
public class DiscoverVideoPresent extends DiscoverVideoContract.Present {
    /**
     * Last page requested or confirmed by the server; it is reset to 1 on refresh.
     */
    private int mPage;
    private Disposable mTabBtnClickAgainDisposable;

    public DiscoverVideoPresent(DiscoverVideoContract.View view) {
        super(view);
    }

    @Override
    public void getListData(final boolean isRefresh) {
        if (mView == null) {
            return;
        }

        // A refresh restarts at page 1, while load-more advances the counter before the request,
        // so 3 becomes 4.
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }

        mDataSource.getData(mPage, new ListCallback<CommunityRecommendContentEntity>() {
            @Override
            public void onEmpty() {
                super.onEmpty();
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                if (mView != null) {
                    // 回退页码
                    if (!isRefresh) {
                        // Undoes the increment so the next load-more retries the same page. A
                        // failed request for page 4 leaves mPage at 3.
                        mPage--;
                    }
                    mPage = isRefresh ? 1 : mPage;

                    mView.showErrorView(isRefresh, error);
                }
            }

            @Override
            public void onSuccess(List<CommunityRecommendContentEntity> data,
                                       CommunityListDataEntity communityListDataEntity) {
                if (mView == null) {
                    return;
                }

                List<CommunityRecommendContentEntity> entities = data;

                // 更新分页
                mPage = communityListDataEntity.currentPage;

                mView.showSuccessView(isRefresh, communityListDataEntity.hasNextPage());

                if (isRefresh) {
                    mView.refreshList(entities);
                    // A successful refresh also posts a bus key, so other listeners learn that the
                    // first page arrived.
                    RxBus.getInstance().postKey("community_discover_video_tab_data_get_success");
                } else {
                    mView.loadList(entities);
                }
            }
        });
    }

    @Override
    public void initDisposable() {
        mTabBtnClickAgainDisposable =
                RxBus.getInstance().subscribeKeyType(
                        "store_main_tab_btn_click_again", Integer.class, data -> {
                            // Only the value 2 from the tab re-click event scrolls this list;
                            // other values are ignored.
                            if (mView != null && data == 2) {
                                mView.setListViewToTop();
                            }
                        }, throwable -> {

                        });
    }

    @Override
    protected void initModel() {
        super.initModel();
        // mDataSource is assigned here, after the superclass's model setup has run.
        mDataSource = new DiscoverVideoDataSource();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().disposeAll(mTabBtnClickAgainDisposable);
    }
}
