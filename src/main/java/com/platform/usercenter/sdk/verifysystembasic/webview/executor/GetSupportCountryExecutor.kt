/*
 * Lets a web page pick a country by showing SelectCountryH5ContainerFragment and sending back the
 * chosen country's name, language and mobile prefix. The handler passes four page flags to a new
 * fragment added under a fixed tag, replacing any earlier one with that tag. It then registers a
 * fragment result listener on the activity's manager. When the fragment posts a bundle, a nonzero
 * code becomes a failure carrying that code and message. Otherwise setCountryJSCallback replies.
 * In both cases the fragment is removed afterwards.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.platform.account.webview.executor.base.BaseJsApiExecutor
import com.heytap.webpro.jsapi.JsApiHost
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiParam
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor
import com.platform.usercenter.data.Country
import com.platform.usercenter.tools.log.UCLogUtil
import org.json.JSONException
import org.json.JSONObject
import com.heytap.webpro.jsapi.JsApiMethod

@JsApiMethod(product = "verify_sys", method = "getCountryCallingCode")
@UwsSecurityExecutor(score = 60, permissionType = 3)
class GetSupportCountryExecutor : BaseJsApiExecutor() {
    override fun handleJsApi(
        iUwsFragmentInterface: JsApiHost,
        apiArguments: JsApiParam,
        callback: JsApiCallback
    ) {
        val argumentJsonObject = apiArguments.getJsonObject()
        UCLogUtil.i(TAG, "GetSupportCountryExecutor done setResult ")
        val openCountryListPage = argumentJsonObject.optBoolean("openCountryListPage")
        val getCountryByArea = argumentJsonObject.optBoolean("getCountryByArea")
        val isLauncherPageInModal: Boolean = argumentJsonObject.optBoolean("isLauncherPageInModal")
        val jsArea = argumentJsonObject.optString("jsArea")
        val fragmentManager = iUwsFragmentInterface.activity.supportFragmentManager
        val oldFragment = fragmentManager.findFragmentByTag(
            TAG
        )
        // Removing the previous fragment in the same transaction as the add keeps a single
        // fragment under TAG. This matters because the result listener later finds it by that tag.
        val transaction: FragmentTransaction = if (null != oldFragment) {
            fragmentManager.beginTransaction()
                .remove(oldFragment)
        } else {
            fragmentManager.beginTransaction()
        }
        val selectCountryH5ContainerFragment = SelectCountryH5ContainerFragment()
        val args = Bundle()
        args.putBoolean("openCountryListPage", openCountryListPage)
        args.putBoolean("getCountryByArea", getCountryByArea)
        args.putBoolean("isLauncherPageInModal", isLauncherPageInModal)
        args.putString("jsArea", jsArea)
        selectCountryH5ContainerFragment.arguments = args
        transaction.add(
            selectCountryH5ContainerFragment,
            TAG
        )
        transaction.commitAllowingStateLoss()
        // The listener is keyed by COUNTRY_CALLBACK_KEY and tied to the activity lifecycle.
        // Registering again for the same key replaces the earlier listener, so only the latest
        // call's callback receives the result.
        fragmentManager.setFragmentResultListener(
            "COUNTRY_CALLBACK_KEY", iUwsFragmentInterface.activity,
        ) { _, result: Bundle ->
            val country = result.getParcelable<Country>("COUNTRY_CALLBACK_KEY")
            val code = result.getInt("code")
            val message = result.getString("message")
            // For example, code 0 with a country sends name, language and mobilePrefix. Code 0
            // with no country sends nothing, because setCountryJSCallback returns early on null.
            if (code != 0) {
                invokeFailed(callback, code, message)
            } else {
                setCountryJSCallback(country, callback)
            }
            // Cleanup runs after either reply, so the fragment is removed whatever the outcome.
            val myFragment = fragmentManager.findFragmentByTag(
                TAG)
            if (myFragment!!.isAdded){
                fragmentManager.beginTransaction().remove(myFragment).commitAllowingStateLoss()
            }
        }
    }

    private fun setCountryJSCallback(country: Country?, callback: JsApiCallback?) {
        country ?: return
        val countryData = JSONObject()
        try {
            countryData.put(
                "name",
                country.name)
            countryData.put(
                "language",
                country.language)
            countryData.put(
                "mobilePrefix",
                country.mobilePrefix)
            invokeSuccess(callback, countryData)
        } catch (ex: JSONException) {
            invokeFailed(callback)
        }
    }

    companion object {
        const val TAG =
            "SelectCountryH5ContainerFragment"
    }
}
