/*
 * Handles a script-bridge request to show a short toast: it reads the content parameter, shows it
 * only when non-empty, and then reports success to the page.
 */
package app.jsapi;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.heytap.webpro.jsapi.JsApiResponse;

public class MakeToastHandler implements JsApiHandler {

    private static final String TAG = "MakeToastImpl";

    private void showToast(Context context, String text) {
        // Null or empty text shows nothing and raises no error.
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handle(JsApiHost webView, JsApiParam param, JsApiCallback callback, String callbackName) {
        String content = param.getString("content");
        showToast(webView.getActivity(), content);
        // Success is reported even when the content was missing or empty and no toast appeared.
        JsApiResponse.invokeSuccess(callback);
    }
}
