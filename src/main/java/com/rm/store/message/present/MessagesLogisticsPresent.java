package com.rm.store.message.present;

import android.text.TextUtils;

import com.rm.base.network.NetworkClient;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.common.network.ApiConfig;
import com.rm.store.message.MessageCountManager;
import com.rm.store.message.contract.MessagesLogisticsContract;
import com.rm.store.message.model.entity.LogisticsEntity;

import java.util.HashMap;
import java.util.List;

import callback.DataCallback;
import callback.ListCallback;
import callback.RequestSender;

/**
 * Pages logistics messages straight from the network (messageType 1); mirrors
 * MessageInteractivePresent.
 */
public class MessagesLogisticsPresent extends MessagesLogisticsContract.Present {
    public MessagesLogisticsPresent(MessagesLogisticsContract.MessagesLogisticsView mvpView) {
        super(mvpView);
    }

    /**
     * One-based page cursor, reset on init and rolled back when a page fails.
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
            // Incremented before sending, so failures must restore it.
            pageNum++;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        // Fixed page size of 20; more pages load only while hasNextPage is true.
        params.put("pageSize", "20");
        params.put("version", "1");
        params.put("messageType", "1");

        String url = ApiConfig.getInstance().buildUrl("v2/message/v2");
        NetworkClient.getInstance().requestWithParams(url, params).D5(result -> handleListResult(isInit, result), throwable -> handleError(isInit, throwable));
    }

    /**
     * Network errors do not restore pageNum, unlike onFailure.
     */
    private void handleError(boolean isInit, Throwable e) throws Exception {
        if (view != null) {
            view.showLoadFailure(isInit, e.getMessage());
        }
    }

    private void handleListResult(final boolean isInit, String result) throws Exception {
        RequestSender.handleList(result, new ListCallback<LogisticsEntity>() {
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
                    // Restore the cursor so the same page is retried, e.g. page 4 fails, pageNum
                    // goes back to 3 and the next load asks for 4.
                    pageNum = isInit ? 1 : --pageNum;
                    view.showLoadFailure(isInit, msg);
                }
            }

            @Override
            public void onSuccess(List<LogisticsEntity> data, StoreListDataEntity pageEntity) {
                if (view == null) {
                    return;
                }
                view.showHasMore(isInit, pageEntity.hasNextPage());
                // Adopt the server's page number so the cursor follows the server's count.
                pageNum = pageEntity.pageNum;

                // Initial load replaces the list; later loads append.
                if (isInit) {
                    view.refreshData(data);
                } else {
                    view.appendData(data);
                }
            }
        }, LogisticsEntity.class);
    }

    @Override
    public void markRead(String id) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // The id fills the %1$s slot via String.format.
        String url = ApiConfig.getInstance().buildUrl("v2/read/one/%1$s");
        // Failures are ignored; the unread badge keeps its previous value.
        NetworkClient.getInstance().request(String.format(url, id)).D5(result -> updateUnreadCount(result), throwable -> ignoreError(throwable));
    }

    /**
     * The reply holds the updated unread total for the shared counter.
     */
    private void updateUnreadCount(String result) throws Exception {
        RequestSender.handleData(result, new DataCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                // Only a non-null count updates MessageCountManager.
                if (data != null) {
                    MessageCountManager.getInstance().setUnreadCount(data);
                }
            }
        }, Integer.class);
    }

    private static void ignoreError(Throwable throwable) throws Exception {
    }

    // Requests go straight through the network client, so no model is created.
    @Override
    protected void createModel() {
    }
}
