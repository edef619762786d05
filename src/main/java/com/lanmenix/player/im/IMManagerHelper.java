/*
 * Provides one lazily created, process-wide IMManager whose operations are all no-ops: the init,
 * listener, login, logout, nickname and group calls ignore their arguments and never invoke the
 * supplied callbacks. isLoginOrLogging reports false, and each send method returns null without
 * sending anything. Callers get the instance through getInstance and can hold it as a plain
 * IMManager.
 */
package com.lanmenix.player.im;

import android.content.Context;

import com.lanmenix.rule.store.im.IMCallback;
import com.lanmenix.rule.store.im.IMGroupListener;
import com.lanmenix.rule.store.im.IMInitListener;
import com.lanmenix.rule.store.im.IMManager;
import com.lanmenix.rule.store.im.IMSimpleMsgListener;
import com.lanmenix.rule.store.im.IMValueCallback;
import com.lanmenix.rule.store.im.entity.IMGroupInfo;
import com.lanmenix.rule.store.im.entity.IMGroupMemberInfo;
import com.lanmenix.rule.store.im.entity.IMMessage;

public class IMManagerHelper implements IMManager {

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed instance, not just a non-null reference.
     */
    private static volatile IMManagerHelper mManager;

    private IMManagerHelper() {
    }

    /**
     * Double-checked locking: the unsynchronized first test keeps later calls lock-free, and the
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static IMManagerHelper getInstance() {
        if (mManager == null) {
            synchronized (IMManagerHelper.class) {
                if (mManager == null) {
                    mManager = new IMManagerHelper();
                }
            }
        }
        return mManager;
    }

    @Override
    public void init(Context context, int appId) {

    }

    @Override
    public void init(Context context, int appId, IMInitListener listener) {

    }

    @Override
    public void unInitSDK() {

    }

    @Override
    public void addSimpleMsgListener(IMSimpleMsgListener listener) {

    }

    @Override
    public void removeSimpleMsgListener(IMSimpleMsgListener listener) {

    }

    @Override
    public void addGroupListener(IMGroupListener listener) {

    }

    @Override
    public void removeGroupListener(IMGroupListener listener) {

    }

    @Override
    public void login(String userId, String userSig, String nickname, IMCallback callback) {

    }

    /**
     * Constant false, so callers that gate on login state treat this manager as logged out.
     */
    @Override
    public boolean isLoginOrLogging() {
        return false;
    }

    @Override
    public void logout(IMCallback callback) {

    }

    @Override
    public void setNickname(String nickname, IMCallback callback) {

    }

    @Override
    public void joinGroup(String groupId, String remark, IMCallback callback) {

    }

    @Override
    public void quitGroup(String groupId, IMCallback callback) {

    }

    @Override
    public void getGroupInfo(String groupId, IMValueCallback<IMGroupInfo> callback) {

    }

    @Override
    public void getGroupMemberInfo(String groupId, String memberId, IMValueCallback<IMGroupMemberInfo> callback) {

    }

    /**
     * Returns null instead of a message identifier, and the callback is never called; the other
     * three send methods behave the same way.
     */
    @Override
    public String sendNormalGroupTextMessage(String groupId, String text, IMValueCallback<IMMessage> callback) {
        return null;
    }

    @Override
    public String sendHighGroupTextMessage(String groupId, String text, IMValueCallback<IMMessage> callback) {
        return null;
    }

    @Override
    public String sendNormalGroupCustomMessage(byte[] data, String groupId, IMValueCallback<IMMessage> callback) {
        return null;
    }

    @Override
    public String sendHighGroupCustomMessage(byte[] data, String groupId, IMValueCallback<IMMessage> callback) {
        return null;
    }
}
