/*
 * Keeps a menu flat and singly checkable for bottom navigation: each added item is made
 * exclusively checkable, submenus are refused, and the callback given to setCallback is kept here
 * so getCallback can return it. The companion holds a fixed cap of 5 items, which other code reads
 * through getMaxItems.
 */
package com.heytap.nearx.uikit.internal.widget.navigation

import android.content.Context
import android.view.MenuItem
import android.view.SubMenu
import androidx.annotation.RestrictTo
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class BottomNavigationMenu(context: Context) : MenuBuilder(context) {

    companion object {
        private var maxItems = 5

        @JvmStatic
        fun getMaxItems(): Int {
            return maxItems
        }
    }

    private var callback:Callback? = null
    override fun addInternal(group: Int, id: Int, categoryOrder: Int, title: CharSequence): MenuItem {
        // Change dispatch is paused around the add and the exclusive-check setup, so listeners
        // hear about the item once, after it is fully set up.
        stopDispatchingItemsChanged()
        val item = super.addInternal(group, id, categoryOrder, title)
        if (item is MenuItemImpl) {
            // Only one item of this menu can be checked at a time.
            item.setExclusiveCheckable(true)
        }
        startDispatchingItemsChanged()
        return item
    }

    override fun addSubMenu(group: Int, id: Int, categoryOrder: Int, title: CharSequence): SubMenu {
        throw UnsupportedOperationException("BottomNavigationView does not support submenus")
    }

    fun getCallback():Callback?{
        return callback
    }

    override fun setCallback(cb: Callback?) {
        super.setCallback(cb)
        // This copy is the only source for getCallback.
        this.callback = cb
    }
}
