/*
 * Request holding a process token, a third-party process token and a ticket number. The request is
 * signed only after all three are set.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class TrafficThirdBindLoginBean extends BaseBizkRequestBean<TrafficThirdBindLoginBean> {
    private final String processToken;
    private final String thirdProcessToken;
    private final String ticketNo;

    public TrafficThirdBindLoginBean(String processToken, String thirdProcessToken, String ticketNo) {
        this.processToken = processToken;
        this.thirdProcessToken = thirdProcessToken;
        this.ticketNo = ticketNo;
        super.sign(this);
    }
}
