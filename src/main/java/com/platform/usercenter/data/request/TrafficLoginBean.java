/*
 * Builds a signed login request from a process token, a ticket number and a validateSystemEnable
 * string, signed after all three are set.
 */
package com.platform.usercenter.data.request;

public class TrafficLoginBean extends BasePackageRequest<TrafficLoginBean> {
    private final String processToken;
    private final String ticketNo;
    private String validateSystemEnable;

    public TrafficLoginBean(String processToken, String ticketNo, String validateSystemEnable) {
        this.processToken = processToken;
        this.ticketNo = ticketNo;
        this.validateSystemEnable = validateSystemEnable;
        super.sign(this);
    }
}
