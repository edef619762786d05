/*
 * A plain preference whose summary text can hold clickable spans. Binding applies padding to the
 * row, turns the summary into a link-aware TextView, and stores the row's card-list position on
 * the view. The padding values come from style attributes and are kept in fields, so
 * setHorizontalPadding can change them and trigger a rebind.
 */
package com.heytap.nearx.uikit.widget.preference

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.Delegates
import com.heytap.nearx.uikit.internal.widget.preference.NearSpannablePreferenceDelegate
import com.heytap.nearx.uikit.widget.cardlist.CardListHelper

open class NearSpannablePreference @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.preferenceStyle
) : Preference(context, attrs, defStyleAttr) {

    private val delegate = Delegates.createNearSpannablePreferenceDelegateDelegate() as NearSpannablePreferenceDelegate
    private var paddingTop = 0
    private var paddingBottom = 0
    private var paddingStart = 0
    private var paddingEnd = 0

    init {
        context.obtainStyledAttributes(attrs,
                R.styleable.NearSpannablePreference, defStyleAttr, 0).run {
            paddingTop = getDimensionPixelSize(R.styleable.NearSpannablePreference_android_paddingTop, 0)
            paddingBottom = getDimensionPixelSize(R.styleable.NearSpannablePreference_android_paddingBottom, 0)
            // Start and end fall back to 20dp converted to pixels, for example 60px at density 3.
            // Top and bottom fall back to 0.
            paddingStart = getDimensionPixelSize(R.styleable.NearSpannablePreference_android_paddingStart,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics).toInt())
            paddingEnd = getDimensionPixelSize(R.styleable.NearSpannablePreference_android_paddingEnd,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics).toInt())
            recycle()
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        delegate.setPadding(holder, paddingStart, paddingTop, paddingEnd, paddingBottom)
        val summary: TextView? = holder.findViewById(android.R.id.summary) as? TextView
        summary?.let {
            it.highlightColor = it.context.resources.getColor(android.R.color.transparent)
            // LinkMovementMethod makes ClickableSpans in the summary respond to taps. The
            // transparent highlight hides the selection colour it would otherwise draw.
            it.movementMethod = LinkMovementMethod.getInstance()
            it.setOnTouchListener(SummaryTouchListener(it))
        }
        // The card position is worked out from this preference on each bind and stored on the row
        // view.
        CardListHelper.setCardItemPosition(holder.itemView, CardListHelper.getCardItemPosition(this));
    }

    fun setHorizontalPadding(left: Int, right: Int) {
        paddingStart = left
        paddingEnd = right
        // notifyChanged asks for a rebind, which applies the new padding through the delegate.
        notifyChanged()
    }

}
