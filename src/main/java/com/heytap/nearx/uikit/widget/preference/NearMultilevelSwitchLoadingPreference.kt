/*
 * Sends a tap on the bound row to a listener the caller sets, in place of the preference's own row
 * click handling.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R

open class NearMultilevelSwitchLoadingPreference @JvmOverloads constructor(context: Context,
                                                                           attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.NearMultilevelSwitchLoadingPreferenceStyle) :
    NearSwitchLoadingPreference(context, attrs, defStyleAttr) {

    private var onItemClickListener: PreferenceItemClickListener? = null

    override fun onBindViewHolder(view: PreferenceViewHolder) {
        super.onBindViewHolder(view)
        // Set after super, so it replaces any row click listener set during the parent's binding;
        // if no listener is registered, a tap does nothing.
        view.itemView.setOnClickListener { v: View? ->
            if (onItemClickListener != null) {
                onItemClickListener!!.onItemClick(v)
            }
        }
    }

    fun setOnPreferenceItemClickListener(listener: PreferenceItemClickListener) {
        // The click lambda reads this field at tap time, so a listener set after binding still
        // works.
        this.onItemClickListener = listener
    }

    interface PreferenceItemClickListener {
        fun onItemClick(view: View?)
    }
}
