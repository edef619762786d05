package com.rm.store.message.present;

import android.text.TextUtils;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.message.MessageCountManager;
import com.rm.store.message.contract.MessagesInteractiveContract;
import com.rm.store.message.model.entity.MessageInteractiveEntity;

import java.util.HashMap;
import java.util.List;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import app.api.StoreListCallback;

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
        if (mView == null) {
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
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/message/v2");
        NetworkManagerHolder.getInstance().getWithParams(url, params).subscribe(result -> handleListResult(isInit, result), throwable -> handleError(isInit, throwable));
    }

    /**
     * Transport errors roll pageNum back as onFailure below does.
     */
    private void handleError(boolean isInit, Throwable e) throws Exception {
        if (mView != null) {
            pageNum = isInit ? 1 : --pageNum;
            mView.showErrorView(isInit, e.getMessage());
        }
    }

    private void handleListResult(final boolean isInit, String result) throws Exception {
        ResponseDispatcher.handleList(result, new StoreListCallback<MessageInteractiveEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    // Undo the earlier increment: a retry asks for the same page again, e.g. page
                    // 3 fails, pageNum returns to 2 and the next load requests 3.
                    pageNum = isInit ? 1 : --pageNum;
                    mView.showErrorView(isInit, msg);
                }
            }

            @Override
            public void onSuccess(List<MessageInteractiveEntity> data, StoreListDataEntity pageEntity) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView(isInit, pageEntity.hasNextPage());
                // Trust the page number the server reports over the local count.
                pageNum = pageEntity.pageNum;

                // A first load replaces the list and later pages append to it.
                if (isInit) {
                    mView.refreshList(data);
                } else {
                    mView.loadList(data);
                }
            }
        }, MessageInteractiveEntity.class);
    }

    @Override
    public void markRead(String id) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // %1$s is replaced with the message id by String.format below.
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/read/one/%1$s");
        // Errors are dropped; the unread badge just stays as it was.
        NetworkManagerHolder.getInstance().post(String.format(url, id)).subscribe(result -> updateUnreadCount(result), throwable -> ignoreError(throwable));
    }

    /**
     * The server reply to mark-read carries the new total unread count.
     */
    private void updateUnreadCount(String result) throws Exception {
        ResponseDispatcher.handleData(result, new ResultCallback<Integer>() {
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
