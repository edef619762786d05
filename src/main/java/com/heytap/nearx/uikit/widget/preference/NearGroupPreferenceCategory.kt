/*
 * Category header that can show an optional end text, read once from the nxEndText attribute at
 * construction. Each bind resets the item view's start and end padding to the default category
 * padding and keeps its top and bottom padding. It then shows or hides the end_text view and
 * routes clicks on it to a registered OnPreferenceEndClickListener.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R

open class NearGroupPreferenceCategory @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = R.attr.NearGroupPreferenceCategoryStyle
) : NearPreferenceCategory(context, attrs, defStyleAttr) {

    private var endText: String? = null

    init {
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.NearGroupPreferenceCategory,
            defStyleAttr,
            0
        )
        // Stays null when the attribute is absent, and nothing else assigns it, so the text is
        // fixed after construction.
        endText = ta.getString(R.styleable.NearGroupPreferenceCategory_nxEndText)
        ta.recycle()
    }


    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val itemView = holder.itemView
        var startPadding = context.resources.getDimensionPixelSize(R.dimen.nx_category_preference_default_padding)
        var endPadding = context.resources.getDimensionPixelSize(R.dimen.nx_category_preference_default_padding)
        itemView.setPaddingRelative(
            startPadding,
            itemView.paddingTop,
            endPadding,
            itemView.paddingBottom
        )
        val endTextView = holder.findViewById(R.id.end_text)
        if (endTextView is TextView) {
            // The lambda reads listener at click time, so a listener set after binding still gets
            // clicks; with no listener set, a click does nothing.
            endTextView.setOnClickListener { listener?.onEndClick(it) }
            // Null and empty text both hide the view with GONE.
            if (TextUtils.isEmpty(endText)) {
                endTextView.visibility = View.GONE
            } else {
                endTextView.visibility = View.VISIBLE
                endTextView.text = endText
            }
        }
    }


    interface OnPreferenceEndClickListener {
        fun onEndClick(view: View?)

    }

    private var listener: OnPreferenceEndClickListener? = null

    fun setOnPreferenceEndClickListener(listener: OnPreferenceEndClickListener) {
        this.listener = listener
    }
}
