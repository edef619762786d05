/*
 * Bridges the UWS account interface to the account core. It reads user data from an
 * IAccountCoreProvider resolved through ARouter, and opens pages by starting an activity with an
 * intent limited to the app's own package. getUserEntity packs the current account into a JSON
 * response inside LiveData. Both jump methods pick a request type by whether an account exists,
 * then call reSign, which attaches the payload from pkgJson.
 */
package com.platform.usercenter.diff.uws

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.launcher.ARouter
import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.algorithm.XORUtils
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.uws.core.UwsCommonResponse
import com.platform.usercenter.uws.service.interfaces.IUwsAccountService

import org.json.JSONException
import org.json.JSONObject

class AccountUwsService : IUwsAccountService {

    /**
     * Resolved through the ARouter route on first access and reused afterwards; the cast throws if
     * the route does not yield an IAccountCoreProvider.
     */
    private val accountCoreProvider: IAccountCoreProvider by lazy {
        (ARouter.getInstance().build("/account_core/account_base_main").navigation() as IAccountCoreProvider)
    }

    /**
     * The payload has two keys computed at runtime by XORUtils.encrypt with argument 8, plus plain
     * packageName and appVersion entries, so the package name appears twice.
     */
    private fun pkgJson(context: Context): String {
        val pkgName = context.packageName
        val version = ApkInfoHelper.getVersionCode(context, pkgName)
        val json = JSONObject()
        json.put(XORUtils.encrypt(ENCRYPT_ACCOUNT_KEY, 8), pkgName)
        json.put(XORUtils.encrypt(ENCRYPT_TOKEN_KEY, 8), ACCOUNT_SECRET)
        json.put(PACKAGE_NAME, pkgName)
        json.put(APP_VERSION, version)
        return json.toString()
    }

    private fun reSign(context: Context, type: Int) {
        val intent = Intent(ACCOUNT_ACTION)
        intent.putExtra(ACCOUNT_CODE, pkgJson(context))
        intent.putExtra(ACCOUNT_SECRET, type)
        // setPackage limits the intent to activities of the caller's own package; the type passed
        // in travels as an int extra.
        intent.setPackage(context.packageName)
        context.startActivity(intent)
    }


    /**
     * 获取实体的相关信息
     */
    override fun getUserEntity(context: Context?): LiveData<UwsCommonResponse<JSONObject>> {
        val userEntity = MutableLiveData<UwsCommonResponse<JSONObject>>()
        // A null account leaves response null below, which is reported as "entity is null"; the
        // context argument is not used.
        val account = accountCoreProvider.account() as AccountAndSecondaryToken?
        val response = account?.let {
            try {
                val json = JSONObject()
                json.put("isLogin", true)
                json.put("ssoid", account.accountInfo.ssoid)
                json.put("authToken", account.accountInfo.primaryToken)
                json.put("secondaryToken", account.secondaryTokenInfo.secondaryToken)
                json.put("accountName", account.accountInfo.accountName)
                json.put("country", account.accountInfo.country)
                json.put("deviceId", account.accountInfo.deviceId)
                UwsCommonResponse.successCreate(json)
            } catch (e: JSONException) {
                UCLogUtil.e(TAG, e)
                UwsCommonResponse.fail<JSONObject>(e.message ?: "json transform")
            }
        }

        if (response == null) {
            userEntity.postValue(UwsCommonResponse.fail("entity is null"))
        } else {
            // postValue delivers on the main thread later, so observers receive the result only
            // after this method has returned.
            userEntity.postValue(response)
        }
        return userEntity
    }

    override fun jump2LoginPage(context: Context) {
        // Same branching as jump2ReSignPage: an existing account sends REQTOKEN, otherwise
        // REQRESIGNIN.
        if (accountCoreProvider.checkHasAccount()) {
            reSign(context, REQTOKEN)
        } else {
            reSign(context, REQRESIGNIN)
        }
    }

    /**
     * 跳转到重新登录的页面
     */
    override fun jump2ReSignPage(context: Context) {
        if (accountCoreProvider.checkHasAccount()) {
            reSign(context, REQTOKEN)
        } else {
            reSign(context, REQRESIGNIN)
        }
    }
}

private const val TAG = "AccountUwsService"
private const val ACCOUNT_ACTION = "com.usercenter.action.activity.open.interface"
private const val REQTOKEN = 0xAAAA
private const val REQRESIGNIN = 0xBBBB
private const val ACCOUNT_CODE = ""
private const val ACCOUNT_SECRET = ""
private const val ENCRYPT_ACCOUNT_KEY = ""
private const val ENCRYPT_TOKEN_KEY = ""
private const val PACKAGE_NAME = "packageName"
private const val APP_VERSION = "appVersion"
