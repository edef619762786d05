/*
 * Builds the device and app header map: model, OS release, locale, region, this package and its
 * version, and from the IBizHeaderManager the caller package, its version, ext app, instant
 * version and operator. Each call returns a new map, and HeaderInterceptor merges V2's map over
 * it.
 */
package com.platform.usercenter.network.header;

import android.content.Context;
import android.os.Build;

import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The first set of account request headers: device, app and caller facts. */
public final class UCHeaderHelperV1 {
    private UCHeaderHelperV1() {
    }

    public static Map<String, String> buildHeader(Context context, IBizHeaderManager header) {
        Map<String, String> map = new HashMap<>();
        // Read once, so X-From-Package and X-From-Package-Version describe the same package.
        String fromPkg = header.fromPkg(context);
        map.put("X-Model", UCDeviceInfoUtil.getModel());
        map.put("X-System", "Android/" + Build.VERSION.RELEASE);
        map.put("X-BusinessSystem", UCRuntimeEnvironment.getXBusinessSystem());
        map.put("X-Locale", UCDeviceInfoUtil.getLanguageTag());
        map.put("X-Region", UCDeviceInfoUtil.getCurRegion());
        map.put("X-Client-Package", context == null ? "" : context.getPackageName());
        map.put("X-Client-Version", String.valueOf(ApkInfoHelper.getVersionCode(context)));
        map.put("X-From-Package", fromPkg == null ? "" : fromPkg);
        // fromPkg is passed on as returned, even when null, while the X-From-Package header above
        // sends "" in that case.
        map.put("X-From-Package-Version", String.valueOf(header.fromPkgVersion(context, fromPkg)));
        map.put("X-Ext-App", nonNull(header.extApp()));
        map.put("X-Instant-Version", nonNull(header.instantVerson()));
        map.put("X-Operator", nonNull(header.getOperators(context)));
        return map;
    }

    /**
     * Turns null into "". The UCDeviceInfoUtil values above do not pass through it and may be
     * null, which HeaderInterceptor then skips.
     */
    static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
