/*
 * Defines the contract for the paged list of past crowdfunding projects. The presenter keeps the
 * page number, and the data source fetches one page of CrowdfundingPastEntity items for it.
 */
package com.rm.store.crowdfunding.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.crowdfunding.model.entity.CrowdfundingPastEntity;

import app.api.StoreListCallback;

/**
 * CrowdfundingPast功能相关契约类
 */
public interface CrowdfundingPastContract {

    interface DataSource extends BaseDataSource {
        /**
         * The page numbers start at 1, the value the presenter sends on a refresh.
         */
        void getData(int page, StoreListCallback<CrowdfundingPastEntity> callback);
    }

    interface View extends BaseRefreshLoadView<CrowdfundingPastEntity> {
    }

    abstract class Present extends BasePresenter<CrowdfundingPastContract.View, CrowdfundingPastContract.DataSource> {

        public Present(View view) {
            super(view);
        }


        /**
         * When refresh is true, loading starts again at page 1; when it is false, the next page is
         * loaded.
         */
        public abstract void getData(boolean refresh);
    }

}
