/*
 * Declares the IM client contract: set it up with a context and int sdkAppId, optionally with an
 * IMInitListener, log in and out, manage message and group listeners, query and join groups, and
 * send group messages. Call results arrive through IMCallback or IMValueCallback rather than
 * return values. The send methods are the exception, because they also return a String at once.
 */
package com.lanmenix.rule.store.im;

import android.content.Context;

import com.lanmenix.rule.store.im.entity.IMGroupInfo;
import com.lanmenix.rule.store.im.entity.IMGroupMemberInfo;
import com.lanmenix.rule.store.im.entity.IMMessage;

public interface IMManager {
    void init(Context context, int sdkAppId);

    void init(Context context, int sdkAppId, IMInitListener initListener);

    boolean isLoginOrLogging();

    void setNickname(String nickname, IMCallback callback);

    void login(String userId, String userSig, String localLoginKey, IMCallback callback);

    void logout(IMCallback callback);

    void unInitSDK();

    /**
     * Listeners come in add and remove pairs, so each listener added here has a matching remove
     * call.
     */
    void addSimpleMsgListener(IMSimpleMsgListener listener);

    void removeSimpleMsgListener(IMSimpleMsgListener listener);

    void addGroupListener(IMGroupListener listener);

    void removeGroupListener(IMGroupListener listener);

    void getGroupInfo(String groupId, IMValueCallback<IMGroupInfo> callback);

    void getGroupMemberInfo(String groupId, String memberUserId, IMValueCallback<IMGroupMemberInfo> callback);

    void joinGroup(String groupId, String reason, IMCallback callback);

    void quitGroup(String groupId, IMCallback callback);

    /**
     * The text variants take a String and the custom variants take a byte array; the normal and
     * high variants otherwise share the same parameters.
     */
    String sendNormalGroupTextMessage(String data, String groupId, IMValueCallback<IMMessage> callback);

    String sendNormalGroupCustomMessage(byte[] data, String groupId, IMValueCallback<IMMessage> callback);

    String sendHighGroupTextMessage(String data, String groupId, IMValueCallback<IMMessage> callback);

    String sendHighGroupCustomMessage(byte[] data, String groupId, IMValueCallback<IMMessage> callback);
}
