/*
 * Loads data for the coin store screen: the list of category names and the title background image.
 * Category names come from CoinStoreDataSource as a JSON array of strings. A missing response or
 * an empty result shows the empty view, and a failure shows the error view. The title image is
 * read from the coins page config by finding its topBanner section.
 */
package com.rm.store.coins.present;

import android.text.TextUtils;

import app.api.ResultCallback;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.coins.contract.CoinStoreContract;
import com.rm.store.coins.model.data.CoinDataSource;
import com.rm.store.coins.model.data.CoinStoreDataSource;
import com.rm.store.coins.model.entity.RmCoinsEntity;

import java.util.List;

public class CoinStorePresent extends CoinStoreContract.Present {

    public CoinStorePresent(CoinStoreContract.View mView) {
        super(mView);
        // Category requests go through this data source; the title image request uses a separate
        // CoinDataSource.
        mDataSource = new CoinStoreDataSource();
    }

    @Override
    public void getCategoryList() {
        if (mView == null) {
            return;
        }
        mDataSource.getCategoryList(new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    // Shows the empty view as soon as the request starts, before any result
                    // arrives.
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                super.onFailure(errorMessage);
                if (mView == null) {
                    return;
                }
                mView.showErrorView(errorMessage);
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    // Calling onStart here makes a missing payload end in the same empty view as
                    // an empty list or the start of the request.
                    onStart();
                    return;
                }
                // The payload is a JSON array of plain strings, passed to the view as category
                // names.
                List<String> categoryList = JsonUtil2.fromJsonArray(data.getStringData(), String.class);
                if (categoryList == null || categoryList.isEmpty()) {
                    onStart();
                } else {
                    mView.refreshData(categoryList);
                }
            }
        });
    }

    @Override
    public void getTitleBackgroundImg() {
        if (mView == null) {
            return;
        }
        // A new data source is made on each call, and the whole coins page config is loaded only
        // to read its banner image.
        CoinDataSource dataSource = new CoinDataSource();
        dataSource.getCoinData(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    return;
                }
                List<RmCoinsEntity> coinsList = JsonUtil2.fromJsonArray(data.getStringData(), RmCoinsEntity.class);
                // Takes the first topBanner entry with a non-empty titleImg and stops there; if no
                // entry matches, the view is not called.
                for (RmCoinsEntity coinsEntity : coinsList) {
                    if (coinsEntity.tabCode.equals(RmCoinsEntity.TYPE_TOP_BANNER) && coinsEntity.common != null && !TextUtils.isEmpty(coinsEntity.common.titleImg)) {
                        mView.refreshTitleBackgroundImg(coinsEntity.common.titleImg);
                        return;
                    }
                }
            }
        });
    }
}
