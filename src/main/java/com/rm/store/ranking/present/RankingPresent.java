/*
 * Loads the ranking tabs and keeps the view's expanded state in sync with a bus event. The
 * constructor subscribes to the "store_ranking_select_spu_expand" Boolean key, getTabInfo requests
 * tabs through RankingDataSource and maps the outcome onto the view's empty, error and success
 * states, and onDestroy disposes the subscription.
 */
package com.rm.store.ranking.present;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.ranking.contract.RankingContract;
import com.rm.store.ranking.model.data.RankingDataSource;
import com.rm.store.ranking.model.entity.RankingTabEntity;

import app.api.ResultCallback;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class RankingPresent extends RankingContract.Present {

    /**
     * Bus subscription opened in the constructor and released in onDestroy.
     */
    private Disposable mRankingDisposable;

    public RankingPresent(RankingContract.View View) {
        super(View);
        // Subscribing here forwards expand events from the moment the presenter exists until
        // onDestroy.
        initRxBus();
    }

    private void initRxBus() {
        mRankingDisposable = RxBus.getInstance().subscribeKeyType("store_ranking_select_spu_expand", Boolean.class, isExpand -> {
            // Null payloads are ignored, and bus errors are dropped by the empty error handler.
            if (mView != null && isExpand != null) {
                mView.setExpand(isExpand);
            }
        }, throwable -> {

        });
    }

    @Override
    public void getTabInfo() {
        // Without a view there is nothing to update, so no request is made.
        if (mView == null) {
            return;
        }
        mDataSource.getTabInfo(new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                // The empty view is shown as soon as the request starts.
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (mView != null) {
                    mView.showErrorView(message);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity storeResponse) {
                if (mView == null) {
                    return;
                }
                // A missing response or blank data string counts as an error; a parse yielding no
                // tabs shows the empty view instead.
                if (storeResponse == null || TextUtils.isEmpty(storeResponse.getStringData())) {
                    mView.showErrorView("unknown error");
                    return;
                }

                List<RankingTabEntity> rankingTabEntityList = JsonUtil2.fromJsonArray(storeResponse.getStringData(), RankingTabEntity.class);
                if (rankingTabEntityList == null || rankingTabEntityList.size() == 0) {
                    mView.showEmptyView();
                    return;
                }

                mView.showSuccessView();
                mView.refreshData(rankingTabEntityList);
            }
        });
    }

    @Override
    protected void initModel() {
        super.initModel();
        // getTabInfo relies on the data source set here.
        mDataSource = new RankingDataSource();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().disposeAll(mRankingDisposable);
    }
}
