/*
 * Looks up the account service for the page's product and starts either its sign-in page or its
 * re-sign page from the fragment's activity. It answers the page as soon as that page is started,
 * not when signing in ends.
 */
package com.platform.usercenter.uws.executor.account;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.core.exception.UwsNotImplementException;
import com.platform.usercenter.uws.manager.UwsServiceManager;
import com.platform.usercenter.uws.service.interfaces.IUwsAccountService;

import org.json.JSONObject;

/**
 * vip.showLogin: opens the product's sign-in page ({"isReSign": true} opens the re-sign page).
 */
@JsApi(method = "showLogin", product = "vip")
@Keep
public class ShowLoginExecutor extends UwsBaseExecutor {
    @Override
    protected void executeDate(IUwsFragmentInterface fragment, JsApiObject apiArguments, IJsApiCallback callback)
            throws UwsNotImplementException {
        IUwsAccountService service = UwsServiceManager.getInstance().getAccountService(productId(fragment));
        // No service for the product is answered by execute as code 3, unsupported.
        if (service == null) {
            throw new UwsNotImplementException("no account service");
        }
        // Without an activity nothing can be started, so the call fails with code 1.
        if (fragment.getActivity() == null) {
            invokeFail(callback);
            return;
        }
        // A missing argument object or key means a normal sign-in.
        if (apiArguments != null && apiArguments.getBoolean("isReSign", false)) {
            service.jump2ReSignPage(fragment.getActivity());
        } else {
            service.jump2LoginPage(fragment.getActivity());
        }
        invokeSuccess(callback, new JSONObject());
    }
}
