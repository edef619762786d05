/*
 * Defines the contract for the ranking tab screen: the presenter asks its data source for tab
 * info, and the view receives a list of tabs plus an expand or collapse flag.
 */
package com.rm.store.ranking.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.ranking.model.entity.RankingTabEntity;

import java.util.List;

import app.api.ResultCallback;

public interface RankingContract {

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View View) {
            super(View);
        }

        /**
         * Implementations fetch tabs through the data source and push the outcome to the view.
         */
        public abstract void getTabInfo();
    }

    interface DataSource extends BaseDataSource {

        void getTabInfo(ResultCallback<StoreResponseEntity> callback);
    }

    interface View extends BaseRefreshView<List<RankingTabEntity>> {

        /**
         * The presenter calls this when an expand event arrives on the bus.
         */
        void setExpand(boolean isExpand);
    }
}
