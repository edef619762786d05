/*
 * Presenter for the message center tab list. It requests the read state of four message kinds,
 * marks all messages read, and sends click statistics. getTabMessageReadState issues four separate
 * requests, each with its own callback that updates only its own part of the view, so one failure
 * does not affect the other tabs. A successful mark-all-read posts the clear-all bus event that
 * the event and interaction presenters subscribe to. It then resets the badge to 0 and refreshes
 * this view. initModel creates the MessagesListDataSource that every request here uses.
 */
package com.rm.store.message.present;

import app.api.ResultCallback;
import com.lanmenix.base.bus.RxBus;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.message.MessageManager;
import com.rm.store.message.contract.MessagesListContract;
import com.rm.store.message.model.data.MessagesListDataSource;
import com.rm.store.message.model.entity.MessageEventStateEntity;
import com.rm.store.message.model.entity.MessageInteractionStateEntity;
import com.rm.store.message.model.entity.MessageNotificationStateEntity;
import com.rm.store.message.model.entity.MessageOrderStatusStateEntity;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;

import java.util.HashMap;

/**
 * @Description 消息中心列表处理类
 */
public class MessagesListPresent extends MessagesListContract.Present {

    public MessagesListPresent(MessagesListContract.View view) {
        super(view);
    }

    /**
     * 获得不同类型消息读取状态
     */
    @Override
    public void getTabMessageReadState() {
        if (mView == null) {
            return;
        }
        // 互动消息读取状态
        mDataSource.getInteractionState(new ResultCallback<MessageInteractionStateEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    // On failure the tab gets null instead of keeping stale state.
                    mView.refreshInteractionStateView(null);
                }
            }

            @Override
            public void onSuccess(MessageInteractionStateEntity data) {
                if (mView != null) {
                    mView.refreshInteractionStateView(data);
                }
            }
        });

        // 订单状态消息读取状态
        mDataSource.getOrderStatusState(new ResultCallback<MessageOrderStatusStateEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.refreshOrderStatusStateView(null);
                }
            }

            @Override
            public void onSuccess(MessageOrderStatusStateEntity data) {
                if (mView != null) {
                    mView.refreshOrderStatusStateView(data);
                }
            }
        });

        // 公告消息读取状态
        mDataSource.getNotificationState(new ResultCallback<MessageNotificationStateEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.refreshNotificationStateView(null);
                }
            }

            @Override
            public void onSuccess(MessageNotificationStateEntity data) {
                if (mView != null) {
                    mView.refreshNotificationStateView(data);
                }
            }
        });

        // 活动消息读取状态
        mDataSource.getEventState(new ResultCallback<MessageEventStateEntity>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.refreshEventStateView(null);
                }
            }

            @Override
            public void onSuccess(MessageEventStateEntity data) {
                if (mView != null) {
                    mView.refreshEventStateView(data);
                }
            }
        });
    }

    /**
     * 初始化页面数据
     */
    @Override
    protected void initModel() {
        super.initModel();
        // Every request in this class goes through this data source.
        mDataSource = new MessagesListDataSource();
    }

    /**
     * 全部已读
     */
    @Override
    public void readAllMessage() {
        if (mView == null) {
            return;
        }
        // Logged-out users get no request and no feedback.
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            return;
        }
        mDataSource.readAllMsg(new ResultCallback<StoreResponseEntity>() {
            // Failures are ignored, so the view and the badge stay as they were.
            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // A response can arrive without a transport error and still report failure, so
                // only isSuccess leads to the clear-all steps.
                if (data.isSuccess()) {
                    // The empty string is the payload the event and interaction presenters test
                    // for. Any other value would not trigger their refresh.
                    RxBus.getInstance().postKeyValue("store_push_msg_clear_all", "");
                    // The badge is set to 0 locally, without asking the server for a new count.
                    MessageManager.getInstance().updateBadgeCount(0);
                    mView.refreshMessageAllStateViewWithClearAll();
                }
            }
        });
    }

    @Override
    public void onStatisticsMessage(String keyId, String controlId) {
        // Builds the click-event parameters from the control id and the current login state.
        HashMap<String, String> map = StatisticsParamsBuilder.getInstance().buildClickEvent(controlId, StoreUserSession.getInstance().isLoggedIn()).build();
        // 埋点
        RmStoreStatisticsHelper.getInstance().onEvent(keyId, "messages_list", map);
    }
}
