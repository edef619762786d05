/*
 * Supplies ViewPager pages from a tree of tab descriptions. Each TableItemData node either holds
 * Intents that name Fragment classes to instantiate, or holds child TableItemData nodes that each
 * become a nested tab-layout fragment. The companion factories build these nodes. The adapter
 * reads tableItemData on every createFragment and getItemCount call and picks the content or list
 * branch by itemType.
 */
package com.garberex.appcompat.adapter

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.garberex.appcompat.viewpager.adapter.COUIFragmentStateAdapter
import com.heytap.nearx.uikit.fragment.NearTabLayoutFragment as COUITabLayoutFragment
import kotlinx.parcelize.Parcelize

open class COUIMultiTabAdapter : COUIFragmentStateAdapter {

    /**
     * createFragment and getItemCount compare value rather than the enum itself: Content reads
     * layoutContent and List reads listContent.
     */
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

            /**
             * pointNum decides the red dot, so 3 gives a dot with count 3 and -1 gives none; name
             * stays null.
             */
            fun createFromResource(@LayoutRes resourceId: Int, pointNum: Int): TabData {
                return TabData(resourceId, null, pointNum >= 0, pointNum)
            }

            /**
             * resourceId -1 marks a tab that has no layout and is labelled by name only.
             */
            fun createFromName(name: String, pointNum: Int): TabData {
                return TabData(-1, name, pointNum >= 0, pointNum)
            }
        }
    }

    @Parcelize
    data class TableItemData(
        val tabNames: List<TabData>,

        val listContent: List<TableItemData>?,

        val layoutContent: List<Intent>?,

        val itemType: ItemType,
    ) : Parcelable {

        /**
         * This and the styling fields below live in the class body, so like tabViewBackground they
         * are not parcelled.
         */
        var tabLayoutBackground: Drawable? = null

        var topPadding: Int = 0
        var bottomPadding: Int = 0
        var leftPadding: Int = 0
        var rightPadding: Int = 0

        var textNormalColor: Int = -1
        var textSelectedColor: Int = -1

        var selectedTabIndicatorColor = -1

        var textSize: Float = -1f

        var isAutoBold: Boolean = true



        companion object {
            /**
             * Java callers see this as createLayout3. When arguments is given it must have one
             * Bundle per class, so 3 classes with 2 Bundles throws IllegalArgumentException.
             */
            @JvmName("createLayout3")
            fun <T : Fragment> createLayoutFromTabs(tabName: List<TabData>, classContent: List<Class<T>>, arguments: List<Bundle>? = null): TableItemData {
                if(arguments != null && arguments.size != classContent.size) {
                    throw IllegalArgumentException("classContent.size must be as with arguments.size")
                }
                val listContent = mutableListOf<Intent>()
                for((index, clazz) in classContent.withIndex()) {
                    val intent = Intent()
                    // The fully qualified class name goes into the action so createFragment can
                    // load the class with Class.forName.
                    intent.action = clazz.name
                    if(arguments != null && arguments[index] != null) {
                        intent.putExtras(arguments[index])
                    }
                    listContent.add(intent)
                }
                return TableItemData(tabName, null, listContent, ItemType.Content)
            }

            /**
             * Names become tabs with pointNum -1, so none shows a red dot.
             */
            fun <T : Fragment> createLayoutFromNames(tabName: List<String>, classContent: List<Class<T>>, arguments: List<Bundle>? = null): TableItemData {
                return createLayoutFromTabs(tabName.map{TabData.createFromName(it, -1)},
                    classContent, arguments)
            }


            fun createContentLayoutFromNames(tabName: List<String>, layoutContent: List<Intent>): TableItemData {
                return createContentLayout(tabName.map{TabData.createFromName(it, -1)},
                    layoutContent)
            }

            fun createListLayoutFromNames(tabName: List<String>, listContent: List<TableItemData>): TableItemData {
                return createListLayout(tabName.map{TabData.createFromName(it, -1)},
                    listContent)
            }

            /**
             * Builds a Content node with no listContent, so only layoutContent is indexed.
             */
            fun createContentLayout(tabName: List<TabData>, layoutContent: List<Intent>): TableItemData {
                return TableItemData(tabName, null, layoutContent, ItemType.Content)
            }

            /**
             * Builds a List node with no layoutContent, so each child becomes a nested tab
             * fragment.
             */
            fun createListLayout(tabName: List<TabData>, listContent: List<TableItemData>): TableItemData {
                return TableItemData(tabName, listContent, null, ItemType.List)
            }

        }
    }

    /**
     * While null, getItemCount returns 0, but createFragment throws.
     */
    var tableItemData: TableItemData? = null

    constructor(fragmentActivity: FragmentActivity, tableItemData: TableItemData) : super(fragmentActivity) {
        this.tableItemData = tableItemData
    }

    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle, tableItemData: TableItemData) : super(fragmentManager, lifecycle) {
        this.tableItemData = tableItemData
    }

    constructor(fragment: Fragment, tableItemData: TableItemData) : super(fragment) {
        this.tableItemData = tableItemData
    }

    /**
     * position indexes the same list that getItemCount measured. Each named class needs a public
     * no-arg constructor for newInstance, and must be a Fragment or the cast fails.
     */
    override fun createFragment(position: Int): Fragment {
        val tableItemData = this.tableItemData!!
        return if (tableItemData.itemType.value == ItemType.Content.value) {
            val intent = tableItemData.layoutContent!![position]
            val clazz = Class.forName(intent.action!!)
            val tableFragment = clazz.newInstance() as Fragment
            val extras = intent.extras
            // Extras are applied only when present, so the fragment keeps any arguments its
            // constructor set.
            if(extras != null) {
                tableFragment.arguments = extras
            }
            tableFragment
        } else {
            // The child node at position is handed to a new nested tab fragment, which can recurse
            // further down the tree.
            val tableFragment = COUITabLayoutFragment()
            tableFragment
                .setItemData(tableItemData.listContent!![position])
            tableFragment
        }
    }

    /**
     * A node whose list for its type is null throws here rather than counting 0.
     */
    override fun getItemCount(): Int {
        return if (tableItemData != null) {
            if (tableItemData!!.itemType.value == ItemType.Content.value) {
                tableItemData!!.layoutContent!!.size
            } else {
                tableItemData!!.listContent!!.size
            }
        } else {
            0
        }
    }


}
