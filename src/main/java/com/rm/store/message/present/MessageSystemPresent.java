package com.rm.store.message.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.message.contract.MessageSystemContract;
import com.rm.store.message.model.data.MessageSystemModel;
import com.rm.store.message.model.entity.MessageListEntity;

import java.util.List;

import callback.DataCallback;

/**
 * Loads the full system message list through MessageSystemModel in one request.
 */
public class MessageSystemPresent extends MessageSystemContract.Present {
    /**
     * Declared but never read or written in this class.
     */
    private int pageNum;

    public MessageSystemPresent(MessageSystemContract.MessageSystemView mvpView) {
        super(mvpView);
    }

    @Override
    public void loadMessages() {
        if (view == null) {
            return;
        }
        model.fetchMessages(new DataCallback<StoreResponseEntity>() {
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
                    view.showError(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (view == null) {
                    return;
                }
                // An empty payload is treated the same as an empty list.
                if (TextUtils.isEmpty(data.getStringData())) {
                    onEmpty();
                } else {
                    // A parse result of null or size zero also falls through to onEmpty.
                    List<MessageListEntity> list = JsonUtil2.fromJsonArray(data.getStringData(), MessageListEntity.class);
                    if (list == null || list.size() == 0) {
                        onEmpty();
                    } else {
                        // Repeats the check above; harmless since nothing in between clears the
                        // view.
                        if (view != null) {
                            // Switch to the content state before filling the list.
                            view.showContent();
                            view.showMessages(list);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void markRead(String id) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // Fire-and-forget; the model owns the request and any unread count update.
        model.markAsRead(id);
    }

    @Override
    protected void createModel() {
        super.createModel();
        model = new MessageSystemModel();
    }
}
