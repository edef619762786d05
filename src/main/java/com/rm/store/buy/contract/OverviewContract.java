/*
 * Declares the MVP parts of an overview list: a search string and an effect value go in, and a
 * list of type strings comes back to the view.
 */
package com.rm.store.buy.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;

import java.util.List;

/**
 * 概览 contract
 */
public interface OverviewContract {
    /**
     * Declares nothing beyond the base data source.
     */
    interface DataSource extends BaseDataSource {
    }

    interface View extends BaseRefreshView<Void> {
        /**
         * Receives a list of type strings for the view to show.
         */
        void refreshData(List<String> types);
    }

    abstract class Present extends BasePresenter<OverviewContract.View, OverviewContract.DataSource> {
        public Present(View view) {
            super(view);
        }

        /**
         * Both arguments are strings.
         */
        public abstract void getOverviewList(String searchContent, String effect);
    }
}
