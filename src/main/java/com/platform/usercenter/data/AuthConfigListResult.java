/*
 * Response shape that lists validation settings per business. Each ValidateSystemConfig carries
 * the business ids and name, the app id, the mspBizK and mspBizSec values, and whether validation
 * is enabled.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class AuthConfigListResult {

    public List<ValidateSystemConfig> validateSystemConfigList;

    @Keep
    public static class ValidateSystemConfig {

        public String businessId;
        public String businessName;
        public String appId;
        public String mspBizK;
        public String mspBizSec;
        public boolean validateSystemEnable;
    }
}
