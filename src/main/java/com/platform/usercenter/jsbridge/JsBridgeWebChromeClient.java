/*
 * Base chrome client of bridge pages. Its only added behaviour is a default file chooser that
 * refuses any file.
 */
package com.platform.usercenter.jsbridge;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Chrome client of bridge pages. The screens override onJsPrompt: after checking the page's
 * domain they hand the prompt's message to JsCallJava; this base runs no call itself.
 */
public class JsBridgeWebChromeClient extends WebChromeClient {

    /** The file chooser of older web views (found by name); screens that take files override it. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Answers the pending request with no file, so the web view is not left waiting for a
        // choice.
        uploadMsg.onReceiveValue(null);
    }
}
