/*
 * Request body for a click report, carrying the token, node id and comma-joined red-dot ids. It
 * also holds a construction-time timestamp and a signature computed in the constructor.
 */
package com.platform.usercenter.reddot.model.repository;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.utils.NotificationConstants;

/**
 * 上报所点击红点角标实体
 */
@Keep
public class ReportRedDotParam {

    @NoSign
    private String sign;

    private String timestamp = System.currentTimeMillis() + "";

    private String appKey = NotificationConstants.VIP_APPKEE;

    private String userToken;

    private String nodeId;

    private String redDotId;

    public ReportRedDotParam(String userToken, String nodeId, String redDotId) {
        this.userToken = userToken;
        this.nodeId = nodeId;
        this.redDotId = redDotId;


        // Signing runs last, once every field has its value, because the helper reads this object;
        // sign itself is marked @NoSign and is set from the MD5 hex.
        String temp = UCSignHelper.signWithAnnotation(this);
        sign = MD5Util.md5Hex(temp + "key=" + NotificationConstants.VIP_APPCODE);
    }
}
