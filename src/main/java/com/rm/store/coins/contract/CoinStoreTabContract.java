/*
 * MVP contract for one coin store tab: the data source posts a string parameter map and answers
 * through a list callback of CoinStoreEntity, and the view supports both refresh and load-more.
 */
package com.rm.store.coins.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.coins.model.entity.CoinStoreEntity;
import com.rm.store.coins.model.entity.SortType;

import java.util.HashMap;

import app.api.StoreListCallback;

public interface CoinStoreTabContract {
    interface DataSource extends BaseDataSource {

        /**
         * Implementations may return without invoking the callback at all: CoinStoreTabDataSource
         * does so when the callback is null or params is null or empty.
         */
        void getCoinStoreList(HashMap<String, String> params, StoreListCallback<CoinStoreEntity> callback);
    }

    interface View extends BaseRefreshLoadView<CoinStoreEntity> {
    }

    abstract class Present extends BasePresenter<View, DataSource> {
        public Present(View view) {
            super(view);
        }

        /**
         * isRefresh selects replacing the list instead of appending a further page; categoryCode
         * and sortType pick the tab's content.
         */
        public abstract void getCoinStoreList(boolean isRefresh, String categoryCode, SortType sortType);
    }
}
