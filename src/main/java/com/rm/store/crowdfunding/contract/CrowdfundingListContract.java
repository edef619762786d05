/*
 * Defines the contract for the crowdfunding home screen in a data-source, view and presenter
 * split. The data source hands back raw StoreResponseEntity results, and the presenter parses them
 * into CrowdfundingListEntity rows for the view. The presenter also runs a countdown that
 * repeatedly asks the view to redraw a range of rows.
 */
package com.rm.store.crowdfunding.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.crowdfunding.model.entity.CrowdfundingListEntity;

import app.api.ResultCallback;

/**
 * CrowdfundingList功能相关契约类
 */
public interface CrowdfundingListContract {

    /**
     * Each method takes a ResultCallback and reports its result through that callback rather than
     * by returning a value.
     */
    interface DataSource extends BaseDataSource {
        /**
         * 获取众筹列表
         */
        void getList(ResultCallback<StoreResponseEntity> callback);

        /**
         * 获取Recommend 推荐商品列表
         */
        void getRecommends(int scene, ResultCallback<StoreResponseEntity> callback);
    }

    /**
     * The countdown calls notifyItemRangeChanged on every tick and once more when it finishes, so
     * only the ongoing rows are redrawn, not the whole list.
     */
    interface View extends BaseRefreshLoadView<CrowdfundingListEntity> {
        /**
         * 通知数据范围改变
         */
        void notifyItemRangeChanged(int positionStart, int itemCount);
    }

    /**
     * stopCountDownTime has to be safe to call when no timer is running, because getList and
     * startCountDownTime call it first.
     */
    abstract class Present extends BasePresenter<CrowdfundingListContract.View, CrowdfundingListContract.DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * 刷新整个列表
         */
        public abstract void getList();

        /**
         * 刷新推荐列表
         */
        public abstract void getRecommends();

        /**
         * 开启倒计时
         */
        public abstract void startCountDownTime(long millisInFuture);

        /**
         * 停止倒计时
         */
        public abstract void stopCountDownTime();
    }

}
