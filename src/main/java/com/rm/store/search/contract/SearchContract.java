/*
 * Defines the search screen's MVP contract: View receives refreshed lists and state, Present
 * declares the actions the screen triggers, and DataSource declares the asynchronous requests
 * behind them. BasePresenter ties a View to a DataSource. Every Present method returns nothing and
 * reports through View's refresh methods, except getSearchHistoryList, which returns its list
 * directly.
 */
package com.rm.store.search.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.search.model.entity.SearchCategoryLabelEntity;
import com.rm.store.search.model.entity.SearchHotListEntity;
import com.rm.store.search.model.entity.SearchListEntity;
import com.rm.store.search.model.entity.SearchPostEntity;
import com.rm.store.search.model.entity.SearchRecommendEntity;
import com.rm.store.search.model.entity.SearchRelateEntity;
import com.rm.store.search.model.entity.SearchSortType;

import java.util.List;

import app.api.ResultCallback;
import app.api.StoreListCallback;

/**
 * 搜索页面
 */
public interface SearchContract {

    /**
     * Search results use the SearchListEntity type of the base refresh-and-load view; the methods
     * below update the other parts of the page.
     */
    interface View extends BaseRefreshLoadView<SearchListEntity> {

        /**
         * 刷新搜索历史
         */
        void refreshSearchHistory(List<String> historyList);

        /**
         * 刷新 搜索关联词列表
         */
        void refreshSearchRelated(List<SearchRelateEntity> searchRelateEntityList);

        /**
         * 刷新热搜榜列表
         */
        void refreshHotSearch(List<SearchHotListEntity> hotListEntities);

        /**
         * 刷新分类标签列表
         */
        void refreshSearchCategoryLabel(List<SearchCategoryLabelEntity> searchCategoryLabelEntities);

        /**
         * 刷新商品对比按钮状态显示
         */
        void refreshCompareSwitch(boolean isOpenCompare);
    }

    /**
     * The presenter's getSearchResultV2 takes keyword, sort and categories separately, while the
     * data source takes a single SearchPostEntity, so an implementation must pack them into one
     * request.
     */
    abstract class Present extends BasePresenter<SearchContract.View, SearchContract.DataSource> {

        /**
         * Only the view is passed here; the presenter's data source is supplied elsewhere.
         */
        public Present(SearchContract.View rootView) {
            super(rootView);
        }

        /**
         * 获取搜索历史关键词列表
         */
        public abstract List<String> getSearchHistoryList();

        /**
         * 获取搜索历史关键词列表
         */
        public abstract void getSearchHistory();

        /**
         * 添加或更新搜索关键词
         */
        public abstract void addOrUpdateSearchKeyword(String searchKey);

        /**
         * 清除搜索历史关键词
         */
        public abstract void clearHistory();

        /**
         * 获取关联词列表
         */
        public abstract void getSearchRelated(String keywords);

        /**
         * 获取热搜榜列表
         */
        public abstract void getHotWords();

        /**
         * 获取搜索分类标签
         */
        public abstract void getSearchCategoryLabel();

        /**
         * 获取搜索对比商品开关
         */
        public abstract void getSearchCompareSwitch();

        /**
         * 获取商品搜索结果（v2）
         *
         * @param isRefresh    是否是刷新请求
         * @param keyWord      搜索关键词
         * @param sortType     排序实体
         * @param categoryList 分类列表
         */
        public abstract void getSearchResultV2(boolean isRefresh, String keyWord, SearchSortType sortType, List<SearchCategoryLabelEntity> categoryList);

        /**
         * 推荐商品列表
         */
        public abstract void getRecommends();

        /**
         * 热门推荐
         */
        public abstract void getHotTopRecommend();
    }

    /**
     * Results arrive through callbacks rather than return values. Most methods deliver a generic
     * StoreResponseEntity, but search results use StoreListCallback of SearchListEntity and the
     * top recommendation uses a callback typed to SearchRecommendEntity.
     */
    interface DataSource extends BaseDataSource {

        /**
         * 获取热搜榜列表
         */
        void getSearchHotWord(ResultCallback<StoreResponseEntity> callback);

        /**
         * 获取关联词列表
         */
        void getSearchRelated(String keywords, ResultCallback<StoreResponseEntity> callback);

        /**
         * 获取搜索分类标签
         */
        void getSearchCategoryLabel(ResultCallback<StoreResponseEntity> callback);

        /**
         * 获取搜索对比商品开关
         */
        void getSearchCompareSwitch(ResultCallback<StoreResponseEntity> callback);

        /**
         * 获取商品搜索结果（v2）
         */
        void getSearchResultV2(SearchPostEntity searchPostEntity, StoreListCallback<SearchListEntity> callback);

        /**
         * 推荐商品列表接口
         */
        void getRecommendList(ResultCallback<StoreResponseEntity> callback);

        /**
         * 热门推荐
         */
        void getTopRecommend(ResultCallback<SearchRecommendEntity> callback);
    }
}
