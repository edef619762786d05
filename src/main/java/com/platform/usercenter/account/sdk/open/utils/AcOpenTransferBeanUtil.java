/*
 * Converts account profile and token objects between the network bean, the local storage rows and
 * the AcAccountInfo and AcAccountToken types handed to callers, and recovers a stored token for a
 * package. Each converter returns null for a null input and otherwise copies fields one by one
 * into a new object. transferOldToken reads storage in a fixed order: the current account token
 * first, then the legacy account-info and secondary-token rows. It answers the callback with
 * SUCCESS and a token rebuilt from the first source found, or with ERROR_NOT_AUTH when neither
 * exists.
 */
package com.platform.usercenter.account.sdk.open.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.sdk.open.apis.bean.AcOpenAccountInfoBean;
import com.platform.usercenter.account.sdk.open.constants.AcOpenConstant;
import com.platform.usercenter.account.sdk.open.storage.AcOpenStorageHelper;
import com.platform.usercenter.account.sdk.open.storage.table.AcOldAccountInfo;
import com.platform.usercenter.account.sdk.open.storage.table.AcOldSecondaryTokenInfo;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountInfo;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountToken;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAuthToken;
import com.platform.usercenter.common.util.AcJsonUtils;
import com.platform.usercenter.common.util.AcLogUtil;

import java.util.HashMap;
import java.util.Map;

public class AcOpenTransferBeanUtil {

    private static final String TAG = AcOpenTransferBeanUtil.class.getSimpleName();

    /**
     * Builds the caller-facing profile from the network bean: avatar, user name, account name and
     * ssoid go through the constructor, the rest through setters, and the bound email and phone
     * land in the masked fields.
     */
    public static AcAccountInfo transferUserProfileInfoToAcAccountInfo(AcOpenAccountInfoBean.BasicUserInfo acOpenAccountInfo) {
        AcAccountInfo acAccountInfo = null;
        if (acOpenAccountInfo != null) {
            acAccountInfo = new AcAccountInfo(acOpenAccountInfo.getAvatarUrl(), acOpenAccountInfo.getUserName(),
                    acOpenAccountInfo.getAccountName(), acOpenAccountInfo.getSsoid());
            acAccountInfo.setCountry(acOpenAccountInfo.getCountry());
            acAccountInfo.setClassifyByAge(acOpenAccountInfo.getClassifyByAge());
            acAccountInfo.setMaskedEmail(acOpenAccountInfo.getBoundEmail());
            acAccountInfo.setSex(acOpenAccountInfo.getGender());
            acAccountInfo.setMaskedMobile(acOpenAccountInfo.getBoundPhone());
            acAccountInfo.setNameHasModified(acOpenAccountInfo.isUserNameNeedModify());
            acAccountInfo.setRegisterTime(acOpenAccountInfo.getRegisterTime());
            acAccountInfo.setStatus(acOpenAccountInfo.getStatus());
        }
        return acAccountInfo;
    }

    /**
     * Same mapping from a storage row, except that the row keeps the name-modified flag as an int
     * rather than a boolean.
     */
    public static AcAccountInfo transferAcOpenAccountInfoToAcAccountInfo(AcOpenAccountInfo acOpenAccountInfo) {
        AcAccountInfo acAccountInfo = null;
        if (acOpenAccountInfo != null) {
            acAccountInfo = new AcAccountInfo(acOpenAccountInfo.getAvatarUrl(), acOpenAccountInfo.getUserName(),
                    acOpenAccountInfo.getAccountName(), acOpenAccountInfo.getSsoid());
            acAccountInfo.setCountry(acOpenAccountInfo.getCountry());
            acAccountInfo.setClassifyByAge(acOpenAccountInfo.getClassifyByAge());
            acAccountInfo.setMaskedEmail(acOpenAccountInfo.getMaskedEmail());
            acAccountInfo.setSex(acOpenAccountInfo.getSex());
            acAccountInfo.setMaskedMobile(acOpenAccountInfo.getMaskedMobile());
            // Only a stored 1 reads as true; 0 or any other number becomes false, which matches
            // the 1 or 0 written by transferAcAccountInfoToAcOpenAccountInfo.
            acAccountInfo.setNameHasModified(acOpenAccountInfo.getNameHasModified() == 1);
            acAccountInfo.setRegisterTime(acOpenAccountInfo.getRegisterTime());
            acAccountInfo.setStatus(acOpenAccountInfo.getStatus());
        }
        return acAccountInfo;
    }

    /**
     * Rebuilds a token from the per-package auth-token row, passing access token, device id, id,
     * brand, country and idc positionally in that order.
     */
    public static AcAccountToken transferAcOpenAuthTokenToAcAccountToken(AcOpenAuthToken acOpenAuthToken) {
        AcAccountToken acAccountToken = null;
        if (acOpenAuthToken != null) {
            acAccountToken = new AcAccountToken(acOpenAuthToken.getAccessToken(), acOpenAuthToken.getDeviceId(),
                    acOpenAuthToken.getId(), acOpenAuthToken.getBrand(), acOpenAuthToken.getCountry(), acOpenAuthToken.getIdc());
        }
        return acAccountToken;
    }

    /**
     * From AcAccountInfo to the storage row; nullable strings become "" and the boolean becomes 1
     * or 0, so reading the row back through transferAcOpenAccountInfoToAcAccountInfo gives the same
     * flag.
     */
    public static AcOpenAccountInfo transferAcAccountInfoToAcOpenAccountInfo(AcAccountInfo acAccountInfo) {
        AcOpenAccountInfo acOpenAccountInfo = null;
        // Taken when the row is built and passed as the last constructor argument; it is read even
        // when the input is null and no row is made.
        long nowMillis = System.currentTimeMillis();
        if (acAccountInfo != null) {
            acOpenAccountInfo = new AcOpenAccountInfo(acAccountInfo.getAvatarUrl(), acAccountInfo.getUserName(), acAccountInfo.getAccountName(), acAccountInfo.getSsoid(),
                    acAccountInfo.getSex() == null ? "" : acAccountInfo.getSex(),
                    acAccountInfo.getClassifyByAge() == null ? "" : acAccountInfo.getClassifyByAge(),
                    acAccountInfo.getStatus() == null ? "" : acAccountInfo.getStatus(),
                    acAccountInfo.getMaskedMobile() == null ? "" : acAccountInfo.getMaskedMobile(),
                    acAccountInfo.getMaskedEmail() == null ? "" : acAccountInfo.getMaskedEmail(),
                    acAccountInfo.getCountry() == null ? "" : acAccountInfo.getCountry(),
                    acAccountInfo.getNameHasModified() ? 1 : 0,
                    acAccountInfo.getRegisterTime() == null ? "" : acAccountInfo.getRegisterTime(),
                    nowMillis);
        }
        return acOpenAccountInfo;
    }

    /**
     * Calls cb synchronously and exactly once on every path: both SUCCESS branches send a built
     * token, while the last branch sends ERROR_NOT_AUTH with a null payload, so callers must
     * handle a null token.
     */
    public static void transferOldToken(Context mContext, String mPackageName, @NonNull AcCallback<AcApiResponse<AcAccountToken>> cb, String traceId){
        AcOpenAccountToken acOpenAccountToken = AcOpenStorageHelper.getInstance(mContext).getAcOpenAccountToken();
        AcOpenAuthToken acOpenAuthToken = AcOpenStorageHelper.getInstance(mContext).getAcOpenAuthToken(mPackageName);

        Map<String, String> tokenMapForTrace = new HashMap<String, String>();

        // Absent rows are recorded as fixed text instead of JSON, so the snapshot map never holds
        // null values.
        String logAcOpenAccountToken = acOpenAccountToken == null ? "accountToken is null" : AcJsonUtils.toJson(acOpenAccountToken);
        String logAcOpenAuthToken = acOpenAuthToken == null ? "authToken is null" : AcJsonUtils.toJson(acOpenAuthToken);
        tokenMapForTrace.put("accountToken", logAcOpenAccountToken);
        tokenMapForTrace.put("authToken", logAcOpenAuthToken);

        if (acOpenAccountToken != null){
            AcLogUtil.w(TAG, "transferOldToken new token");

            // Brand, country and idc are not stored on the account token row, so they are read
            // from its parsed id token; a key missing from that map gives null here.
            Map<String, String> idToken = AcOpenRequestUtil.parseAccountIdToken(acOpenAccountToken.getIdToken());

            // The secondary token fills the access-token slot and the ssoid fills the id slot, the
            // same positions the auth-token converter uses.
            AcAccountToken acAccountToken = new AcAccountToken(acOpenAccountToken.getSecondaryToken(), acOpenAccountToken.getDeviceId(), acOpenAccountToken.getSsoid(),
                    idToken.get("brand"), idToken.get("country"), idToken.get(AcOpenConstant.STR_IDC));
            ResponseEnum success = ResponseEnum.SUCCESS;
            cb.call(new AcApiResponse<>(success.getCode(), success.getRemark(), acAccountToken));
        }else {
            // Fallback to legacy storage: both the account-info row and the secondary-token row
            // are read before deciding.
            AcOldAccountInfo acOldAccountInfo = AcOpenStorageHelper.getInstance(mContext).getAcOldAccountInfo();
            AcOldSecondaryTokenInfo acOldSecondaryTokenInfo = AcOpenStorageHelper.getInstance(mContext).getSecondaryTokenBeforeH5();

            Map<String, String> tokenMapForTraceOld = new HashMap<String, String>();
            String logAcOldAccountInfo = acOldAccountInfo == null ? "accountInfoBeforeH5 is null" : AcJsonUtils.toJson(acOldAccountInfo);
            String logAcOldSecondaryTokenInfo = acOldSecondaryTokenInfo == null ? "secondaryTokenBeforeH5 is null" : AcJsonUtils.toJson(acOldSecondaryTokenInfo);
            tokenMapForTraceOld.put("accountInfoBeforeH5", logAcOldAccountInfo);
            tokenMapForTraceOld.put("secondaryTokenBeforeH5", logAcOldSecondaryTokenInfo);
            // Both legacy rows are required; either one alone is treated the same as having no
            // token at all.
            if (acOldAccountInfo != null && acOldSecondaryTokenInfo != null){
                AcLogUtil.w(TAG, "transferOldToken old token");

                String deviceId = acOldAccountInfo.getDeviceId();
                // A null or empty device id is normalized to an empty string, so the token never
                // carries null in this slot.
                if(TextUtils.isEmpty(deviceId)){
                    deviceId = "";
                }
                // Legacy rows hold no brand or idc, so those slots get empty strings; only the
                // country comes from stored data.
                AcAccountToken acAccountToken = new AcAccountToken(acOldSecondaryTokenInfo.getSecondaryToken(),
                        deviceId, acOldAccountInfo.getSsoid(), "", acOldAccountInfo.getCountry(), "");
                ResponseEnum success = ResponseEnum.SUCCESS;
                cb.call(new AcApiResponse<>(success.getCode(), success.getRemark(), acAccountToken));
            }else {
                // Neither the current token nor a complete legacy pair exists, so the caller is
                // told it is not authorized.
                ResponseEnum errorNotAuth = ResponseEnum.ERROR_NOT_AUTH;
                cb.call(new AcApiResponse<>(errorNotAuth.getCode(), errorNotAuth.getRemark(), null));
            }
        }
    }
}
