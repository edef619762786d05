/*
 * Shared flow of the account calls: find the account service for the page's product, get a
 * LiveData of the account entity from it, and observe that LiveData once on the main thread. The
 * first value either goes to the subclass's answer or fails the call with the response's message.
 */
package com.platform.usercenter.uws.executor.account;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.core.UwsCommonResponse;
import com.platform.usercenter.uws.core.UwsExecutorResponse;
import com.platform.usercenter.uws.core.exception.UwsNotImplementException;
import com.platform.usercenter.uws.manager.UwsServiceManager;
import com.platform.usercenter.uws.service.interfaces.IUwsAccountService;

import org.json.JSONObject;

/**
 * Base of the account calls: asks the product's account service for the signed-in account once
 * and answers with answer(entity) on the main thread; a failed lookup fails the call.
 */
abstract class UwsUserEntityExecutor extends UwsBaseExecutor {

    @Override
    protected void executeDate(IUwsFragmentInterface fragment, JsApiObject apiArguments, final IJsApiCallback callback)
            throws UwsNotImplementException {
        IUwsAccountService service = UwsServiceManager.getInstance().getAccountService(productId(fragment));
        if (service == null) {
            // execute answers this as code 3.
            throw new UwsNotImplementException("no account service");
        }
        FragmentActivity activity = fragment.getActivity();
        final LiveData<UwsCommonResponse<JSONObject>> data = service.getUserEntity(activity);
        // Without an activity there is no main-thread hook, so the call fails with code 1 and the
        // LiveData is never observed.
        if (activity == null) {
            invokeFail(callback);
            return;
        }
        // observeForever must be called on the main thread, hence runOnUiThread. It ignores
        // lifecycle, so the observer stays until it is removed; a value already held is delivered
        // at once.
        activity.runOnUiThread(() -> data.observeForever(new Observer<UwsCommonResponse<JSONObject>>() {
            @Override
            public void onChanged(UwsCommonResponse<JSONObject> response) {
                // Removing itself first makes the answer one-shot, so later updates of the same
                // LiveData never call the callback a second time.
                data.removeObserver(this);
                if (response != null && response.isSuccess() && response.data != null) {
                    answer(response.data, callback);
                } else {
                    // A null response fails with "no account"; a failed or data-less response
                    // passes on its own message, which may be null.
                    UwsExecutorResponse.invokeFail(callback,
                            response == null ? "no account" : response.message);
                }
            }
        }));
    }

    protected abstract void answer(JSONObject entity, IJsApiCallback callback);
}
