/*
 * Holds one step of the order-page navigation: a label, a timestamp, a status from the STATUS_
 * constants, and flags for selection and for contacting support. The two constructors with
 * arguments both set the label, time, type and selection. Only the five-argument one sets
 * statusType; otherwise it stays 0, which equals STATUS_DEFAULT.
 */
package com.rm.store.buy.model.entity;

/**
 * Description :订单页面导航实体
 */
public class OrderNavigationEntity {
    public String name;                   //文案
    public static int STATUS_DEFAULT = 0; //状态-默认
    public static int STATUS_FINISH = 1;  //状态-已完成
    public static int STATUS_CURRENT = 2; //状态-当前位置
    public int statusType;                //状态
    public long time;                     //时间戳 默认-0
    public int type;                      //类型：用于详情页面订单流转判断是否是退款类型的
    public boolean isSelect;              //是否选中
    public String remark = "";            //副标题
    public boolean isContact = false;     //是否需要联系客服

    public OrderNavigationEntity(String name, long time, int type, boolean isSelect) {
        this.name = name;
        this.time = time;
        this.isSelect = isSelect;
        this.type = type;
    }

    public OrderNavigationEntity(String name, long time, int type, boolean isSelect, int statusType) {
        this.name = name;
        this.time = time;
        this.isSelect = isSelect;
        this.type = type;
        this.statusType = statusType;
    }

    public OrderNavigationEntity() {
        this.name = "";
    }
}
