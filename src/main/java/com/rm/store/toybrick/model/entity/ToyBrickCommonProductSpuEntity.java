package com.rm.store.toybrick.model.entity;

/**
 * @desc ：商品规格
 */
public class ToyBrickCommonProductSpuEntity {
    /**
     * 标题
     */
    public String title = "";

    /**
     * 内容
     */
    public String content = "";
}
