/*
 * Answers UWS account queries by asking AccountAgent for the signed-in account. The callback
 * result is turned into a JSON object wrapped in UwsCommonResponse. getUserEntity returns its
 * LiveData at once, and the value arrives later when onReqFinish runs. The same response always
 * carries either the account fields or a failure message.
 */
package com.platform.usercenter.sdk.verifysystembasic.static_

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.http.AccountNameTask
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.platform.usercenter.uws.core.UwsCommonResponse
import com.platform.usercenter.uws.service.interfaces.IUwsAccountService

import org.json.JSONException
import org.json.JSONObject

class UwsAccountServiceImpl : IUwsAccountService {

    override fun getUserEntity(context: Context?): LiveData<UwsCommonResponse<JSONObject>> {
        val liveData = MutableLiveData<UwsCommonResponse<JSONObject>>()
        AccountAgent.getSignInAccount(context, "", object : AccountNameTask.onReqAccountCallback<SignInAccount> {
            override fun onReqFinish(entity: SignInAccount?) {
                // Success needs both the entity and its userInfo to be non-null; otherwise the
                // failure says "entity is null", even when only userInfo is missing.
                val value: UwsCommonResponse<JSONObject> = if (entity?.userInfo != null) {
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("isLogin", entity.isLogin)
                        jsonObject.put("ssoid", entity.userInfo?.ssoid)
                        jsonObject.put("authToken", entity.token)
                        // authToken and secondaryToken both take entity.token, so readers of
                        // either key get the same value.
                        jsonObject.put("secondaryToken", entity.token)
                        jsonObject.put("accountName", entity.userInfo.accountName)
                        jsonObject.put("country", entity.userInfo.country)
                        jsonObject.put("deviceId", entity.deviceId)
                        UwsCommonResponse.successCreate(jsonObject)
                    } catch (e: JSONException) {
                        UwsCommonResponse.fail(e.message)
                    }
                } else {
                    UwsCommonResponse.fail("entity is null")
                }

                // postValue lets the callback finish on any thread; observers then receive the
                // value on the main thread.
                liveData.postValue(value)
            }

            // Start and loading notifications are ignored, so only the finished result reaches the
            // LiveData.
            override fun onReqStart() {

            }

            override fun onReqLoading() {

            }

        })
        return liveData
    }

    override fun jump2LoginPage(context: Context?) {
        TODO("Not yet implemented")
    }

    override fun jump2ReSignPage(context: Context?) {
        TODO("Not yet implemented")
    }

}
