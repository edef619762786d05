/*
 * Builds a token-refresh request that signs itself with no base class. The constructor fills every
 * field, passes the object to signWithAnnotation and stores the MD5 hex of that message in sign.
 * The three-argument constructor delegates with a null business.
 */
package com.platform.usercenter.data.request;

import android.text.TextUtils;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.constant.PublicContext;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.utils.PackageUtil;

public class RefreshTokenParam {

    public String refreshTicket;
    public String password;
    public String appPackage;
    public String userName;
    public String business;
    public String[] packages;
    @NoSign
    public DeviceContext context;
    public long timestamp;
    @NoSign
    public String sign;

    public RefreshTokenParam(String refreshTicket, String userName, String password) {
        this(refreshTicket, userName, password, null);
    }

    public RefreshTokenParam(String refreshTicket, String userName, String password, String business) {
        context = DeviceContext.getInstance(BaseApp.mContext);
        timestamp = System.currentTimeMillis();
        this.refreshTicket = refreshTicket;
        // A null or empty password becomes an empty string. Any other password is sent only as its
        // MD5 hex, and the business check below depends on this result.
        this.password = TextUtils.isEmpty(password) ? "" : MD5Util.md5Hex(password);
        appPackage = PublicContext.USERCENTRT_PKG_NAGE;
        this.userName = userName;
        // business is only sent when no password is given
        this.business = TextUtils.isEmpty(this.password) ? business : null;

        this.packages = PackageUtil.getSupportLoginPkgs(BaseApp.mContext);
        // Must run last, once timestamp, packages and every other field are set. sign and context
        // are @NoSign, so the signing step skips them.
        String message = UCSignHelper.signWithAnnotation(this);
        this.sign = MD5Util.md5Hex(message);
    }
}
