/*
 * Base for page title callbacks; onTitleReceived ignores titles unless overridden.
 */
package com.rm.store.common.widget.webview;

public abstract class WebTitleHandler {

    /**
     * 页面标题回调
     */
    public void onTitleReceived(String title) {

    }


}
