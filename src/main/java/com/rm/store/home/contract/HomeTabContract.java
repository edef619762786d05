/*
 * Declares a small MVP contract for one home tab's paged list of HomeTabItemEntity: a view with
 * only the inherited refresh and load behavior, one data source call and one presenter call.
 */
package com.rm.store.home.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.home.model.entity.HomeTabItemEntity;

import app.api.StoreListCallback;

/**
 * 首页tab列表结构化规则
 */
public interface HomeTabContract {
    interface View extends BaseRefreshLoadView<HomeTabItemEntity> {

    }

    interface DataSource extends BaseDataSource {

        /**
         * 获取首页tab列表内容
         *
         * @param pageIndex
         * @param tabId
         * @param callback
         */
        void getList(int pageIndex, String tabId, StoreListCallback<HomeTabItemEntity> callback);
    }

    /**
     * getList takes a refresh flag where the data source needs a page index, so the subclass
     * decides which page to request for the given tabId.
     */
    abstract class Present extends BasePresenter<HomeTabContract.View, HomeTabContract.DataSource> {
        public Present(HomeTabContract.View baseView) {
            super(baseView);
        }

        /**
         * 获取首页tab列表内容
         *
         * @param refresh 是否为刷新
         * @param tabId
         */
        public abstract void getList(boolean refresh, String tabId);
    }
}
