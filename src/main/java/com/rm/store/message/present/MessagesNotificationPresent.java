/*
 * Drives the notification tab of the message list. It loads notification messages page by page,
 * reports the server's read state, marks single messages read and reacts to a clear-all broadcast.
 * initModel creates the data source and subscribes to the "store_push_msg_clear_all" key on RxBus,
 * and onDestroy disposes that subscription. Each entry point and callback checks mView first, so
 * replies that arrive after the view is gone are dropped. mPage carries the page number across
 * getMessageList calls; the callbacks reset it, advance it or roll it back, and a successful reply
 * sets it from the server.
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
import com.rm.store.message.contract.MessagesNotificationContract;
import com.rm.store.message.model.data.MessagesNotificationDataSource;
import com.rm.store.message.model.entity.MessageNotificationEntity;
import com.rm.store.message.model.entity.MessageNotificationStateEntity;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MessagesNotificationPresent extends MessagesNotificationContract.Present {

    /**
     * Held so that onDestroy can end the clear-all subscription.
     */
    private Disposable mMessageClearAllDisposable;

    /**
     * Page last requested or confirmed by the server; it is 1 after a refresh.
     */
    private int mPage;

    public MessagesNotificationPresent(MessagesNotificationContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new MessagesNotificationDataSource();
        // Bus errors go to ignoreError, which drops them, so a failed event changes nothing on
        // screen.
        mMessageClearAllDisposable = RxBus.getInstance().subscribeKeyType("store_push_msg_clear_all", String.class,
                s -> onClearAllMessage(s), e -> ignoreError(e));
    }

    private static void ignoreError(Throwable e) throws Exception {
        // ignored
    }

    private void onClearAllMessage(String s) throws Exception {
        if (mView != null) {
            // Only a null or empty payload counts as clear-all; a non-empty string is ignored.
            if (TextUtils.isEmpty(s)) {
                mView.refreshViewWithClearAll();
            }
        }
    }

    @Override
    public void getAllReadState() {
        if (mView == null) {
            return;
        }
        mDataSource.getAllReadState(new ResultCallback<StoreResponseEntity>() {

            @Override
            public void onFailure(String message) {
                if (mView != null) {
                    // Failure still refreshes the view, but with null in place of a state entity.
                    mView.refreshNotificationStateView(null);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity responseBody) {
                if (mView == null) {
                    return;
                }
                // 当返回成功，服务端未返回字段状态时，不刷新状态界面
                if (TextUtils.isEmpty(responseBody.getStringData())) {
                    return;
                }
                // The non-empty string data is parsed as JSON into the state entity.
                MessageNotificationStateEntity stateEntity = JsonUtil2.fromJson(responseBody.getStringData(), MessageNotificationStateEntity.class);
                mView.refreshNotificationStateView(stateEntity);
            }
        });
    }

    @Override
    public void getMessageList(final boolean isRefresh) {
        if (mView == null) {
            return;
        }
        // A refresh restarts at page 1, while loading more asks for the page after mPage, so 2
        // becomes 3.
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }

        mDataSource.getMessageList(mPage,
                new StoreListCallback<MessageNotificationEntity>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (mView != null) {
                            // The view is put into its empty state when the request starts.
                            mView.showEmptyView();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        if (mView == null) {
                            return;
                        }
                        // A failed refresh stays at 1, and a failed load-more undoes the
                        // increment: after asking for page 3, mPage goes back to 2, so the next
                        // attempt asks for 3 again.
                        mPage = isRefresh ? 1 : --mPage;
                        mView.showErrorView(isRefresh, message);
                    }

                    @Override
                    public void onSuccess(List<MessageNotificationEntity> entities, StoreListDataEntity dataEntity) {
                        if (mView == null) {
                            return;
                        }
                        // hasNextPage from the reply tells the view whether more pages can follow.
                        mView.showSuccessView(isRefresh, dataEntity.hasNextPage());
                        // 获取返回的页数
                        mPage = dataEntity.pageNum;
                        if (isRefresh) {
                            mView.refreshList(entities);
                        } else {
                            mView.loadList(entities);
                        }
                    }
                });
    }

    @Override
    public void readMessage(String id) {
        if (mView == null) {
            return;
        }
        // With an empty id no request is sent.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        mDataSource.readMessage(id, new ResultCallback<Integer>() {

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // Read state is fetched again whether or not marking the message read worked.
                getAllReadState();
            }

            @Override
            public void onSuccess(Integer badgeCount) {
                // The badge count changes only when the server returns one.
                if (badgeCount != null) {
                    MessageManager.getInstance().updateBadgeCount(badgeCount);
                }
                getAllReadState();
            }
        });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        RxBus.getInstance().disposeAll(mMessageClearAllDisposable);
    }
}
