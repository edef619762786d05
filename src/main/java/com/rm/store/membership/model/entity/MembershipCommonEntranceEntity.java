package com.rm.store.membership.model.entity;

/**
 * desc   : 会员首页入口
 */
public class MembershipCommonEntranceEntity {

    /**
     * 会员活动入口列表
     */
    public MembershipCommonEntranceListEntity memberActivity;

}
