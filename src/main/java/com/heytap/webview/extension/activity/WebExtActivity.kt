package com.heytap.webview.extension.activity

/**
 * 可以使用该Activity加载webView，可以自定义Activity继承自[AbstractWebExtActivity]<br/>
 * 也可以通过[WebExtRouter]进行启动
 *
 * @see [AbstractWebExtActivity]
 */
open class WebExtActivity : AbstractWebExtActivity()
