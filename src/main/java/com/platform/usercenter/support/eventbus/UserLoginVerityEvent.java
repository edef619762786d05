/*
 * Carries verification details received as JSON; fromGson maps a JSON string onto the four public
 * string fields through JsonUtil.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

@Keep
public class UserLoginVerityEvent {
    /**
     * Any exception while parsing is logged and turned into null, so callers must check the
     * result.
     */
    public static UserLoginVerityEvent fromGson(String json) {
        try {
            return JsonUtil.stringToClass(json, UserLoginVerityEvent.class);
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        return null;
    }

    public String operateValidationMethodType;
    public String ticketNo;
    public String verifyOperateType;
    public String processToken;
}
