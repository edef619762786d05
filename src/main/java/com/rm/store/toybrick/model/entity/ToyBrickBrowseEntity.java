/*
 * Recently-browsed module that adds a timing type and a timed seconds count.
 */
package com.rm.store.toybrick.model.entity;

/**
 * @desc ：最近浏览
 */
public class ToyBrickBrowseEntity extends ToyBrickEntity {
    public int time_type;

    /**
     * 计时时间
     */
    public int second;
}
