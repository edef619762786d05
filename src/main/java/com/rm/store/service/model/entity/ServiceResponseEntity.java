/*
 * Assembled service page: the module list plus search and chat flags. Each ...ModelPosition field
 * defaults to -1.
 */
package com.rm.store.service.model.entity;

import java.util.List;

public class ServiceResponseEntity {
    /**
     * 数据集合
     */
    public List<ServiceItemEntity> entities;
    
    /**
     * 是否显示搜索框
     */
    public boolean isShowSearch;
    
    /**
     * 搜索默认数据
     */
    public String searchHint = "";
    
    /**
     * 是否显示聊天入口
     */
    public boolean isShowBottomChatEntrance;
    
    public int deviceModelPosition = -1;
    public int dynamicModelPosition = -1;
    public int exchangeModelPosition = -1;
    public int networkModelPosition = -1;
}
