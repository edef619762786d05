/*
 * Declares the MVP contract for the event-message screen: a presenter that loads the list, marks
 * one message read and marks all read; a data source that does the same work through callbacks;
 * and a view that shows the results. The presenter is built with its view and is typed to the View
 * and DataSource declared here.
 */
package com.rm.store.message.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.message.model.entity.MessageEventEntity;
import com.rm.store.message.model.entity.MessageEventStateEntity;

import java.util.List;

import app.api.ResultCallback;

public interface MessageEventContract {
    abstract class Present extends BasePresenter<View, DataSource> {
        public Present(View view) {
            super(view);
        }

        /**
         * 获取消息列表
         */
        public abstract void getMessagesList();

        /**
         * 读取消息
         */
        public abstract void readMessage(String id);

        /**
         * 全部消息已读
         */
        public abstract void getAllReadState();
    }

    /**
     * Each call reports through a ResultCallback rather than a return value.
     */
    interface DataSource extends BaseDataSource {
        void getMessagesList(ResultCallback<StoreResponseEntity> callback);

        /**
         * Unlike the two list calls, a single read reports an Integer result.
         */
        void readMessage(String id, ResultCallback<Integer> callback);

        void getAllReadState(ResultCallback<StoreResponseEntity> callback);
    }

    /**
     * Uses BaseRefreshView with Void, and list content arrives through refreshList instead.
     */
    interface View extends BaseRefreshView<Void> {
        /**
         * 刷新界面
         */
        void refreshList(List<MessageEventEntity> list);



        /**
         * 刷新清空全部消息界面
         */
        void refreshViewWithClearAll();

        /**
         * 刷新已读、未读状态
         */
        void refreshEventStateView(MessageEventStateEntity entity);
    }
}
