/*
 * One entrance item on the membership centre page, adding a title, background image and size, a
 * local icon resource, and login and visibility flags to the inherited jump data.
 */
package com.rm.store.membership.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

/**
 * desc   : 会员中心页面App公共入口列表item实体类
 */
public class MembershipCommonEntranceItemEntity extends RmStoreCommonJumpEntity {

    public String title = "";
    /**
     * 背景图
     */
    public String backGround = "";

    /**
     * 宽度和高度
     */
    public float imageWidth;
    public float imageHeight;

    /**
     * 当前入口，本地是icon
     */
    public int iconResId;

    /**
     * 是否需要登录才能进入
     */
    public boolean needLogin;

    /**
     * 是否需要展示内容,用来控制是否显示入口
     */
    public boolean showStatus;
}
