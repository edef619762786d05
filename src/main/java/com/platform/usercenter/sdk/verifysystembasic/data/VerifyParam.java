/*
 * Mutable bean a business fills through setters before passing it to startVerifyForResult; every
 * field starts null and each getter returns exactly what its setter stored. Compared with
 * VerifyBusinessParamConfig it has extraCallbackScene but no deviceId, open-SDK flags, brand or
 * region, and it spells the second key ms rather than MS.
 */
package com.platform.usercenter.sdk.verifysystembasic.data;

import androidx.annotation.Keep;

/**
 * A business's request to verify its user (AcIVerifyAgent.startVerifyForResult): its keys
 * (mk, ms), ids and tokens, and what the result carries back (requestCode, extraCallbackScene).
 */
@Keep
public class VerifyParam {
    /**
     * Nothing in this class checks that any field is set, so a missing token or id shows up only
     * where the value is read.
     */
    private String userToken;
    private String mk;
    private String ms;
    private String appId;
    private String businessId;
    private String processToken;
    private String ssoId;
    private String requestCode;
    private String operateType;
    private String extraCallbackScene;

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getMk() {
        return mk;
    }

    public void setMk(String mk) {
        this.mk = mk;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getProcessToken() {
        return processToken;
    }

    public void setProcessToken(String processToken) {
        this.processToken = processToken;
    }

    public String getSsoId() {
        return ssoId;
    }

    public void setSsoId(String ssoId) {
        this.ssoId = ssoId;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    /**
     * Of the two values said to travel back to the business, only requestCode has a slot in
     * AcVerifyResultData; extraCallbackScene has none there.
     */
    public String getExtraCallbackScene() {
        return extraCallbackScene;
    }

    public void setExtraCallbackScene(String extraCallbackScene) {
        this.extraCallbackScene = extraCallbackScene;
    }
}
