/*
 * Loads the live list, reserves and unreserves single entries, opens the details of the first
 * entry when it is live, and follows that live's IM group for viewer, like and live-state updates.
 * getList parses the response into LiveListEntity items and passes the first one to
 * checkFirstLiveType. A liveStatus of 1 there leads to getLiveDetail. Its success sets mGroupId
 * from the stream data and calls initImListener, which joins the group, requests its info and adds
 * both IM listeners. IM login runs in parallel from initModel and onStart, trying the cached
 * account before a server account, and each successful login tries to join mGroupId. onDestroy
 * removes the listeners.
 */
package com.rm.store.live.present;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.player.im.IMManagerHelper;
import com.lanmenix.rule.store.im.IMCallback;
import com.lanmenix.rule.store.im.IMGroupListener;
import com.lanmenix.rule.store.im.IMSimpleMsgListener;
import com.lanmenix.rule.store.im.IMValueCallback;
import com.lanmenix.rule.store.im.entity.IMGroupInfo;
import com.lanmenix.rule.store.im.entity.IMGroupMemberInfo;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.entity.ImMessageEntity;
import com.rm.store.common.entity.ImUserAccount;
import com.rm.store.common.other.ImMessageHelper;
import com.rm.store.live.contract.LiveListContract;
import com.rm.store.live.model.data.LiveListDataSource;
import com.rm.store.live.model.entity.LiveEntity;
import com.rm.store.live.model.entity.LiveListEntity;

import java.util.List;
import java.util.Map;

import app.api.ResultCallback;

/**
 * 直播
 */
public class LiveListPresent extends LiveListContract.Present {

    /**
     * Set only from the first live's details. Until then, group events are dropped and a
     * successful login joins nothing.
     */
    private String mGroupId;
    /**
     * Passes attribute changes to the view only while a view is attached and only for the current
     * group.
     */
    private final IMGroupListener mImGroupListener = new IMGroupListener() {
        @Override
        public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
            if (mView == null) {
                return;
            }
            if (TextUtils.isEmpty(mGroupId)) {
                return;
            }
            if (!mGroupId.equals(groupID)) {
                return;
            }
            mView.refreshGroupInfoByIMGroupInfo(groupAttributeMap);
        }
    };

    private final IMSimpleMsgListener mImSimpleMsgListener = new IMSimpleMsgListener() {
        @Override
        public void onReceiveGroupCustomMessage(String msgID, String groupID, IMGroupMemberInfo sender, byte[] customData) {
            super.onReceiveGroupCustomMessage(msgID, groupID, sender, customData);
            if (mView == null) {
                return;
            }
            if (TextUtils.isEmpty(mGroupId)) {
                return;
            }
            if (!mGroupId.equals(groupID)) {
                return;
            }
            // The content is parsed as a JSON object. Only enter, like, exit and live-state types
            // update this view, and other types are ignored. The viewer count changes by 1 or -1
            // with no nickname.
            ImMessageEntity imMessageEntity = ImMessageHelper.parseImMessageFromBytes(customData);
            JSONObject jsonObject = JSON.parseObject(imMessageEntity.content);
            switch (imMessageEntity.type) {
                case 7: // enter
                    mView.refreshLookNumByIm(1);
                    break;
                case 6: // like
                    mView.refreshLikeNumByIm(1);
                    break;
                case 8: // exit
                    mView.refreshLookNumByIm(-1);
                    break;
                case 1: // live state change
                    mView.refreshLiveSateByIm(jsonObject.getIntValue("liveStatus"));
                    break;
            }
        }
    };

    public LiveListPresent(LiveListContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        // Created before loginImAccount, which may call getImAccount and use it.
        mDataSource = new LiveListDataSource();
        loginImAccount();
    }



    @Override
    public void getImAccount() {
        if (mView == null) {
            return;
        }

        // Returns when a login is running or done, which keeps concurrent paths from logging in
        // twice.
        if (IMManagerHelper.getInstance().isLoginOrLogging()) {
            return;
        }
        mDataSource.getImAccount(new ResultCallback<ImUserAccount>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }

            @Override
            public void onSuccess(ImUserAccount data) {
                if (mView == null) {
                    return;
                }
                // Checked again because a login may have started while the account request was
                // pending.
                if (IMManagerHelper.getInstance().isLoginOrLogging()) {
                    return;
                }
                // An account without userId or userSig is ignored, and an error from this login
                // calls nothing else.
                if (data != null && !TextUtils.isEmpty(data.userId) && !TextUtils.isEmpty(data.userSig)) {
                    // Saved first so the next loginImAccount can use the cache instead of the
                    // network.
                    ImMessageHelper.saveImUserAccount(data);
                    IMManagerHelper.getInstance().login(data.userId, data.userSig,StoreUserSession.getInstance().getNickname(), new IMCallback() {
                        @Override
                        public void onSuccess() {
                            // mGroupId is read when login finishes, so a group found by
                            // getLiveDetail in the meantime is joined.
                            joinImGroup(mGroupId);
                        }

                        @Override
                        public void onError(int errorCode, String errorInfo) {

                        }
                    });
                }

            }
        });
    }

    @Override
    public void getImGroupInfo(String groupID) {
        if (mView == null) {
            return;
        }
        // Errors are ignored, and the view keeps its current group info.
        IMManagerHelper.getInstance().getGroupInfo(groupID, new IMValueCallback<IMGroupInfo>() {
            @Override
            public void onSuccess(IMGroupInfo data) {
                if (mView != null) {
                    mView.refreshGroupInfoByIMGroupInfo(data);
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {

            }
        });
    }

    @Override
    public void initImListener(String groupId) {
        if (mView == null) {
            return;
        }
        if(TextUtils.isEmpty(groupId)){
            return;
        }
        // The join and the info request use the stored mGroupId, and the groupId argument is only
        // checked for emptiness. getLiveDetail assigns the same value to mGroupId before calling
        // here.
        joinImGroup(mGroupId);
        getImGroupInfo(mGroupId);
        IMManagerHelper.getInstance().addGroupListener(mImGroupListener);
        IMManagerHelper.getInstance().addSimpleMsgListener(mImSimpleMsgListener);
    }

    @Override
    public void joinImGroup(String groupID) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(groupID)) {
            return;
        }

        // On a successful join the group info is requested again so the view shows the state after
        // joining.
        IMManagerHelper.getInstance().joinGroup(groupID, "", new IMCallback() {
            @Override
            public void onSuccess() {
                getImGroupInfo(groupID);
            }

            @Override
            public void onError(int errorCode, String errorInfo) {

            }
        });

    }

    @Override
    public void loginImAccount() {
        if (mView == null) {
            return;
        }

        // The cached account is preferred; a missing cache or a failed login with it goes to the
        // server.
        ImUserAccount entity = ImMessageHelper.getCachedImAccount();
        // No cached account means the account is fetched from the server and logged in there.
        if (entity == null) {
            getImAccount();
            return;
        }
        // With a cached account, a login that is already running or done ends the call here.
        if (IMManagerHelper.getInstance().isLoginOrLogging()) {
            return;
        }
        IMManagerHelper.getInstance().login(entity.userId, entity.userSig,StoreUserSession.getInstance().getNickname(), new IMCallback() {
            @Override
            public void onSuccess() {
                joinImGroup(mGroupId);
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                // A cached account that fails to log in leads to fetching a fresh one from the
                // server.
                getImAccount();
            }
        });
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        super.onStart(owner);
        // Logs in again when the screen restarts without an active session.
        if (!IMManagerHelper.getInstance().isLoginOrLogging()) {
            loginImAccount();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        // Both listeners are removed so IM events stop calling into this presenter once the screen
        // is gone.
        IMManagerHelper.getInstance().removeGroupListener(mImGroupListener);
        IMManagerHelper.getInstance().removeSimpleMsgListener(mImSimpleMsgListener);
    }

    @Override
    public void reserveLive(LiveListEntity listEntity, int position) {
        if (mView == null) {
            return;
        }

        // An entry without a liveBaseId never reaches the server, and the view shows a generic
        // error instead.
        if (listEntity != null && !TextUtils.isEmpty(listEntity.liveBaseId)) {
            mView.showLoadingView();
            mDataSource.reserveLive(listEntity.liveBaseId, new ResultCallback<StoreResponseEntity>() {
                @Override
                public void onSuccess(StoreResponseEntity data) {
                    if (mView == null) {
                        return;
                    }
                    // The entity is changed in place so the item at position can redraw from it.
                    // The result goes to the view with the server message.
                    listEntity.isReserve = true;
                    mView.showSuccessView();
                    mView.reserveResult(true, data.msg, position);
                }

                @Override
                public void onFailure(String msg) {
                    // Failure still calls showSuccessView to leave the loading state, then reports
                    // false with the failure message for that position.
                    super.onFailure(msg);
                    if (mView != null) {
                        mView.showSuccessView();
                        mView.reserveResult(false, msg, position);
                    }

                }
            });

        } else {
            mView.showErrorView("unknown error");
        }
    }


    @Override
    public void unreserveLive(LiveListEntity listEntity, int position) {
        if (mView == null) {
            return;
        }

        // Same checks as reserveLive: a null entity or an empty liveBaseId shows a generic error
        // without a request.
        if (listEntity != null && !TextUtils.isEmpty(listEntity.liveBaseId)) {
            mView.showLoadingView();
            mDataSource.unreserveLive(listEntity.liveBaseId, new ResultCallback<StoreResponseEntity>() {
                @Override
                public void onSuccess(StoreResponseEntity data) {
                    if (mView == null) {
                        return;
                    }
                    // On success the flag is cleared in place, the opposite of reserveLive.
                    listEntity.isReserve = false;
                    mView.showSuccessView();
                    mView.unreserveResult(true, data.msg, position);
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    if (mView != null) {
                        mView.showSuccessView();
                        mView.unreserveResult(false, msg, position);
                    }

                }
            });

        } else {
            mView.showErrorView("unknown error");
        }
    }

    @Override
    public void getList() {
        if (mView == null) {
            return;
        }
        mDataSource.getList(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                // The empty view is shown while the list request is running.
                super.onStart();
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // An empty data string counts as an error.
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    mView.showErrorView("unknown error");
                    return;
                }
                List<LiveListEntity> liveListEntityList = JsonUtil2.fromJsonArray(data.getStringData(), LiveListEntity.class);
                if (liveListEntityList == null || liveListEntityList.size() == 0) {
                    // An empty parsed list returns to the empty view by calling onStart again.
                    onStart();
                    return;
                }
                mView.showSuccessView();
                mView.refreshData(liveListEntityList);
                // The list has at least one item here, so index 0 exists and only the first entry
                // is checked for a running live.
                checkFirstLiveType(liveListEntityList.get(0));
            }
        });
    }

    @Override
    public void checkFirstLiveType(LiveListEntity firstLiveEntity) {
        if (mView == null) {
            return;
        }
        if (firstLiveEntity == null) {
            return;
        }
        // Only liveStatus 1 loads details. Any other status leaves the list as it is.
        if (firstLiveEntity.liveStatus == 1) {
            mView.showLoadingView();
            getLiveDetail(firstLiveEntity.liveBaseId);
        }
    }


    @Override
    public void getLiveDetail(String liveBaseId) {
        if (mView == null) {
            return;
        }
        // An empty id shows a generic error and sends no request.
        if (TextUtils.isEmpty(liveBaseId)) {
            mView.showErrorView("unknown error");
            return;
        }
        mDataSource.getLiveDetail(liveBaseId, new ResultCallback<LiveEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.showErrorView("");
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView != null) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(LiveEntity data) {
                if (mView == null) {
                    return;
                }
                // Details count only when the stream data carries a liveBaseId. The groupId from
                // that same object becomes mGroupId, so a later login can also join it.
                if (data.liveStreamBase != null && !TextUtils.isEmpty(data.liveStreamBase.liveBaseId)) {

                    mGroupId = data.liveStreamBase.groupId;
                    // Called before the view is refreshed, so IM events for this live can reach
                    // the view as soon as it shows the details.
                    initImListener(mGroupId);
                    mView.showSuccessView();
                    mView.refreshFirstLiveDetail(data);
                } else {
                    mView.showErrorView("");
                }
            }
        });
    }
}
