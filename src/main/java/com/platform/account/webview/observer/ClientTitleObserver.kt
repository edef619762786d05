/*
 * Sets up an account page's title bar once, when Builder.build runs, from the builder's toolbar
 * type, back permission and title. Later, updateClientTitle applies each setClientTitle event to
 * the toolbar and to its back and next menu items. restoreToolbar puts the remembered title back
 * after the page was hidden. The title is the only state that changes after construction.
 */
package com.platform.account.webview.observer

import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout
import com.heytap.webpro.core.FenneVexFragment
import com.platform.account.webview.event.JSSetClientTitleEvent
import com.platform.account.webview.webview.AccountWebView

/**
 * The account page's title bar: the toolbar type of the page's address (1 no bar, 2 a bar with a
 * back arrow, 3 a bar with no arrow), the title the address gives (htTitle), and what the page
 * sets through setClientTitle. The arrow asks the action to go back, a page that may not go back
 * closes instead.
 */
class ClientTitleObserver private constructor(builder: Builder) {

    /**
     * Called by the navigation arrow: onBack when the page may go back, onClose otherwise.
     */
    interface ClientTitleAction {
        fun onBack()
        fun onClose()
    }

    private val canGoBack = builder.canGoBack
    private val appBarLayout = builder.appBarLayout
    private val toolbar = builder.toolbar
    private val toolbarDivider = builder.toolbarDivider
    private val toolbarType = builder.toolbarType
    private val titleAction = builder.titleAction
    /**
     * Keeps the latest non-null title, including one sent while the page was hidden, so that
     * restoreToolbar has it to show.
     */
    private var title: CharSequence? = builder.htTitle

    init {
        // The toolbar type is applied before the title. An empty or null htTitle leaves whatever
        // title the toolbar already has.
        applyToolbarType()
        if (!TextUtils.isEmpty(title)) {
            toolbar?.title = title
        }
    }

    private fun applyToolbarType() {
        // Only type 1 hides the bar and its divider; type 2, type 3 and any unknown value show
        // them.
        appBarLayout?.visibility = if (toolbarType == 1) View.GONE else View.VISIBLE
        toolbarDivider?.visibility = if (toolbarType == 1) View.GONE else View.VISIBLE
        if (toolbarType == 3) {
            toolbar?.navigationIcon = null
        }
        // The listener is set for every type, and canGoBack is fixed at build time, so the arrow's
        // choice between onBack and onClose never changes for this observer.
        toolbar?.setNavigationOnClickListener {
            if (canGoBack) titleAction?.onBack() else titleAction?.onClose()
        }
    }

    /** Puts the page's title back on the toolbar when the page shows again. */
    fun restoreToolbar(toolbar: Toolbar?) {
        // Unlike the constructor, this also sets an empty but non-null title.
        if (title != null) {
            toolbar?.title = title
        }
    }

    fun updateClientTitle(
        data: JSSetClientTitleEvent,
        menu: Menu?,
        backItem: MenuItem?,
        nextItem: MenuItem?,
        isFragmentHide: Boolean
    ) {
        // Stored before the hide check, so a hidden page still keeps the new title while its
        // toolbar and items are left untouched.
        if (data.title != null) {
            title = data.title
        }
        if (isFragmentHide) {
            return
        }
        if (data.title != null) {
            toolbar?.title = data.title
        }
        // Visibility and the enabled state are set from every event. A null backText or nextText
        // keeps the item's current label.
        backItem?.isVisible = data.showBack
        data.backText?.let { backItem?.title = it }
        nextItem?.isVisible = data.showNext
        nextItem?.isEnabled = data.nextEnabled
        data.nextText?.let { nextItem?.title = it }
    }

    /**
     * Only the fragment is required. The defaults are: the page may go back, toolbar type 2, no
     * views, no title and no action.
     */
    class Builder(internal val fragment: FenneVexFragment) {
        internal var canGoBack = true
        internal var appBarLayout: AppBarLayout? = null
        internal var contentLayout: ViewGroup? = null
        internal var isPanel = false
        internal var toolbar: Toolbar? = null
        internal var toolbarDivider: View? = null
        internal var toolbarType = 2
        internal var htTitle: String? = null
        internal var webView: AccountWebView? = null
        internal var titleAction: ClientTitleAction? = null

        fun setCanGoBack(canGoBack: Boolean) = apply { this.canGoBack = canGoBack }
        fun setAppBarLayout(appBarLayout: AppBarLayout?) = apply { this.appBarLayout = appBarLayout }
        fun setContentLayout(contentLayout: ViewGroup?) = apply { this.contentLayout = contentLayout }
        fun setIsPanel(isPanel: Boolean) = apply { this.isPanel = isPanel }
        fun setToolbar(toolbar: Toolbar?) = apply { this.toolbar = toolbar }
        fun setToolbarDivider(toolbarDivider: View?) = apply { this.toolbarDivider = toolbarDivider }
        fun setToolbarType(toolbarType: Int) = apply { this.toolbarType = toolbarType }
        fun setHtTitle(htTitle: String?) = apply { this.htTitle = htTitle }
        fun setWebView(webView: AccountWebView?) = apply { this.webView = webView }
        fun setTitleAction(titleAction: ClientTitleAction) = apply { this.titleAction = titleAction }
        fun build() = ClientTitleObserver(this)
    }
}
