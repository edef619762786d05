/*
 * Plain data holder for one group member; the text fields default to empty strings rather than
 * null.
 */
package com.lanmenix.rule.store.im.entity;

public class IMGroupMemberInfo {
    public String userId = "";
    public String nickname = "";
    public long muteUntil;
}
