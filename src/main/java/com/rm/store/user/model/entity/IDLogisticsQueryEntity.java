/*
 * Holds one tracking event as time, address, remark and code strings, plus a display line that
 * combines the remark and the address.
 */
package com.rm.store.user.model.entity;

import android.text.TextUtils;

public class IDLogisticsQueryEntity {

    public static final String REMARK_AND_ADDRESS_FORMAT = "%1$s [%2$s]";

    /**
     * 时间
     */
    public String acceptTime = "";

    /**
     * 地址
     */
    public String acceptAddress = "";

    /**
     * 备注信息
     */
    public String remark = "";

    public String opCode = "";

    private String remarkAndAddress;


    /**
     * The result is built on the first call and cached in remarkAndAddress, so changing remark or
     * acceptAddress after that has no effect. With remark "Out for delivery" and acceptAddress
     * "Hub A", the result is "Out for delivery [Hub A]". With an empty address, the result is just
     * the remark.
     */
    public String getRemarkAndAddress() {
        if (remarkAndAddress == null) {
            if (TextUtils.isEmpty(acceptAddress)) {
                // 没有地址时
                remarkAndAddress = remark;
            } else {
                remarkAndAddress = String.format(REMARK_AND_ADDRESS_FORMAT, remark, acceptAddress);
            }
        }
        return remarkAndAddress;
    }
}
