package com.rm.store.membership.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

/**
 * 权益的跳转相关的实体类
 */
public class MembershipInterestJumpEntity extends RmStoreCommonJumpEntity {

    /**
     * 需要展示的文案
     */
    public String text = "";

    /**
     * 是否需要展示按钮
     */
    public boolean showBenefitBtn;

}
