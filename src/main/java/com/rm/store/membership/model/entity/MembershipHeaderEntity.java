/*
 * Top section of the membership centre: available points, user id, avatar, name, the member card
 * and the user's rights list, held as public fields with no logic.
 */
package com.rm.store.membership.model.entity;

import java.util.List;

/**
 * 会员中心头部数据实体类
 */
public class MembershipHeaderEntity {

    /**
     * 可用积分
     */
    public String availableIntegral;

    /**
     * 用户Id
     */
    public String userId;

    /**
     * 头像url
     */
    public String avatarUrl;

    /**
     * 用户名
     */
    public String userName;

    public String usedTime;

    /**
     * 会员卡对象
     */
    public MemberShipCardEntity userMemberCard;

    /**
     * 用户权益列表
     */
    public List<MembershipInterestEntity> userMemberRightsList;
}
