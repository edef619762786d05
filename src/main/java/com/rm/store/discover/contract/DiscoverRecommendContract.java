package com.rm.store.discover.contract;

import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.toybrick.model.data.ToyBrickDataSource;
import com.rm.store.toybrick.model.entity.ToyBrickEntity;

import app.api.StoreListCallback;

/**
 * 发现-推荐
 *
 */
public interface DiscoverRecommendContract {

    /**
     * Presenter for the recommend tab; paging is driven by the refresh flag of getListData.
     */
    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View mView) {
            super(mView);
        }


        /**
         * 获取数据
         *
         * @param activityId 活动id
         * @param refresh    是否为刷新
         */
        public abstract void getListData(String activityId, boolean refresh);

        @Override
        public abstract void initDisposable();
    }


    /**
     * Abstract class, not an interface, so implementations inherit the toy brick request helpers
     * of ToyBrickDataSource.
     */
    abstract class DataSource extends ToyBrickDataSource {

        /**
         * 获取积木数据
         *
         * @param activityId 活动id
         * @param page       页码
         * @param callback   回调数据
         */
        public abstract void getData(String activityId, int page, StoreListCallback<ToyBrickEntity> callback);
    }

    /**
     * Adds a scroll-to-top hook to the standard refresh and load-more view.
     */
    interface View extends BaseRefreshLoadView<ToyBrickEntity> {

        /**
         * 列表滚动到顶部
         */
        void setListViewToTop();
    }

}
