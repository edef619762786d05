/*
 * A switch preference whose bound row sends clicks on the whole item view to an optional
 * registered listener and moves the selector background from the item view onto an inner head
 * layout. The setter stores the listener and clicks read it only when they happen, so it may be
 * registered before or after binding.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import util.OsHelper

/**
 * 多级开关类型的preference
 */
class NearMultilevelSwitchPreference @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.NearMultilevelSwitchPreferenceStyle
) : NearSwitchPreference(context, attrs, defStyleAttr) {

    /**
     * Stays null until the setter is called, and clicks then do nothing.
     */
    private var itemClickListener: OnPreferenceItemClickListener? = null

    /**
     * Runs on every rebind, each time replacing the item view's click listener and clearing its
     * background after the superclass has bound it.
     */
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        val container: View = holder.findViewById(R.id.nx_preference)
        val paddingStart = container.paddingStart
        val paddingEnd = container.paddingEnd
        val paddingTop = container.paddingTop
        val paddingBottom = container.paddingBottom
        super.onBindViewHolder(holder)
        val headLayout = holder.findViewById(R.id.nx_multilevel_preference_layout_bg)
        // 显式指定LinearLayout gravity
        if (OsHelper.needsExplicitGravity()) {
            (headLayout as LinearLayout).gravity = Gravity.CENTER_VERTICAL
        }

        // 为整个ItemView设置点击事件的监听器
        holder.itemView.setOnClickListener {
            // 通知外部回调函数onItemClick
            itemClickListener?.onItemClick(it)
        }

        // 去除ItemView的背景色
        holder.itemView.background = null

        // 为头部的LinearLayout设置背景色
        headLayout.setBackgroundResource(R.drawable.nx_preference_bg_selector)

    }


    /**
     * 设置preference item监听器
     */
    fun setOnPreferenceItemClickListener(onItemClickListener: OnPreferenceItemClickListener) {
        itemClickListener = onItemClickListener
    }


    /**
     * preference item 点击监听器
     */
    interface OnPreferenceItemClickListener {
        /**
         * Receives the clicked item view.
         */
        fun onItemClick(view: View?)
    }

}
