package com.rm.store.toybrick.model.entity;

/**
 * @desc ：楼层导航项
 */
public class ToyBrickCommonFloorEntity {
    /**
     * 导航名称
     */
    public String navName = "";

    /**
     * id
     */
    public String id = "";

    /**
     * 位置
     */
    public int locationPosition = -1;
}
