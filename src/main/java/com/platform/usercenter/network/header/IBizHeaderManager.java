/*
 * Supplies the values that UCHeaderHelperV1 and V2 put into each request's headers. Implementers
 * must provide the six abstract members. The defaults cover the rest: some read the device through
 * UCDeviceInfoUtil and OpenIDHelper, and others return null or -1 to mean unknown.
 */
package com.platform.usercenter.network.header;

import android.content.Context;
import android.os.Process;
import android.os.UserManager;

import com.platform.usercenter.network.data.HeaderOpenIdBean;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.sim.TelEntity;

import java.util.Map;

/** The values of the business headers each account request carries; the caller's app supplies them. */
public interface IBizHeaderManager {
    String extApp();

    /**
     * Implementers must override this exact spelling of the name.
     */
    String instantVerson();

    String fromPkg(Context context);

    /**
     * Receives the value that fromPkg returned, which may be null.
     */
    int fromPkgVersion(Context context, String fromPkg);

    String userDeviceID();

    String pushId();

    /** Extra app values for the headers; none unless the caller's app gives them. */
    @SuppressWarnings("rawtypes")
    default Map getAppMap() {
        return null;
    }

    /** The Wi-Fi name; unknown unless the caller's app gives it (reading it needs location access). */
    default String getWifiSsid() {
        return null;
    }

    default long getSerialNumberForUser(Context context) {
        UserManager manager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        // Gives -1 when the user service is unavailable; otherwise the serial number of the user
        // this process runs as.
        return manager == null ? -1L : manager.getSerialNumberForUser(Process.myUserHandle());
    }

    /** The pay app's version code; -1, no pay app being known here. */
    default int getPayApkVersionCode(Context context) {
        return -1;
    }

    /** The SIM in {@code slotId}; null: apps can't read a SIM's IMSI since Android 10. */
    default TelEntity getTelEntity(Context context, int slotId) {
        return null;
    }

    default String getOperators(Context context) {
        return UCDeviceInfoUtil.getOperators(context);
    }

    /**
     * A fresh bean is built on each call, so every request reads the current ids; UCHeaderHelperV2
     * skips any that are empty.
     */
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
