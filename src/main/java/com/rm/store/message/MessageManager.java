package com.rm.store.message;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.base.util.RomUtil;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.rm.store.common.other.StoreSdkFacade;
import com.rm.store.message.model.data.MessagesListDataSource;

import app.api.ResultCallback;

public class MessageManager {
    private final String className = MessageManager.class.getName();
    /**
     * "全部"的未读数与未读状态
     */
    private final TupleTwo<Integer, Boolean> readState = new TupleTwo<>();
    /**
     * 桌面角标 provider
     */
    private static final String DESKTOP_UNREAD_ACTION_PROVIDER =
            "content://com.android.badge/badge";
    /**
     * 设置桌面角标数的方法名
     */
    private static final String UNREAD_SETUP_BADGE_COUNT = "setAppBadgeCount";
    private static MessageManager instance;

    private boolean receiveEnabled = true;

    private int badgeCount = -1;

    private MessagesListDataSource dataSource = new MessagesListDataSource();

    private MessageManager() {
        receiveEnabled = PreferenceHelper.getInstance().getBoolean("msg_receive_state", true);
    }

    public static MessageManager getInstance() {
        if (instance == null) {
            synchronized (MessageManager.class) {
                if (instance == null) {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }

    public void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public TupleTwo<Integer, Boolean> getReadState() {
        return readState;
    }

    public boolean isReceiveEnabled() {
        return receiveEnabled;
    }

    public void setReceiveEnabled(boolean receiveEnabled) {
        this.receiveEnabled = receiveEnabled;
        PreferenceHelper.getInstance().putBoolean("msg_receive_state", this.receiveEnabled);
    }

    public void readMessage(String id, String sourceType) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        dataSource.readMsg(id, sourceType);
    }

    /**
     * 获取所有消息的已读状态（全部已读）
     */
    public void refreshReadState() {
        fetchReadState();
    }

    public void updateUnreadFlag(boolean isUnread) {
        // 一旦更新成未读便同步本地读取状态值
        boolean oldReadStateIsUnread = readState.getSecond() != null && readState.getSecond();
        readState.setSecond(oldReadStateIsUnread || isUnread);
    }

    private void fetchReadState() {
        // 请求消息的已读状态，广播结果并更新桌面角标
        dataSource.getMessageReadState(new ResultCallback<TupleTwo<Integer, Boolean>>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                readState.setFirst(0);
                readState.setSecond(false);
                RxBus.getInstance()
                        .postKeyValue("store_push_msg_red_dot_change",
                                readState);
                updateBadgeCount(0);
            }

            @Override
            public void onSuccess(TupleTwo<Integer, Boolean> data) {

                if (data == null) {
                    data = new TupleTwo<>();
                }
                readState.setFirst(data.getFirst());
                readState.setSecond(data.getSecond());
                RxBus.getInstance()
                        .postKeyValue("store_push_msg_red_dot_change",
                                readState);
                updateBadgeCount(data.getFirst());
            }
        });
    }

    /**
     * 更新应用在桌面的角标
     */
    public void updateBadgeCount(int unReadCount) {
        if (!RomUtil.isColorOs()
                && !RomUtil.isOxygenOs()
                && !RomUtil.isHydrogenOs()) {
            return;
        }
        if (!StoreSdkFacade.getInstance().isStore()) {
            return;
        }
        if (badgeCount == unReadCount) {
            return;
        }
        badgeCount = unReadCount;
        try {
            Bundle extra = new Bundle();
            extra.putInt("app_badge_count", unReadCount);
            AppContextHolder.getContext().getContentResolver()
                    .call(Uri.parse(DESKTOP_UNREAD_ACTION_PROVIDER), UNREAD_SETUP_BADGE_COUNT, null,
                            extra);
        } catch (Exception e) {
            LogUtil2.printLog("storeAllLog", "Write unread number FAILED!!! e = " + e);
        }
    }
}
