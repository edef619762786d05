package com.rm.store.toybrick.model.entity;

/**
 * @desc ：间隔
 */
public class ToyBrickIntervalEntity extends ToyBrickEntity {
    /**
     * 间隔像素
     */
    public float high = 10F;
}
