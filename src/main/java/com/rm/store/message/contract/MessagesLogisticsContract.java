package com.rm.store.message.contract;

import com.rm.base.app.mvp.BaseListView;
import com.rm.base.app.mvp.BaseModel;
import com.rm.base.app.mvp.BasePresent;
import com.rm.store.message.model.entity.LogisticsEntity;

/**
 * Contract for the paged logistics message list; same shape as the interactive contract.
 */
public interface MessagesLogisticsContract {
    interface MessagesLogisticsView extends BaseListView<LogisticsEntity> {

    }

    interface MessagesLogisticsModel extends BaseModel {
    }

    abstract class Present extends BasePresent<MessagesLogisticsView, MessagesLogisticsModel> {
        public Present(MessagesLogisticsView mvpView) {
            super(mvpView);
        }

        /**
         * isInit true reloads page one, false appends the following page.
         */
        public abstract void loadMessages(boolean isInit);

        public abstract void markRead(String id);
    }
}
