/*
 * Presenter for the activity message page. It loads the read state and the full message list from
 * MessagesEventDataSource, with no paging. It also marks single messages read and reacts to the
 * global clear-all event. initModel creates the data source and the RxBus subscription, and
 * onDestroy disposes that subscription. Every callback rechecks mView, because a response can
 * arrive after the view is gone.
 */
package com.rm.store.message.present;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import app.api.ResultCallback;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.message.MessageManager;
import com.rm.store.message.contract.MessageEventContract;
import com.rm.store.message.model.data.MessagesEventDataSource;
import com.rm.store.message.model.entity.MessageEventEntity;
import com.rm.store.message.model.entity.MessageEventStateEntity;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * @Description 消息活动列表处理类
 */
public class MessagesEventPresent extends MessageEventContract.Present {

    /**
     * Subscription to the clear-all bus event. It is created in initModel and released in
     * onDestroy.
     */
    private Disposable mMessageClearAllDisposable;

    public MessagesEventPresent(MessageEventContract.View view) {
        super(view);
    }

    /**
     * 获取活动消息读取状态
     */
    @Override
    public void getAllReadState() {
        if (mView == null) {
            return;
        }
        mDataSource.getAllReadState(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    // On failure the view gets null instead of a stale state.
                    mView.refreshEventStateView(null);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // An empty payload leaves the current state view as it is instead of clearing it.
                if (TextUtils.isEmpty(data.getStringData())) {
                    return;
                }
                MessageEventStateEntity eventStateEntity =
                        JsonUtil2.fromJson(data.getStringData(), MessageEventStateEntity.class);
                mView.refreshEventStateView(eventStateEntity);
            }
        });
    }

    @Override
    public void getMessagesList() {
        if (mView == null) {
            return;
        }
        mDataSource.getMessagesList(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // The empty view is the starting state before data arrives. onSuccess calls
                // onStart again to fall back to it when there is nothing to show.
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (TextUtils.isEmpty(data.getStringData())) {
                    // An empty payload and an empty parsed list both fall back to the empty view.
                    onStart();
                    return;
                }
                List<MessageEventEntity> datas =
                        JsonUtil2.fromJsonArray(data.getStringData(), MessageEventEntity.class);
                if (datas == null || datas.size() == 0) {
                    onStart();
                    return;
                }
                // The whole list is replaced each time, since this page does not page its data.
                mView.showSuccessView();
                mView.refreshList(datas);
            }
        });
    }

    /**
     * 标记消息为已读
     *
     * @param id id
     */
    @Override
    public void readMessage(String id) {
        if (mView == null) {
            return;
        }
        // Empty ids are dropped silently, so the data source is never called with one.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        mDataSource.readMessage(id, new ResultCallback<Integer>() {

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // The state is reloaded even on failure, so the unread display matches the
                // server's current state.
                getAllReadState();
            }

            @Override
            public void onSuccess(Integer data) {
                // A null count leaves the badge untouched, but the read state is still reloaded
                // below.
                if (data != null) {
                    // 更新角标数量
                    MessageManager.getInstance().updateBadgeCount(data);
                }
                getAllReadState();
            }
        });
    }

    /**
     * 初始化页面数据
     */
    @Override
    protected void initModel() {
        super.initModel();

        mDataSource = new MessagesEventDataSource();

        // 收到全部已读事件后刷新页面
        mMessageClearAllDisposable = RxBus.getInstance().subscribeKeyType("store_push_msg_clear_all",
                String.class, s -> {
                    // Only an empty payload triggers the clear-all refresh, and
                    // MessagesListPresent posts an empty string.
                    if (mView != null && TextUtils.isEmpty(s)) {
                        mView.refreshViewWithClearAll();
                    }
                }, e -> {
                });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Releases the clear-all subscription so it stops firing after the page is destroyed.
        RxBus.getInstance().disposeAll(mMessageClearAllDisposable);
    }
}
