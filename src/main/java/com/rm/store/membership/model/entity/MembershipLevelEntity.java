package com.rm.store.membership.model.entity;

import java.util.List;

/**
 * desc   : 会员等级权益详情数据
 */
public class MembershipLevelEntity {

    /**
     *  会员权益信息
     */
    public List<MembershipInterestEntity> interestEntities;
}
