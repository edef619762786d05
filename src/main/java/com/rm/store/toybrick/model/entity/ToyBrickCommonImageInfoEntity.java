/*
 * Image item with a title, a URL and a size; its jump behaviour comes from the inherited
 * RmStoreCommonJumpEntity fields.
 */
package com.rm.store.toybrick.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

public class ToyBrickCommonImageInfoEntity extends RmStoreCommonJumpEntity {
    /**
     * 标题
     */
    public String title = "";

    /**
     * 图片地址
     */
    public String image_url = "";

    /**
     * 图片高
     */
    public float height;

    /**
     * 图片宽
     */
    public float width;
}
