/*
 * Bridges a JavaScript API call to a shared handler. The constructor registers the
 * "vip"/"makeToast" name pair with the base interceptor and creates the handler. Each intercepted
 * call is forwarded with the callback and this class's tag.
 */
package fennevex.intercept;

import androidx.annotation.NonNull;

import app.jsapi.JsApiHandler;
import app.jsapi.MakeToastHandler;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.heytap.webpro.jsbridge.interceptor.BaseInterceptor;

public class MakeToastInterceptor extends BaseInterceptor {
    private static final String TAG = "MakeToastInterceptor";
    
    private final JsApiHandler delegate;

    public MakeToastInterceptor() {
        super("vip", "makeToast");
        delegate = new MakeToastHandler();
    }

    @Override
    public boolean intercept(@NonNull JsApiHost jsApi, @NonNull JsApiParam request, @NonNull JsApiCallback callback) {
        delegate.handle(jsApi, request, callback, TAG);
        // Returns true whatever the handler does with the request.
        return true;
    }
}
