/*
 * Signs the user into the instant-messaging service, joins one live group, and turns that group's
 * attribute changes and custom messages into updates for the landscape live view. Login starts in
 * initModel and again in onStart when no login is running or done. The cached account is tried
 * first; a missing account or a failed login fetches one from LiveListDataSource, caches it and
 * logs in with it. Each successful login tries to join the group in mGroupId, and each successful
 * join fetches the group info. mGroupId comes from initImListener or setGroupId and filters every
 * incoming event. initImListener adds the listeners and onDestroy removes them.
 */
package com.rm.store.live.present;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.player.im.IMManagerHelper;
import com.lanmenix.rule.store.im.IMCallback;
import com.lanmenix.rule.store.im.IMGroupListener;
import com.lanmenix.rule.store.im.IMSimpleMsgListener;
import com.lanmenix.rule.store.im.IMValueCallback;
import com.lanmenix.rule.store.im.entity.IMGroupInfo;
import com.lanmenix.rule.store.im.entity.IMGroupMemberInfo;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.entity.ImMessageEntity;
import com.rm.store.common.entity.ImUserAccount;
import com.rm.store.common.other.ImMessageHelper;
import com.rm.store.live.contract.LiveLandscapeContract;
import com.rm.store.live.model.data.LiveListDataSource;

import java.util.Map;

import app.api.ResultCallback;

/**
 * 直播
 */
public class LiveLandscapePresent extends LiveLandscapeContract.Present {
    /**
     * The group whose events reach the view. While it is null or empty, all group events are
     * dropped and a finished login joins nothing.
     */
    private String mGroupId;
    /**
     * Forwards attribute changes only while a view is attached and only for the current group.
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
            // The bytes decode to an entity whose content is parsed as a JSON object. The type
            // picks the view update, and types not listed here are ignored.
            ImMessageEntity imMessageEntity = ImMessageHelper.parseImMessageFromBytes(customData);
            JSONObject jsonObject = JSON.parseObject(imMessageEntity.content);
            switch (imMessageEntity.type) {
                case 6: // like
                    mView.refreshLikeNumByIm(1);
                    break;
                case 5: // forbidden words
                    // Only status 1 passes true to the view.
                    int status = jsonObject.getIntValue("forBiddenType");
                    String userId = jsonObject.getString("userId");
                    ImUserAccount imUserAccount = ImMessageHelper.getCachedImAccount();
                    // A missing cached account gives an empty id, which the check below rejects.
                    String selfUserId = imUserAccount == null ? "" : imUserAccount.userId;
                    if (StoreUserSession.getInstance().isLoggedIn()) {
                        // Applies only to the logged-in user's own id. For example, userId "a1"
                        // with self "a2" changes nothing.
                        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(selfUserId) && userId.equals(selfUserId)) {
                            mView.refreshForbiddenWordsState(status == 1);
                        }
                    }
                    break;
                case 7: // enter
                    // Enter adds one viewer and exit subtracts one, and each passes the sender's
                    // nickname.
                    mView.refreshLookNumByIm(1, jsonObject.getString("nickname"));
                    break;
                case 8: // exit
                    mView.refreshLookNumByIm(-1, jsonObject.getString("nickname"));
                    break;
                case 9: // buying
                    mView.showBuyingByIm(jsonObject.getString("nickname"));
                    break;
                case 1: // live state change
                    mView.refreshLiveSateByIm(jsonObject.getIntValue("liveStatus"));
                    break;
            }
        }
    };


    public LiveLandscapePresent(LiveLandscapeContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        // The data source must exist before loginImAccount, because that call may reach
        // getImAccount, which uses it.
        mDataSource = new LiveListDataSource();
        loginImAccount();
    }


    @Override
    public void getImAccount() {
        if (mView == null) {
            return;
        }

        // Skips the fetch while a login is running or done, so the login paths do not log in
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
                // Checked again because a login may have started while the request was in flight.
                if (IMManagerHelper.getInstance().isLoginOrLogging()) {
                    return;
                }
                // An account without userId or userSig is neither cached nor used, and an error
                // from this login calls nothing else.
                if (data != null && !TextUtils.isEmpty(data.userId) && !TextUtils.isEmpty(data.userSig)) {
                    // Cached before login so later loginImAccount calls can skip the network
                    // fetch.
                    ImMessageHelper.saveImUserAccount(data);
                    IMManagerHelper.getInstance().login(data.userId, data.userSig,StoreUserSession.getInstance().getNickname(), new IMCallback() {
                        @Override
                        public void onSuccess() {
                            // mGroupId is read when the callback runs, so a group set after the
                            // request started is still joined.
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
        // Errors are ignored, and the view keeps whatever group info it already has.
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
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // Stored first so the listener filters and any later login callback use this group.
        mGroupId = groupId;
        joinImGroup(mGroupId);
        // Info is requested here and again after the join succeeds, so the view may get it twice.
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

        // Joins with an empty message string. On success the group info is fetched again to
        // refresh the view.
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

        // A cached account is tried first. A missing cache or a failed login with it leads to a network fetch.
        ImUserAccount entity = ImMessageHelper.getCachedImAccount();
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
                // A cached account that fails to log in falls back to fetching a fresh one from
                // the server.
                getImAccount();
            }
        });
    }


    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        super.onStart(owner);
        // Starts login again when the screen restarts without a session.
        if (!IMManagerHelper.getInstance().isLoginOrLogging()) {
            loginImAccount();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        // Removing both listeners stops IM events from reaching this presenter after the screen is
        // destroyed.
        IMManagerHelper.getInstance().removeGroupListener(mImGroupListener);
        IMManagerHelper.getInstance().removeSimpleMsgListener(mImSimpleMsgListener);
    }

    /**
     * Sets the group without joining or adding listeners. The next successful login will try to
     * join it.
     */
    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

}
