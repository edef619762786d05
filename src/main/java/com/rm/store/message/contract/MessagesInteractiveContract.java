/*
 * Declares the interactive-message screen's view, data source and presenter types. The view works
 * on MessageInteractiveEntity items with refresh and load-more support. The model declares no
 * calls of its own, so fetching is left to the concrete presenter and model.
 */
package com.rm.store.message.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.store.message.model.entity.MessageInteractiveEntity;

public interface MessagesInteractiveContract {
    interface MessagesInteractiveView extends BaseRefreshLoadView<MessageInteractiveEntity> {

    }

    interface MessagesInteractiveModel extends BaseDataSource {
    }

    abstract class Present extends BasePresenter<MessagesInteractiveView, MessagesInteractiveModel> {
        public Present(MessagesInteractiveView mvpView) {
            super(mvpView);
        }

        public abstract void loadMessages(boolean isInit);

        public abstract void markRead(String id);
    }
}
