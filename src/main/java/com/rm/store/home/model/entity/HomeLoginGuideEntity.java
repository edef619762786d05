package com.rm.store.home.model.entity;

/**
 * 类描述:首页登陆引导框实体类
 */
public class HomeLoginGuideEntity {

    /**
     * 是否展示Popup
     */
    public boolean status;

    /**
     * 弹窗icon图片地址
     */
    public String iconUrl = "";

    /**
     * popup内容描述
     */
    public String content = "";

    /**
     * 前往登录文案
     */
    public String btnText = "";
}
