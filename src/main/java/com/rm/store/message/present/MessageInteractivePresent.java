package com.rm.store.message.present;

import android.text.TextUtils;

import com.rm.base.network.NetworkClient;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.common.network.ApiConfig;
import com.rm.store.message.MessageCountManager;
import com.rm.store.message.contract.MessagesInteractiveContract;
import com.rm.store.message.model.entity.MessageInteractiveEntity;

import java.util.HashMap;
import java.util.List;

import callback.DataCallback;
import callback.ListCallback;
import callback.RequestSender;

/**
 * Pages interactive messages straight from the network (messageType 2); no model is involved.
 */
public class MessageInteractivePresent extends MessagesInteractiveContract.Present {

    public MessageInteractivePresent(MessagesInteractiveContract.MessagesInteractiveView mvpView) {
        super(mvpView);
    }

    /**
     * Current page, one-based. Set from the server's reply on success and rolled back on failure.
     */
    private int pageNum;

    @Override
    public void loadMessages(boolean isInit) {
        if (view == null) {
            return;
        }
        if (isInit) {
            pageNum = 1;
        } else {
            // Advanced before the request, so a failed load must undo it or a page would be
            // skipped.
            pageNum++;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        // Page size is fixed at 20; hasNextPage from the reply decides whether more can load.
        params.put("pageSize", "20");
        params.put("version", "1");
        params.put("messageType", "2");
        String url = ApiConfig.getInstance().buildUrl("v2/message/v2");
        NetworkClient.getInstance().requestWithParams(url, params).D5(result -> handleListResult(isInit, result), throwable -> handleError(isInit, throwable));
    }

    /**
     * Transport errors leave pageNum advanced; only onFailure below rolls it back.
     */
    private void handleError(boolean isInit, Throwable e) throws Exception {
        if (view != null) {
            view.showLoadFailure(isInit, e.getMessage());
        }
    }

    private void handleListResult(final boolean isInit, String result) throws Exception {
        RequestSender.handleList(result, new ListCallback<MessageInteractiveEntity>() {
            @Override
            public void onEmpty() {
                super.onEmpty();
                if (view != null) {
                    view.showEmpty();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    // Undo the earlier increment: a retry asks for the same page again, e.g. page
                    // 3 fails, pageNum returns to 2 and the next load requests 3.
                    pageNum = isInit ? 1 : --pageNum;
                    view.showLoadFailure(isInit, msg);
                }
            }

            @Override
            public void onSuccess(List<MessageInteractiveEntity> data, StoreListDataEntity pageEntity) {
                if (view == null) {
                    return;
                }
                view.showHasMore(isInit, pageEntity.hasNextPage());
                // Trust the page number the server reports over the local count.
                pageNum = pageEntity.pageNum;

                // A first load replaces the list and later pages append to it.
                if (isInit) {
                    view.refreshData(data);
                } else {
                    view.appendData(data);
                }
            }
        }, MessageInteractiveEntity.class);
    }

    @Override
    public void markRead(String id) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // %1$s is replaced with the message id by String.format below.
        String url = ApiConfig.getInstance().buildUrl("v2/read/one/%1$s");
        // Errors are dropped; the unread badge just stays as it was.
        NetworkClient.getInstance().request(String.format(url, id)).D5(result -> updateUnreadCount(result), throwable -> ignoreError(throwable));
    }

    /**
     * The server reply to mark-read carries the new total unread count.
     */
    private void updateUnreadCount(String result) throws Exception {
        RequestSender.handleData(result, new DataCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                // A null count leaves the shared counter untouched.
                if (data != null) {
                    MessageCountManager.getInstance().setUnreadCount(data);
                }
            }
        }, Integer.class);
    }

    private static void ignoreError(Throwable throwable) throws Exception {
    }
}
