package com.platform.usercenter.network.header;

import android.content.Context;

import com.platform.usercenter.network.data.HeaderOpenIdBean;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

import java.util.Map;

/** The values of the business headers each account request carries; the caller's app supplies them. */
public interface IBizHeaderManager {
    String extApp();

    String instantVerson();

    String fromPkg(Context context);

    int fromPkgVersion(Context context, String fromPkg);

    String userDeviceID();

    String pushId();

    @SuppressWarnings("rawtypes")
    Map getAppMap();

    String getWifiSsid();

    default String getOperators(Context context) {
        return UCDeviceInfoUtil.getOperators(context);
    }

    default HeaderOpenIdBean getHeaderOpenId(Context context) {
        return new HeaderOpenIdBean(OpenIDHelper.getGUID(), OpenIDHelper.getOUID(), OpenIDHelper.getDUID(),
                OpenIDHelper.getAUID(), OpenIDHelper.getAPID());
    }

    default String getSerialNum() {
        return UCDeviceInfoUtil.getSerialNum();
    }

    default String getImei(Context context) {
        return UCDeviceInfoUtil.getOSIMEI(context);
    }
}
