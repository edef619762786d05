/*
 * Declares the contract for service search: the View shows suggested terms, a result count, search
 * history and pages of results, while the presenter runs searches and manages history. Only
 * searching and suggestions go through the DataSource; the history methods have no counterpart in
 * it.
 */
package com.rm.store.service.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.service.model.entity.ServiceItemEntity;
import com.rm.store.service.model.entity.ServicePostSearchEntity;
import com.rm.store.service.model.entity.ServiceSearchEntity;

import java.util.List;

import app.api.PosListCallback;
import app.api.ResultCallback;

public interface ServiceSearchContract {

    interface View extends BaseRefreshLoadView<ServiceSearchEntity> {


        /**
         * 刷新搜索框内数据
         */
        void refreshSearchBar(List<ServiceItemEntity> mDefaultSearchEntityList);

        /**
         * 刷新搜索结果条数
         */
        void refreshResultCount(boolean isVisible, String resultCount);

        /**
         * 刷新查询历史记录
         */
        void refreshSearchHistory(List<String> mSearchHistoryList);
    }

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View iView) {
            super(iView);
        }

        /**
         * 开始搜索
         */
        public abstract void search(String keyWord, boolean isRefresh);

        /**
         * 获取推荐搜索内容
         */
        public abstract void getSearchBar();

        /**
         * 获取搜索历史
         */
        public abstract void getSearchHistory();

        /**
         * 清除搜索记录
         */
        public abstract void clearHistory();

        /**
         * 添加或更新搜索记录
         */
        public abstract void addOrUpdateSearchKeyword(String keyWord);
    }

    interface DataSource extends BaseDataSource {

        /**
         * Takes a request entity rather than the raw keyword, so the presenter has to build the
         * search request before calling; results come back through a PosListCallback.
         */
        void search(ServicePostSearchEntity searchEntity, PosListCallback<ServiceSearchEntity> callback);

        void getSearchBar(ResultCallback<List<ServiceItemEntity>> callback);
    }
}
