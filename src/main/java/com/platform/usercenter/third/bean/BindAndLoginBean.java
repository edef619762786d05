/*
 * Request and response shapes in which the request sends a confirm flag and the stored
 * processToken, and the response extends LoginResult with an ErrorData block.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.request.BasePackageRequest;
import com.platform.usercenter.third.data.ErrorData;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

@Keep
public class BindAndLoginBean {

    @Keep
    public static class Request extends BasePackageRequest<Request> {
        /**
         * Both fields are assigned before sign(this), so the signing step sees their final values;
         * processToken comes from the preference key processToken.
         */
        public Request(boolean isNeedConfirm) {
            bindConfirm = isNeedConfirm;
            processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
            sign(this);
        }
        public String processToken;

        public boolean bindConfirm;
    }


    @Keep
    public static class Response extends  LoginResult {
        public ErrorData errorData;
    }
}
