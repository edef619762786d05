/*
 * Gives a reduced header set holding only the SDK type and version and the host package and
 * version, without the Ext-Mobile, Ext-System or brand headers of AcOpenCommonBizHeader.
 */
package com.platform.usercenter.account.sdk.open.interceptor;

import android.content.Context;

import com.platform.account.net.netrequest.header.BaseBizHeader;
import com.platform.usercenter.common.util.AcAppHelper;
import com.platform.usercenter.common.util.AcEnvUtil;

import java.util.HashMap;
import java.util.Map;

public class AcOpenHostConfigBizHeader extends BaseBizHeader {

    private final Context mContext;

    public AcOpenHostConfigBizHeader(Context context ) {
        mContext = context;
    }

    @Override
    public Map<String, String> getCommonHeader() {
        Map<String, String> map = new HashMap<>();
        map.put("X-SDK-TYPE", "open");
        map.put("X-SDK-VERSION", AcAppHelper.getSdkVersionName());
        // A null context yields empty strings rather than an exception.
        map.put("X-BIZ-PACKAGE", null == mContext ? "" : mContext.getPackageName());
        map.put("X-BIZ-VERSION", null == mContext ? "" : AcEnvUtil.getPkgVersion(mContext));
        return map;
    }
}
