/*
 * Carries two flags set from native code and read by page JavaScript; only the annotated getters
 * are callable from script.
 */
package com.platform.usercenter.uws.view.web_client;

import android.webkit.JavascriptInterface;

public class PreloadInterface {

    private boolean nativePreload;

    private boolean isParallel;

    @JavascriptInterface
    public boolean isNativePreload() {
        return nativePreload;
    }

    /**
     * Script sees the isParallel flag under this name.
     */
    @JavascriptInterface
    public boolean hasNativeRequest() {
        return isParallel;
    }

    public void setNativePreload(boolean nativePreload) {
        this.nativePreload = nativePreload;
    }

    public void setParallel(boolean parallel) {
        isParallel = parallel;
    }
}
