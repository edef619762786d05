package com.rm.store.toybrick.model.entity;

import java.util.List;

/**
 * @desc ：图片
 */
public class ToyBrickImageEntity extends ToyBrickEntity {
    /**
     * 列表
     */
    public List<ToyBrickCommonImageInfoEntity> item_list;

    /**
     * 样式 选择classNo传1；选择classYes传2；选择two传3； 选择feature传4
     */
    public byte style;

    /**
     * 是否底部悬浮气泡
     */
    public boolean is_bottom_float;

    /**
     * 底部悬浮动画是否重复
     */
    public boolean gif_loop;

}
