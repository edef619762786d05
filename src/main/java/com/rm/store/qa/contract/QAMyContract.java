/*
 * MVP contract for the header of the "my Q&A" screen. The presenter fetches the per-tab counts
 * through getTabNum and passes the resulting entity to refreshTabNum, and it reports tab switches
 * and page views for statistics.
 */
package com.rm.store.qa.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.rm.store.qa.model.entity.QAMyTabNumEntity;

import app.api.ResultCallback;

public interface QAMyContract {

    interface View extends BaseView {

        void refreshTabNum(QAMyTabNumEntity tabNum);

        void deleteTabNum(int tabType);
    }

    interface DataSource extends BaseDataSource {

        void getTabNum(ResultCallback<QAMyTabNumEntity> resultCallback);

    }

    abstract class Present extends BasePresenter<View, DataSource> {
        public Present(View view) {
            super(view);
        }
        //获取tab数量
        public abstract void getTabNum();

        //点击统计
        public abstract void onTabChangeStatistic(String name);

        //页面展示统计
        public abstract void onViewStatistic();
    }
}
