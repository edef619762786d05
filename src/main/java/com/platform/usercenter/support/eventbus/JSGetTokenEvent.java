/*
 * Holds only the page's JsCallback; the subscriber that handles the event replies through it.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.jsbridge.JsCallback;

/**
 * A page's request for the account token; the screen answers on the page's callback.
 */
public class JSGetTokenEvent {
    public final JsCallback callBack;

    public JSGetTokenEvent(JsCallback callBack) {
        this.callBack = callBack;
    }
}
