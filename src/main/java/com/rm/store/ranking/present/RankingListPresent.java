/*
 * Loads one ranking's items for the view: getList asks the data source, then maps the callback's
 * outcomes onto the view's empty, error and success states. initModel supplies the
 * RankingListDataSource that getList relies on. Each callback checks mView again because results
 * arrive after getList returns.
 */
package com.rm.store.ranking.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.ranking.contract.RankingListContract;
import com.rm.store.ranking.model.data.RankingListDataSource;
import com.rm.store.ranking.model.entity.RankingItemEntity;

import java.util.List;

import app.api.ResultCallback;

public class RankingListPresent extends RankingListContract.Present {

    public RankingListPresent(RankingListContract.View View) {
        super(View);
    }

    @Override
    public void getList(String rankingType) {
        // Without a view there is nothing to update, so no request is made.
        if (mView == null) {
            return;
        }
        mDataSource.getList(rankingType, new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                // The empty view is shown as soon as the request starts, before any data arrives.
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
                // A missing response or a blank data string is treated as an error, not as an
                // empty list.
                if (storeResponse == null || TextUtils.isEmpty(storeResponse.getStringData())) {
                    mView.showErrorView("unknown error");
                    return;
                }

                List<RankingItemEntity> rankingTabEntityList = JsonUtil2.fromJsonArray(storeResponse.getStringData(), RankingItemEntity.class);
                // A body that parses to null or to zero items shows the empty view.
                if (rankingTabEntityList == null || rankingTabEntityList.size() == 0) {
                    mView.showEmptyView();
                    return;
                }

                // The success state is set before the items are handed to the view.
                mView.showSuccessView();
                mView.refreshData(rankingTabEntityList);
            }
        });
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new RankingListDataSource();
    }
}
