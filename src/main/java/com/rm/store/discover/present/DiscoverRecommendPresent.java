/*
 * Loads the recommend list for an activity one page at a time. getListData keeps a 1-based page
 * counter, asks DiscoverRecommendDataSource for that page, and gives the view either a fresh list
 * or a page to append. A successful refresh also posts store_recommend_video_tab_data_get_success
 * on RxBus. initDisposable listens for the main tab re-click key to scroll the list to the top,
 * and onDestroy disposes that subscription.
 */
package com.rm.store.discover.present;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.lanmenix.base.bus.RxBus;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.discover.contract.DiscoverRecommendContract;
import com.rm.store.discover.model.data.DiscoverRecommendDataSource;
import com.rm.store.toybrick.model.entity.ToyBrickEntity;

import app.api.StoreListCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class DiscoverRecommendPresent extends DiscoverRecommendContract.Present {
    private int mPage;

    private Disposable mTabBtnClickAgainDisposable;

    public DiscoverRecommendPresent(DiscoverRecommendContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new DiscoverRecommendDataSource();
    }

    @Override
    public void getListData(String activityId, boolean refresh) {
        if (mView == null) {
            return;
        }
        // Refresh restarts at page 1; load-more moves the counter forward before the request, e.g.
        // from 2 to 3.
        if (refresh) {
            mPage = 1;
        } else {
            mPage += 1;
        }
        mDataSource.getData(activityId, mPage, new StoreListCallback<ToyBrickEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                if (mView != null) {
                    // Rolls the counter back on failure, so after a failed load-more of page 3 it
                    // is 2 again and the next load-more retries page 3.
                    mPage = refresh ? 1 : mPage - 1;
                    mView.showErrorView(refresh, errorMsg);
                }
            }

            @Override
            public void onSuccess(List<ToyBrickEntity> list, StoreListDataEntity storeListDataEntity) {
                if (mView == null) {
                    return;
                }
                // The server's pageNum replaces the local counter, keeping later load-more
                // requests in step with what was actually returned.
                mPage = storeListDataEntity.pageNum;
                mView.showSuccessView(refresh, storeListDataEntity.hasNextPage());
                if (refresh) {
                    mView.refreshList(list);
                    // Posted only after a refresh succeeds, never after an appended page.
                    RxBus.getInstance().postKey("store_recommend_video_tab_data_get_success");
                } else {
                    mView.loadList(list);
                }
            }
        });
    }

    @Override
    public void initDisposable() {
        mTabBtnClickAgainDisposable = RxBus.getInstance().subscribeKeyType("store_main_tab_btn_click_again", Integer.class, new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (mView == null) {
                    return;
                }
                // Only the value 2 scrolls the list; any other tab value is ignored.
                if (integer.intValue() == 2) {
                    mView.setListViewToTop();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().disposeAll(mTabBtnClickAgainDisposable);
    }

}
