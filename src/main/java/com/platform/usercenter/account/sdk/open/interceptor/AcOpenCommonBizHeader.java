/*
 * Supplies the HTTP headers that the open SDK attaches to account requests. getCommonHeader
 * gathers SDK and host-app identity, the brand from the account manager's config, and two
 * slash-joined strings. Ext-System describes the device and network. Ext-Mobile carries the device
 * id and region flag. The device id and guid come from AcOpenStorageHelper, so their values depend
 * on what the storage currently holds.
 */
package com.platform.usercenter.account.sdk.open.interceptor;

import android.content.Context;
import android.os.Build;

import com.platform.account.net.netrequest.header.BaseBizHeader;
import com.platform.usercenter.account.ams.AcOpenAccountConfig;
import com.platform.usercenter.account.sdk.open.AcOpenAccountManager;
import com.platform.usercenter.account.sdk.open.constants.AcOpenConstant;
import com.platform.usercenter.account.sdk.open.storage.AcOpenStorageHelper;
import com.platform.usercenter.account.sdk.open.storage.table.AcOldAccountInfo;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountToken;
import com.platform.usercenter.account.sdk.open.utils.AcOpenAppUtil;
import com.platform.usercenter.account.sdk.open.utils.AcOpenDeviceInfoUtil;
import com.platform.usercenter.account.sdk.open.utils.AcOpenNetInfoHelper;
import com.platform.usercenter.common.util.AcAppHelper;
import com.platform.usercenter.common.util.AcEnvUtil;

import java.util.HashMap;
import java.util.Map;

public class AcOpenCommonBizHeader extends BaseBizHeader {

    /**
     * May be null: getCommonHeader writes empty values in that case, but getGuid calls
     * getPackageName on it directly and so needs a real context.
     */
    private final Context mContext;

    public AcOpenCommonBizHeader(Context context) {
        mContext = context;
    }

    /**
     * Builds seven slash-terminated fields; with isExp true, network type and brand are blank,
     * giving for example MODEL/RELEASE////OPERATOR/200308/. The trailing number is the same
     * literal that getAcVersion returns.
     */
    public static String createExtSystem(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.MODEL).append('/'); // 机型编码
        sb.append(Build.VERSION.RELEASE).append('/'); // 系统版本
        // In the isExp build the network type and brand are left empty while their separators are
        // kept, so field positions do not shift.
        sb.append(AcOpenAppUtil.isExp() ? "" : AcOpenNetInfoHelper.getNetTypeId(context)).append('/'); // 网络类型
        sb.append(AcOpenAppUtil.isExp() ? "" : Build.BRAND).append('/'); // 厂商
        sb.append("").append('/');
        sb.append(AcOpenDeviceInfoUtil.getOperators(context)).append('/'); // 运营商
        sb.append(200308).append('/');
        return sb.toString();
    }

    /**
     * App id, app version and channel are always empty here; with device id D, a domestic build
     * and country CN the result is //D/1/CN.
     */
    public String createExtMobile(AcOpenAccountConfig config) {
        StringBuilder sb = new StringBuilder();
        String appId = "";
        String appVersion = "";
        String cid = "";
        // A null config leaves the country empty instead of failing.
        String country = config != null ? config.getCountry() : "";

        sb.append(appId).append('/'); // appid
        sb.append(appVersion).append('/'); // app版本
        sb.append(cid); // 渠道标示
        sb.append(userDeviceID()).append('/'); // 设备ID
        sb.append(AcOpenAppUtil.isExp() ? "0" : "1").append('/'); // 包标示  0海外版，1国内版
        sb.append(country); // 国家标识
        return sb.toString();
    }


    @Override
    public String getAcPackage() {
        return AcOpenConstant.ACCOUNT_PKG;
    }

    @Override
    public Map<String, String> getCommonHeader() {
        Map<String, String> map = new HashMap<>();

        map.put("X-Client-package", AcOpenConstant.ACCOUNT_PKG);
        map.put("X-SDK-TYPE", "open");
        map.put("X-SDK-VERSION", AcAppHelper.getSdkVersionName());
        map.put("X-BIZ-PACKAGE", mContext == null ? "" : mContext.getPackageName());
        map.put("X-BIZ-VERSION", mContext == null ? "" : AcEnvUtil.getPkgVersion(mContext));

        // The config is read on every call, so headers follow later config changes; when it is
        // null, Ext-Mobile has no country and X-BusinessSystem is empty.
        AcOpenAccountConfig config = AcOpenAccountManager.getInstance().getConfig();
        map.put("Ext-Mobile", createExtMobile(config));
        map.put("Ext-System", createExtSystem(mContext));
        map.put("X-BusinessSystem", config == null ? "" : config.getBrand());

        return map;
    }

    @Override
    public int getAcVersion() {
        return 200308;
    }

    @Override
    public String getGuid() {
        // The guid is the open id stored for the host app's own package name.
        return AcOpenStorageHelper.getInstance(mContext).getOpenId(mContext.getPackageName());
    }

    @Override
    public String userDeviceID() {
        // The current token's device id wins; the older account record is only used when no token
        // is stored, and an empty string is returned when neither exists.
        AcOpenAccountToken acOpenToken = AcOpenStorageHelper.getInstance(mContext).getAcOpenAccountToken();
        if (acOpenToken != null) {
            return acOpenToken.getDeviceId();
        }
        AcOldAccountInfo acOldAccountInfo = AcOpenStorageHelper.getInstance(mContext).getAcOldAccountInfo();
        if (acOldAccountInfo == null) {
            return "";
        }
        return acOldAccountInfo.getDeviceId();
    }

}
