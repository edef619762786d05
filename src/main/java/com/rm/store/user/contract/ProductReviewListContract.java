/*
 * Declares a small MVP contract for the product review list. The View is a BaseRefreshLoadView of
 * ReviewsEntity with no added methods, and the presenter's getSkuInfos has a data-source twin that
 * answers with a StoreResponseEntity through a callback.
 */
package com.rm.store.user.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.ReviewsEntity;

import app.api.ResultCallback;

/**
 * 评论列表页契约类
 */
public interface ProductReviewListContract {

    /**
     * Adds nothing to BaseRefreshLoadView, so the view offers only what it inherits.
     */
    interface View extends BaseRefreshLoadView<ReviewsEntity> {

    }

    /**
     * getSkuInfos loads product info for the reviewed order.
     */
    abstract class Presenter extends BasePresenter<View, DataSource> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * 获取商品信息
         */
        public abstract void getSkuInfos(int source, String orderNo);
    }

    /**
     * Passes source and orderNo straight through from the presenter.
     */
    interface DataSource extends BaseDataSource {

        void getSkuInfos(int source, String orderNo, ResultCallback<StoreResponseEntity> callback);
    }
}
