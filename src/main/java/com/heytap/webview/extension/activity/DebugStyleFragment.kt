/*
 * Debug page style: it inflates a layout holding a WebView, a status layer, a URL field and a
 * confirm button, hands the views to the ViewReceiver, and lets the user load a typed URL into the
 * WebView.
 */
package com.heytap.webview.extension.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText

import com.heytap.nearx.uikit.widget.NearButton
import com.heytap.webview.extension.R
import com.heytap.webview.extension.fragment.ViewReceiver

/**
 * 样式fragment，mode=debug
 */
@Style(name = "debug")
internal class DebugStyleFragment : BaseStyleFragment() {

    private var editText: EditText? = null
    private var confirmBtn: NearButton? = null

    private fun init() {
        confirmBtn?.setOnClickListener {
            val urlString = editText?.text.toString()
            // Clicks with an empty field do nothing; otherwise the text goes to loadUrl exactly as
            // typed, with no scheme added.
            if (TextUtils.isEmpty(urlString)) {
                return@setOnClickListener
            }
            getWebView(WebView::class.java)?.loadUrl(urlString)
        }
    }

    override fun onCreateView(
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        receiver: ViewReceiver
    ) {
        val root = LayoutInflater.from(activity).inflate(R.layout.fragment_debug_style_layout, null)
        val webView = root.findViewById<WebView>(R.id.webext_webview)
        val statusLayer = root.findViewById<ViewGroup>(R.id.debug_status_Layer)
        editText = root.findViewById(R.id.debug_style_url_input)
        confirmBtn = root.findViewById(R.id.debug_style_confirm)


        receiver.receiveRoot(root)
            .receiveWebView(webView)
            .receiveStatusLayer(statusLayer)

        setStatusBarModel(true)
        // init has to come after the lookups above, because it binds the click listener on
        // confirmBtn, which would otherwise still be null.
        init()
    }


}
