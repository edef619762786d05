/*
 * Holds the result of a finished verification in public string fields, parsed from JSON with Gson.
 * fromGson logs any parse failure and returns null, so callers must check for null.
 */
package com.platform.usercenter.ac.support.eventbus;

import com.google.gson.Gson;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 统一完成验证的结果
 *
 */
@Keep
public class UserLoginVerityEvent {
    private static final String TAG = "UserLoginVerityEvent";
    public String operateValidationMethodType;
    public String verifyOperateType;

    public String processToken;


    public String ticketNo;

    public static UserLoginVerityEvent fromGson(String value) {
        try {
            return new Gson().fromJson(value, UserLoginVerityEvent.class);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        return null;
    }


}
