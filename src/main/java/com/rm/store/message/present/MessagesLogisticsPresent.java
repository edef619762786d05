package com.rm.store.message.present;

import android.text.TextUtils;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.message.MessageCountManager;
import com.rm.store.message.contract.MessagesLogisticsContract;
import com.rm.store.message.model.entity.LogisticsEntity;

import java.util.HashMap;
import java.util.List;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import app.api.StoreListCallback;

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
        if (mView == null) {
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

        String url = NetworkConfig.getInstance().buildRegionUrl("v2/message/v2");
        NetworkManagerHolder.getInstance().getWithParams(url, params).subscribe(result -> handleListResult(isInit, result), throwable -> handleError(isInit, throwable));
    }

    /**
     * Network errors restore pageNum, as onFailure does.
     */
    private void handleError(boolean isInit, Throwable e) throws Exception {
        if (mView != null) {
            pageNum = isInit ? 1 : --pageNum;
            mView.showErrorView(isInit, e.getMessage());
        }
    }

    private void handleListResult(final boolean isInit, String result) throws Exception {
        ResponseDispatcher.handleList(result, new StoreListCallback<LogisticsEntity>() {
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
                    // Restore the cursor so the same page is retried, e.g. page 4 fails, pageNum
                    // goes back to 3 and the next load asks for 4.
                    pageNum = isInit ? 1 : --pageNum;
                    mView.showErrorView(isInit, msg);
                }
            }

            @Override
            public void onSuccess(List<LogisticsEntity> data, StoreListDataEntity pageEntity) {
                if (mView == null) {
                    return;
                }
                mView.showSuccessView(isInit, pageEntity.hasNextPage());
                // Adopt the server's page number so the cursor follows the server's count.
                pageNum = pageEntity.pageNum;

                // Initial load replaces the list; later loads append.
                if (isInit) {
                    mView.refreshList(data);
                } else {
                    mView.loadList(data);
                }
            }
        }, LogisticsEntity.class);
    }

    @Override
    public void markRead(String id) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // The id fills the %1$s slot via String.format.
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/read/one/%1$s");
        // Failures are ignored; the unread badge keeps its previous value.
        NetworkManagerHolder.getInstance().post(String.format(url, id)).subscribe(result -> updateUnreadCount(result), throwable -> ignoreError(throwable));
    }

    /**
     * The reply holds the updated unread total for the shared counter.
     */
    private void updateUnreadCount(String result) throws Exception {
        ResponseDispatcher.handleData(result, new ResultCallback<Integer>() {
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
    protected void initModel() {
    }
}
