/*
 * Gives every uws JS API executor one entry point. execute checks that the calling fragment is a
 * uws page, runs the subclass's executeDate and turns each checked exception type into a failure
 * code sent through the callback. Subclasses report success or a plain failure through the invoke
 * helpers, which skip a null callback, and use productId to choose whose services answer.
 */
package com.platform.usercenter.uws.core;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiExecutor;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.uws.core.exception.UwsHandleException;
import com.platform.usercenter.uws.core.exception.UwsNotGrantException;
import com.platform.usercenter.uws.core.exception.UwsNotImplementException;
import com.platform.usercenter.uws.core.exception.UwsParamException;
import com.platform.usercenter.uws.data.UwsConstant;
import com.platform.usercenter.uws.view.UwsWebExtFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the uws JS API executors: runs executeDate for a uws fragment and answers the page
 * with a failure code when it throws (1 failed, 2 bad arguments, 3 unsupported).
 */
public abstract class UwsBaseExecutor implements IJsApiExecutor {
    /**
     * These values are the first argument of callback.fail; UwsExecutorResponse also sends
     * CODE_FAILED.
     */
    public static final int CODE_FAILED = 1;
    public static final int CODE_ILLEGAL = 2;
    public static final int CODE_UNSUPPORTED = 3;

    @Override
    public void execute(IJsApiFragmentInterface fragment, JsApiObject apiArguments, IJsApiCallback callback) {
        // A plain web fragment is refused with code 3 before any subclass code runs, so
        // executeDate can rely on the uws type.
        if (!(fragment instanceof IUwsFragmentInterface)) {
            callback.fail(CODE_UNSUPPORTED, "not a uws page");
            return;
        }
        // Exceptions other than those caught below, such as a NullPointerException, are not
        // handled here and leave execute.
        try {
            executeDate((IUwsFragmentInterface) fragment, apiArguments, callback);
        } catch (UwsParamException | IllegalArgumentException | JSONException e) {
            // Example: a UwsParamException("key is empty") answers fail(2, "key is empty").
            callback.fail(CODE_ILLEGAL, e.getMessage());
        } catch (UwsNotImplementException e) {
            callback.fail(CODE_UNSUPPORTED, e.getMessage());
        } catch (UwsHandleException | UwsNotGrantException e) {
            callback.fail(CODE_FAILED, e.getMessage());
        }
    }

    /** The product whose services answer the page: the uws page's own, else "vip". */
    protected static String productId(IUwsFragmentInterface fragment) {
        // Only a UwsWebExtFragment carries a product id; other uws fragments, and a null or empty
        // id, fall back to PRODUCT_VIP.
        if (fragment instanceof UwsWebExtFragment) {
            String id = ((UwsWebExtFragment) fragment).getProductId();
            if (id != null && !id.isEmpty()) {
                return id;
            }
        }
        return UwsConstant.PRODUCT_VIP;
    }

    public void invokeSuccess(IJsApiCallback callback, JSONObject data) {
        UwsExecutorResponse.invokeSuccess(callback, data);
    }

    public void invokeSuccess(IJsApiCallback callback) {
        UwsExecutorResponse.invokeSuccess(callback, new JSONObject());
    }

    public void invokeFail(IJsApiCallback callback) {
        UwsExecutorResponse.invokeFail(callback);
    }

    /**
     * Implementations send success through the callback themselves; throwing one of the declared
     * exceptions is how they report a coded failure.
     */
    protected abstract void executeDate(IUwsFragmentInterface fragment, JsApiObject apiArguments, IJsApiCallback callback)
            throws JSONException, IllegalArgumentException, UwsHandleException,
            UwsParamException, UwsNotImplementException, UwsNotGrantException;
}
