package com.rm.store.service.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

/**
 *
 * 服务子项实体类 （我的服务、爆款换新）
 */
public class ServiceItemContentChildEntity extends RmStoreCommonJumpEntity {

    /**
     * 子项标题
     */
    public String title = "";
}
