/*
 * Defines the contract for one ranking list: the presenter requests items for a ranking type
 * through the data source, and the view is refreshed with the resulting item list.
 */
package com.rm.store.ranking.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.ranking.model.entity.RankingItemEntity;

import java.util.List;

import app.api.ResultCallback;

public interface RankingListContract {

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View View) {
            super(View);
        }

        /**
         * rankingType picks which ranking to load; the data source rejects an empty one.
         */
        public abstract void getList(String rankingType);
    }

    interface DataSource extends BaseDataSource {

        void getList(String rankingType, ResultCallback<StoreResponseEntity> callback);
    }

    interface View extends BaseRefreshView<List<RankingItemEntity>> {

    }
}
