/*
 * NetworkModule.Builder uses this manager unless another is set. fromPkg is this app's own package
 * and its version code is looked up, while the other values are empty or "0".
 */
package com.platform.usercenter.network.header;

import android.content.Context;

import com.platform.usercenter.tools.ApkInfoHelper;

import java.util.HashMap;
import java.util.Map;

/** Business header values of the app itself, when no caller app supplies its own. */
public class UCDefaultBizHeader implements IBizHeaderManager {
    @Override
    public String extApp() {
        return "";
    }

    @Override
    public String instantVerson() {
        return "0";
    }

    @Override
    public String fromPkg(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    @Override
    public int fromPkgVersion(Context context, String fromPkg) {
        return ApkInfoHelper.getVersionCode(context, fromPkg);
    }

    @Override
    public String userDeviceID() {
        // UCHeaderHelperV2 treats empty strings as unset, so no X-Device-ID or X-Push-ID header is
        // sent.
        return "";
    }

    @Override
    public String pushId() {
        return "";
    }

    @Override
    public Map<String, String> getAppMap() {
        // Returns an empty map where the interface default returns null; neither adds any headers.
        return new HashMap<>();
    }

    @Override
    public String getWifiSsid() {
        return "";
    }
}
