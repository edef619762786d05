/*
 * Hooks for group text and custom messages, registered through IMManager.addSimpleMsgListener.
 * Both default to no-ops, so a subclass overrides only the kind it handles.
 */
package com.lanmenix.rule.store.im;

import com.lanmenix.rule.store.im.entity.IMGroupMemberInfo;

public abstract class IMSimpleMsgListener {
    public void onReceiveGroupTextMessage(String groupId, String groupName, IMGroupMemberInfo imGroupMemberInfo, String data) {

    }

    public void onReceiveGroupCustomMessage(String groupId, String groupName, IMGroupMemberInfo imGroupMemberInfo, byte[] data) {

    }
}
