/*
 * Fetches two header values from modules reached through ARouter paths: the instant version from
 * the Vip JS provider and the push register ID from the push helper. Both methods fall back to an
 * empty string, so callers can put the result straight into a header map.
 */
package com.platform.usercenter.ac.support.network.header;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.support.push.IPush;
import com.platform.usercenter.tools.log.UCLogUtil;

public class HeaderManager {
    private static final String TAG = "HeaderManager";

    public static String getInstantVersion() {
        try {
            IVipJsProvider jsProvider = (IVipJsProvider) (ARouter.getInstance().build("/Vip/jsProvider").navigation());
            // A null provider gives "" without logging.
            if (jsProvider != null) {
                return jsProvider.instantVerson();
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        return "";
    }

    public static String getRegisterID() {
        try {
            // Any exception from the lookup or the call, including a NullPointerException when the
            // route resolves to null, is logged and turns into "".
            IPush pushHelper = (IPush) (ARouter.getInstance().build("/export/pushHelper").navigation());
            if (!TextUtils.isEmpty(pushHelper.getRegisterID())) {
                return pushHelper.getRegisterID();
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        return "";
    }

}
