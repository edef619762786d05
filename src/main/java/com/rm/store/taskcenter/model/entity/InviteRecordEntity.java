/*
 * Each element of the array that MyInviteRecordPresent parses from its response becomes one of
 * these.
 */
package com.rm.store.taskcenter.model.entity;

public class InviteRecordEntity {

    public String inviteId = "";

    public String helpId = "";

    public String helpName = "";

    public String helpAvatar = "";

    public long updateTime;
}
