/*
 * Bundles a page's close request for the EventBus; UcLoadingWebActivity.onFinish closes its screen
 * only when subscribeHash equals its own web view's hashCode.
 */
package com.platform.usercenter.support.eventbus;

/**
 * Posted when a web page asks its native host to finish: the hash of the WebView that asked,
 * whether a result is wanted, and the operation the page finished.
 */
public class JSFinishEvent {
    public int subscribeHash;
    public boolean needResult;
    public JSFinishOperate operate;

    public JSFinishEvent(int subscribeHash, boolean needResult, JSFinishOperate operate) {
        this.subscribeHash = subscribeHash;
        this.needResult = needResult;
        this.operate = operate;
    }

    public static class JSFinishOperate {
        public String operateType;
        public boolean operateSuccess;
        /** What the operation gave back, as the page's JSON text. */
        public String operateResult;

        /**
         * operateResult is not set here; it stays null until a caller assigns it.
         */
        public JSFinishOperate(String operateType, boolean operateSuccess) {
            this.operateType = operateType;
            this.operateSuccess = operateSuccess;
        }
    }
}
