/*
 * Default page style: it inflates a layout with a toolbar, WebView and status layer, passes them
 * to the ViewReceiver, and wires the toolbar's navigation button to pop this fragment from the
 * host stack.
 */
package com.heytap.webview.extension.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.webview.extension.R
import com.heytap.webview.extension.fragment.ViewReceiver

/**
 * 样式fragment，mode=default
 */
@Style(name = "default")
class DefaultStyleFragment : BaseStyleFragment() {

    private fun initView(root: View) {
        val toolbar: NearToolbar = root.findViewById<NearToolbar>(R.id.default_style_toolbar)!!
        toolbar.setNavigationOnClickListener {
            fragmentHost.pop(this@DefaultStyleFragment)
        }

        // The title from the arguments is shown first; when it is non-blank, BaseStyleFragment
        // stops page titles from replacing it.
        toolbar.title = arguments?.getString("DefaultStyle.title")
        // Stored in the base field so that onReceivedTitle and showHomeAsUpIndicator can reach it.
        this.toolbar = toolbar
        showHomeAsUpIndicator(true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The up-indicator drawable is read again from the theme attribute after a configuration
        // change, so it matches the current resources.
        showHomeAsUpIndicator(true)
    }

    override fun onCreateView(
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        receiver: ViewReceiver
    ) {
        val root = LayoutInflater.from(activity).inflate(R.layout.fragment_default_style_layout, null)
        val webView = root.findViewById<WebView>(R.id.webext_webview)
        val statusLayer = root.findViewById<ViewGroup>(R.id.default_status_Layer)

        receiver.receiveRoot(root)
            .receiveWebView(webView)
            .receiveStatusLayer(statusLayer)

        initView(root)
        setStatusBarModel(true)
    }


}
