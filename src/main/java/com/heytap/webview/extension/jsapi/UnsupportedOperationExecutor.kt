/*
 * Fallback executor for method names that resolve to nothing; it always fails the callback with
 * code 1.
 */
package com.heytap.webview.extension.jsapi

/**
 * Description: JSApi执行器, 将并不支持的JSApi分发到此处来执行
 */
internal class UnsupportedOperationExecutor : IJsApiExecutor {

    override fun execute(
        fragment: IJsApiFragmentInterface?,
        apiArguments: JsApiObject?,
        callback: IJsApiCallback
    ) {
        callback.fail(1, "unsupported operation!")
    }

}
