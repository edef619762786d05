package com.garberex.appcompat.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.design.widget.NearTabLayoutMediator
import com.heytap.nearx.uikit.widget.NearTabLayout

/** A nested page of tabs: its own tab strip over the pages of a [COUIMultiTabAdapter]. */
class COUITabLayoutFragment : Fragment() {
    private var tableItemData: COUIMultiTabAdapter.TableItemData? = null

    fun setTableItemData(data: COUIMultiTabAdapter.TableItemData) {
        tableItemData = data
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.nx_multi_tab_layout_item, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = tableItemData ?: return
        val pager = view.findViewById<ViewPager2>(R.id.viewpager)!!
        pager.adapter = COUIMultiTabAdapter(this, data)
        NearTabLayoutMediator(view.findViewById<NearTabLayout>(R.id.tab_layout)!!, pager) { tab, position ->
            val tabData = data.tabNames[position]
            if (tabData.resourceId > 0) tab.setIcon(tabData.resourceId) else tab.setText(tabData.name)
            tab.updateView()
        }.attach()
    }
}
