/*
 * Builds a signed request from a user id and a password. The password is kept only as its MD5 hex,
 * and the @NoSign device context is left out of the signature.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;

@Keep
public class ValidatePasswordAndLoginBean {

    @Keep
    public static class Request extends BasePackageRequest<Request> {
        private String userId;
        private String md5Pwd;
        @NoSign
        private DeviceContext context;

        public Request(String userId, String password) {
            this.userId = userId;
            // The plain password is never stored. The hash is computed before sign runs, so the
            // signature covers md5Pwd.
            this.md5Pwd = MD5Util.md5Hex(password);
            context = DeviceContext.getInstance(BaseApp.mContext);
            super.sign(this);
        }
    }
}
