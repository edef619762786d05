/*
 * Contract through which the host hands the signed-in account, and the login and re-sign actions,
 * to the pages. UwsServiceManager returns null when a product gave none.
 */
package com.platform.usercenter.uws.service.interfaces;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.uws.core.UwsCommonResponse;

import org.json.JSONObject;

/**
 * The host's account, as the uws pages see it (vip.getToken, vip.isLogin, vip.showLogin).
 */
public interface IUwsAccountService {
    /** The signed-in account as JSON (isLogin, ssoid, authToken, ...), posted once. */
    LiveData<UwsCommonResponse<JSONObject>> getUserEntity(Context context);

    void jump2LoginPage(Context context);

    void jump2ReSignPage(Context context);
}
