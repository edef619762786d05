/*
 * Declares the logistics-message screen's view, data source and presenter types. The view pages
 * LogisticsEntity items with refresh and load-more support. The model adds no calls, so concrete
 * classes decide how loadMessages and markRead reach the data.
 */
package com.rm.store.message.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.message.model.entity.LogisticsEntity;

public interface MessagesLogisticsContract {
    interface MessagesLogisticsView extends BaseRefreshLoadView<LogisticsEntity> {

    }

    interface MessagesLogisticsModel extends BaseDataSource {
    }

    abstract class Present extends BasePresenter<MessagesLogisticsView, MessagesLogisticsModel> {
        public Present(MessagesLogisticsView mvpView) {
            super(mvpView);
        }

        public abstract void loadMessages(boolean isInit);

        public abstract void markRead(String id);
    }
}
