package com.heytap.nearx.uikit.adapter

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.heytap.nearx.uikit.fragment.NearTabLayoutFragment
import kotlinx.parcelize.Parcelize

/**
 * Pages of a [NearTabLayoutFragment]: a content page is the fragment class named by its Intent's
 * action (with the Intent's extras as arguments); a list page is a nested tab fragment of its own.
 */
open class NearMultiTabAdapter : FragmentStateAdapter {

    enum class ItemType(val value: Int) {
        Content(0),
        List(1)
    }

    @Parcelize
    data class TabData(
        @LayoutRes
        val resourceId: Int,
        val name: String?,
        val isRedDot: Boolean,
        val pointNum: Int
    ) : Parcelable {
        var tabViewBackground: Drawable? = null

        companion object {
            /** A negative pointNum shows no red hint; 0 a dot; more a number. */
            fun createFromResource(@LayoutRes resourceId: Int, pointNum: Int): TabData =
                TabData(resourceId, null, pointNum >= 0, pointNum)

            fun createFromName(name: String, pointNum: Int): TabData =
                TabData(-1, name, pointNum >= 0, pointNum)
        }
    }

    @Parcelize
    data class TableItemData(
        val tabNames: List<TabData>,
        val listContent: List<TableItemData>?,
        val layoutContent: List<Intent>?,
        val itemType: ItemType,
    ) : Parcelable {
        // The styling below is not parcelled; a recreated fragment shows the default look.
        var tabLayoutBackground: Drawable? = null
        var topPadding: Int = 0
        var bottomPadding: Int = 0
        var leftPadding: Int = 0
        var rightPadding: Int = 0
        var textNormalColor: Int = -1
        var textSelectedColor: Int = -1
        var selectedTabIndicatorColor = -1
        var textSize: Float = -1f
        private var autoBold: Boolean = true

        fun isAutoBold(): Boolean = autoBold

        fun setAutoBold(autoBold: Boolean) {
            this.autoBold = autoBold
        }

        companion object {
            fun <T : Fragment> createLayoutFromTabs(
                tabName: List<TabData>,
                classContent: List<Class<T>>,
                arguments: List<Bundle>? = null
            ): TableItemData {
                require(arguments == null || arguments.size == classContent.size) {
                    "classContent.size must be as with arguments.size"
                }
                val listContent = classContent.mapIndexed { index, clazz ->
                    Intent().apply {
                        action = clazz.name
                        arguments?.get(index)?.let { putExtras(it) }
                    }
                }
                return TableItemData(tabName, null, listContent, ItemType.Content)
            }

            fun createContentLayout(tabName: List<TabData>, layoutContent: List<Intent>): TableItemData =
                TableItemData(tabName, null, layoutContent, ItemType.Content)

            fun createListLayout(tabName: List<TabData>, listContent: List<TableItemData>): TableItemData =
                TableItemData(tabName, listContent, null, ItemType.List)
        }
    }

    var tableItemData: TableItemData? = null

    constructor(fragmentActivity: FragmentActivity, tableItemData: TableItemData) : super(fragmentActivity) {
        this.tableItemData = tableItemData
    }

    constructor(fragment: Fragment, tableItemData: TableItemData) : super(fragment) {
        this.tableItemData = tableItemData
    }

    override fun createFragment(position: Int): Fragment {
        val data = tableItemData!!
        return if (data.itemType == ItemType.Content) {
            val intent = data.layoutContent!![position]
            val fragment = Class.forName(intent.action!!).newInstance() as Fragment
            intent.extras?.let { fragment.arguments = it }
            fragment
        } else {
            NearTabLayoutFragment().apply { setItemData(data.listContent!![position]) }
        }
    }

    override fun getItemCount(): Int {
        val data = tableItemData ?: return 0
        return if (data.itemType == ItemType.Content) data.layoutContent!!.size else data.listContent!!.size
    }
}
