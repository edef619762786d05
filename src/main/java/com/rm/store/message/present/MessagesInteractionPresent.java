/*
 * Presenter for the interaction message page. It loads the read state, pages through the message
 * list, marks messages read, and reacts to the global clear-all event. The page counter mPage is
 * shared across calls. A refresh resets it to 1, load-more advances it before the request, a
 * failure rolls it back, and a success takes the server's page number. initModel creates the data
 * source and the bus subscription, and onDestroy disposes the subscription. Every callback
 * rechecks mView, because a response may arrive after the view is gone.
 */
package com.rm.store.message.present;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import app.api.ResultCallback;
import app.api.StoreListCallback;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.message.MessageManager;
import com.rm.store.message.contract.MessagesInteractionContract;
import com.rm.store.message.model.data.MessagesInteractionDataSource;
import com.rm.store.message.model.entity.MessageInteractionEntity;
import com.rm.store.message.model.entity.MessageInteractionStateEntity;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * @Description 消息中心互动列表处理类
 */
public class MessagesInteractionPresent extends MessagesInteractionContract.Present {

    /**
     * Current page number, starting at 1. It is changed only inside getMessageList and its
     * callbacks.
     */
    private int mPage;

    private Disposable mMessageClearAllDisposable;

    public MessagesInteractionPresent(MessagesInteractionContract.View view) {
        super(view);
    }

    @Override
    public void getAllReadState() {
        if (mView == null) {
            return;
        }
        mDataSource.getAllReadState(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    mView.refreshInteractionStateView(null);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (TextUtils.isEmpty(data.getStringData())) {
                    return;
                }
                MessageInteractionStateEntity stateEntity =
                        JsonUtil2.fromJson(data.getStringData(), MessageInteractionStateEntity.class);
                mView.refreshInteractionStateView(stateEntity);
            }
        });
    }

    @Override
    public void getMessageList(boolean isRefresh) {
        if (mView == null) {
            return;
        }
        if (isRefresh) {
            mPage = 1;
        } else {
            // The counter is advanced before the request (for example from 2 to 3), so a failure
            // has to step it back.
            ++mPage;
        }
        mDataSource.getMessageList(mPage, new StoreListCallback<MessageInteractionEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // The empty view is the starting state while the first request is in flight.
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                // 加载失败时回退页码
                int page = isRefresh ? 1 : mPage - 1;
                mPage = page;
                mView.showErrorView(isRefresh, msg);
            }

            @Override
            public void onSuccess(List<MessageInteractionEntity> datas, StoreListDataEntity pageEntity) {
                if (mView == null) {
                    return;
                }
                // hasNextPage tells the view whether more pages can be loaded.
                mView.showSuccessView(isRefresh, pageEntity.hasNextPage());
                // The server's page number replaces the local counter, keeping the two in step.
                mPage = pageEntity.pageNum;
                // Refresh results go to refreshList, and later pages go to loadList.
                if (isRefresh) {
                    mView.refreshList(datas);
                } else {
                    mView.loadList(datas);
                }
            }
        });
    }

    /**
     * 标记为已读
     *
     * @param messageNo messageNo
     */
    @Override
    public void readMessage(String messageNo, boolean isCustomerServiceMsg) {
        if (mView == null) {
            return;
        }
        // Empty message numbers are dropped silently and no request is sent.
        if (TextUtils.isEmpty(messageNo)) {
            return;
        }
        // isCustomerServiceMsg is passed straight through to the data source.
        mDataSource.readMessage(messageNo, isCustomerServiceMsg, new ResultCallback<Integer>() {

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // The read state is reloaded even on failure, so the unread display matches the
                // server.
                getAllReadState();
            }

            @Override
            public void onSuccess(Integer data) {
                // A null count leaves the badge untouched, but the state is still reloaded.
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

        mDataSource = new MessagesInteractionDataSource();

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
