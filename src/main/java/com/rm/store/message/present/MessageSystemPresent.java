/*
 * Presents the system message list. loadMessages asks the model for a single response, parses its
 * string payload as a JSON array of MessageListEntity, and shows either that list or the empty
 * view. markRead forwards non-empty ids straight to the model. The view can be cleared while a
 * request is pending, so each callback checks mView before using it. initModel supplies the
 * MessageSystemModel that both methods call.
 */
package com.rm.store.message.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.message.contract.MessageSystemContract;
import com.rm.store.message.model.data.MessageSystemModel;
import com.rm.store.message.model.entity.MessageListEntity;

import java.util.List;

import app.api.ResultCallback;

public class MessageSystemPresent extends MessageSystemContract.Present {
    private int pageNum;

    public MessageSystemPresent(MessageSystemContract.MessageSystemView mvpView) {
        super(mvpView);
    }

    @Override
    public void loadMessages() {
        if (mView == null) {
            return;
        }
        mDataSource.fetchMessages(new ResultCallback<StoreResponseEntity>() {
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
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // A null or blank payload counts as no data and ends in the empty view, not the
                // error view.
                if (TextUtils.isEmpty(data.getStringData())) {
                    onStart();
                } else {
                    // A parse result of null or size zero also falls through to onStart.
                    List<MessageListEntity> list = JsonUtil2.fromJsonArray(data.getStringData(), MessageListEntity.class);
                    // For example, a payload of "[]" parses to a list of size zero and also shows
                    // the empty view.
                    if (list == null || list.size() == 0) {
                        onStart();
                    } else {
                        // Repeats the check above; harmless since nothing in between clears the
                        // mView.
                        if (mView != null) {
                            mView.showSuccessView();
                            mView.refreshData(list);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void markRead(String id) {
        if (mView == null) {
            return;
        }
        // Null or blank ids are dropped before reaching the model, and markAsRead reports no
        // result back to the view.
        if (TextUtils.isEmpty(id)) {
            return;
        }

        mDataSource.markAsRead(id);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new MessageSystemModel();
    }
}
