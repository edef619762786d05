/*
 * Plain holder for a group member; the strings start empty instead of null and muteUntil starts at
 * zero.
 */
package com.rm.base.rule.im.entity;

public class IMGroupMemberInfo {
    public String userId = "";
    public String nickname = "";
    public long muteUntil;
}
