/*
 * Shows a tab strip bound to a ViewPager2 and styles both from a single TableItemData. That data
 * is supplied through setItemData before the view is built, or restored from the saved-state
 * bundle under DATA_KEY, and onSaveInstanceState writes it back. onViewCreated sets the pager
 * adapter, applies padding, colours, background, indicator colour and text size, then builds a
 * mediator whose strategy labels each tab and sets its red dot. The mediator is attached only when
 * an adapter was set, and it is stored in tabLayoutMediator either way.
 */
package com.heytap.nearx.uikit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.heytap.nearx.uikit.R
import com.garberex.appcompat.adapter.COUIMultiTabAdapter as NearMultiTabAdapter
import com.heytap.nearx.uikit.design.widget.NearTabLayoutMediator
import com.heytap.nearx.uikit.widget.NearTabLayout

/**
 * Shows a [NearTabLayout] bound to a [ViewPager2] whose pages come from [NearMultiTabAdapter].
 */
class NearTabLayoutFragment : Fragment() {

    /**
     * Null until onViewCreated finishes, then holds the mediator whether or not it was attached.
     */
    var tabLayoutMediator: NearTabLayoutMediator? = null

    /**
     * Source of every page and style setting; when it stays null the pager gets no adapter.
     */
    private var itemData: NearMultiTabAdapter.TableItemData? = null

    /**
     * Takes effect only if called before onViewCreated, and it wins over saved state, because
     * restoring happens only while this is still null.
     */
    fun setItemData(item: NearMultiTabAdapter.TableItemData) {
        this.itemData = item
    }

    /**
     * Works only while the view exists, because requireView throws before onCreateView and after
     * the view is destroyed.
     */
    fun getTabLayout(): NearTabLayout =
        requireView().findViewById(R.id.tab_layout)!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.nx_multi_tab_layout_item, container, false)
    }

    /**
     * Writes nothing when itemData is null, so a recreated fragment then has nothing to restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        itemData?.run {
            outState.putParcelable(DATA_KEY, this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireView().findViewById<ViewPager2>(R.id.viewpager)!!) {
            // Keeps one page on each side of the current page alive.
            offscreenPageLimit = 1
            if (itemData == null) {
                itemData = savedInstanceState?.getParcelable(DATA_KEY)
            }
            itemData?.run {
                // The adapter builds its pages from this same data object.
                adapter = NearMultiTabAdapter(this@NearTabLayoutFragment, this)
                view.setPadding(
                    leftPadding,
                    topPadding,
                    rightPadding,
                    bottomPadding
                )
                // -1 marks a color that was not set
                if ((textNormalColor != -1)
                    and (textSelectedColor != -1)
                ) {
                    requireView().findViewById<NearTabLayout>(R.id.tab_layout)!!
                        .setTabTextColors(textNormalColor, textSelectedColor)
                }
                tabLayoutBackground?.run {
                    requireView().findViewById<NearTabLayout>(R.id.tab_layout)!!
                        .background = tabLayoutBackground
                }
                if (selectedTabIndicatorColor != -1) {
                    requireView().findViewById<NearTabLayout>(R.id.tab_layout)!!
                        .setSelectedTabIndicatorColor(selectedTabIndicatorColor)
                }
                // A size of 0 is still applied; only negative values are skipped.
                if (textSize >= 0) {
                    requireView().findViewById<NearTabLayout>(R.id.tab_layout)!!
                        .setTabTextSize(textSize)
                }
            }
            val tabLayoutMediator =
                NearTabLayoutMediator(
                    getTabLayout(),
                    this,
                    NearTabLayoutMediator.TabConfigurationStrategy { tab, position ->
                        itemData
                            ?.run {
                                // Tabs whose position has a null entry in tabNames keep their
                                // default look.
                                tabNames?.run {
                                    get(position)?.run {
                                        // An icon takes precedence and clears the text; with
                                        // resourceId 0 or below, the name is shown instead.
                                        if (resourceId > 0) {
                                            tab.setIcon(this.resourceId)
                                            tab.setText("")
                                        } else {
                                            tab.setText(this.name)
                                        }
                                        tabViewBackground?.run {
                                            val viewLayout = tab.view
                                            viewLayout.background = tabViewBackground
                                        }
                                        tab.setAutoBold(
                                            itemData
                                                ?.isAutoBold ?: throw NullPointerException()
                                        )
                                        // The count picks the dot mode: 0 gives mode 1, a negative
                                        // count gives mode 0, and a positive count such as 5 gives
                                        // mode 2 with 5 shown as the number.
                                        if (this.pointNum == 0) {
                                            tab.getHintRedDot()
                                                ?.setPointMode(1)
                                        } else if (this.pointNum < 0) {
                                            tab.getHintRedDot()
                                                ?.setPointMode(0)
                                        } else if (this.pointNum > 0) {
                                            tab.getHintRedDot()
                                                ?.setPointMode(2)
                                            tab.getHintRedDot()
                                                ?.setPointNumber(this.pointNum)
                                        }
                                        // Redraws the tab so the icon, text, background, bold and
                                        // dot changes appear.
                                        tab.updateView()
                                    }
                                }
                            }
                    })
            // The adapter is non-null only when itemData was present, so without data the tabs are
            // never linked to the pager.
            if (adapter != null) {
                tabLayoutMediator.attach()
            }
            this@NearTabLayoutFragment.tabLayoutMediator = tabLayoutMediator
        }
    }

    companion object {

        /**
         * Bundle key under which the Parcelable item data is saved and restored.
         */
        const val DATA_KEY = "data"
    }
}
