/*
 * Listener for WebView information; onTitle does nothing unless overridden.
 */
package com.rm.base.widget.webview;

/**
 * Description：WebView的相关信息监听
 */
public abstract class OnWebViewInfoListener {
    public void onTitle(String title) {}
}
