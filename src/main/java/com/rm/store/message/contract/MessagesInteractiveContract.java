package com.rm.store.message.contract;

import com.rm.base.app.mvp.BaseListView;
import com.rm.base.app.mvp.BaseModel;
import com.rm.base.app.mvp.BasePresent;
import com.rm.store.message.model.entity.MessageInteractiveEntity;

/**
 * Contract for the paged interactive message list, backed directly by network calls.
 */
public interface MessagesInteractiveContract {
    interface MessagesInteractiveView extends BaseListView<MessageInteractiveEntity> {

    }

    interface MessagesInteractiveModel extends BaseModel {
    }

    abstract class Present extends BasePresent<MessagesInteractiveView, MessagesInteractiveModel> {
        public Present(MessagesInteractiveView mvpView) {
            super(mvpView);
        }

        /**
         * isInit true restarts at page one, false requests the next page.
         */
        public abstract void loadMessages(boolean isInit);

        public abstract void markRead(String id);
    }
}
