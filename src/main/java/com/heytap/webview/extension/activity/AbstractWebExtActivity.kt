/*
 * Base activity whose content is a single frame layout with a fixed id. All fragment work is
 * delegated to a lazily made StyleFragmentManager. Push, pop and top are forwarded to that
 * manager, while popAll finishes the whole activity.
 */
package com.heytap.webview.extension.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.heytap.webview.extension.R
import com.heytap.webview.extension.fragment.WebExtFragment

/**
 * Hosts the web fragments that WebExtRouter names in its extras ($webext_uri, $webext_fragment,
 * $webext_ext_bundle) and keeps their back stack: back goes back in the page first, then pops.
 */
abstract class AbstractWebExtActivity : AppCompatActivity(), IFragmentHostInterface {
    /**
     * Lazy, so the manager is created from a fully constructed activity on first use.
     */
    private val styleFragmentManager by lazy { StyleFragmentManager(this) }

    /** Whether the root web view keeps its state across re-creation. */
    protected open fun webViewSaveState(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val decor = FrameLayout(this)
        decor.id = R.id.webext_activity_decor
        setContentView(decor)
        // Called after setContentView, so the decor with its id is already in place when the
        // manager receives the saved state and the save flag.
        styleFragmentManager.onInitInstanceState(savedInstanceState, webViewSaveState())
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // When the manager doesn't take the back press, the top fragment is popped; with no
        // fragment left, the default back press runs.
        if (!styleFragmentManager.onBackPressed()) {
            val top = styleFragmentManager.top()
            if (top != null) {
                styleFragmentManager.pop(top)
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun push(fragment: WebExtFragment) {
        styleFragmentManager.push(fragment)
    }

    override fun pop(fragment: WebExtFragment) {
        styleFragmentManager.pop(fragment)
    }

    override fun popAll() {
        finish()
    }

    @Deprecated("don't use", ReplaceWith("pop(fragment: WebExtFragment)"))
    override fun popBack() {
        val top = styleFragmentManager.top()
        if (top != null) {
            styleFragmentManager.pop(top)
        } else {
            // With no fragment left, popBack closes the activity rather than doing nothing.
            finish()
        }
    }

    override fun top(): WebExtFragment? = styleFragmentManager.top()
}
