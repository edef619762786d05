/*
 * Handles a page's request to open a link. A non-empty url is parsed into a Router together with
 * the optional style and started from the host activity. The callback then answers success,
 * illegal or unsupported.
 */
package app.jsapi;

import android.net.Uri;
import android.text.TextUtils;

import com.heytap.webpro.core.Router;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.platform.account.webview.util.LogUtil2;

/** common.openCandidate: opens "url" with the page's "style" (none: the app that answers it). */
public class CommonOpenHandler implements JsApiHandler {

    @Override
    public void handle(JsApiHost webView, JsApiParam param, JsApiCallback callback, String callbackName) {
        String url = param.getString("url");
        // A null or empty url gets the illegal reply, and no Router is built.
        if (TextUtils.isEmpty(url)) {
            JsApiResponse.invokeIllegal(callback, "url is empty");
            return;
        }
        Router router = new Router().setUri(Uri.parse(url)).setStyle(param.getString("style"));
        if (router.tryStart(webView.getActivity())) {
            JsApiResponse.invokeSuccess(callback);
        } else {
            // When tryStart returns false, the url is logged under the callback name before the
            // unsupported reply.
            LogUtil2.e(callbackName, "open failed: " + url);
            JsApiResponse.invokeUnsupported(callback);
        }
    }
}
