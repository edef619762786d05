package com.rm.store.membership.model.entity;

import java.util.List;

/**
 * desc   : app 公共入口列表实体类
 */
public class MembershipCommonEntranceListEntity {

    /**
     * 当前入口列表
     */
    public List<MembershipCommonEntranceItemEntity> content;

}
