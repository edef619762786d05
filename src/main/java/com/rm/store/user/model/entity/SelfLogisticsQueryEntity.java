/*
 * Holds one self-delivery tracking event, with a getter that joins its description and location
 * into one line.
 */
package com.rm.store.user.model.entity;

import android.text.TextUtils;

/**
 * 自配送物流信息
 */
public class SelfLogisticsQueryEntity {

    /**
     * Remark first, then address in brackets.
     */
    public static final String REMARK_AND_ADDRESS_FORMAT = "%1$s [%2$s]";
    /**
     * 时间
     */
    public String acceptTime = "";
    /**
     * 地址信息
     */
    public String acceptAddress = "";
    /**
     * 信息描述
     */
    public String remark = "";
    /**
     * 事件编码
     */
    public String opCode = "";
    /**
     * 叠加描述与地址信息
     */
    private String remarkAndAddress;

    /**
     * 获取描述信息[地址]
     */
    public String getRemarkAndAddress() {
        // Null marks "not built", so an empty result is cached as well. "Shipped" with address
        // "Depot" gives "Shipped [Depot]"; an empty address gives the remark alone.
        if (remarkAndAddress == null) {
            if (TextUtils.isEmpty(acceptAddress)) {
                remarkAndAddress = remark;
            } else {
                remarkAndAddress = String.format(REMARK_AND_ADDRESS_FORMAT, remark, acceptAddress);
            }
        }
        return remarkAndAddress;
    }
}
