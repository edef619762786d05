/*
 * Declares the MVP contract for a paged list of recommended content entities. The View refreshes
 * or loads entries and can scroll to top; Present loads list data on refresh or load; DataSource
 * fetches a numbered page.
 */
package com.rm.community.discover.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.community.common.entity.CommunityRecommendContentEntity;

import com.rm.community.app.callback.ListCallback;

public interface DiscoverVideoContract {
    interface View extends BaseRefreshLoadView<CommunityRecommendContentEntity> {
        void setListViewToTop();
    }

    abstract class Present extends BasePresenter<DiscoverVideoContract.View,DiscoverVideoContract.DataSource> {
        public Present(DiscoverVideoContract.View view) {
            super(view);
        }

        @Override
        public abstract void initDisposable();

        public abstract void getListData(boolean isRefresh);
    }

    interface DataSource extends BaseDataSource {
        /**
         * Results arrive through the callback, not a return value, so the fetch may complete
         * later.
         */
        void getData(int page,ListCallback<CommunityRecommendContentEntity> callback);
    }
}
