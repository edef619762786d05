/*
 * Declares a small MVP contract in which the presenter's getOrderCount goes to a data source whose
 * callback is typed to MyOrderCountEntity, and the View receives that entity through
 * refreshOrderCount.
 */
package com.rm.store.user.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.rm.store.user.model.entity.MyOrderCountEntity;

import app.api.ResultCallback;

/**
 * 我的订单列表契约类
 */
public interface MyOrderListContract {

    interface View extends BaseView {

        void refreshOrderCount(MyOrderCountEntity orderCountEntity);
    }

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * 获取我的订单数量
         */
        public abstract void getOrderCount();
    }

    interface DataSource extends BaseDataSource {

        void getOrderCount(ResultCallback<MyOrderCountEntity> callback);
    }
}
