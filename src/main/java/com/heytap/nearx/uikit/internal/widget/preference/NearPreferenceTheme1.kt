/*
 * Styles an androidx Preference row. Attributes are read once from XML into fields, and each bind
 * pushes those fields onto the row's title, summary, sub-summary, end icon, background and
 * padding. initAttributes must run before the first onBindViewHolder, because until then the
 * fields hold only bare defaults: zero padding, no sub-summary and end icon type 0. The setters
 * only change fields, so a change appears at the next bind. This class applies its styling first
 * and calls the superclass bind last.
 */
package com.heytap.nearx.uikit.internal.widget.preference

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.utils.DrawableUtil

class NearPreferenceTheme1: NearPreferenceDelegate() {

    /**
     * Null only before initAttributes. Afterwards it holds a resource id, where 0 means no
     * background was given.
     */
    private var itemBackgroundRes: Int? = null

    /**
     * Start and end padding in pixels for the nx_preference view. They come from XML or
     * setPaddingRange and are applied on bind, keeping the top and bottom padding.
     */
    private var paddingStart = 0


    private var paddingEnd = 0


    private var subSummary: String? = null
    private var customEndIcon: Drawable? = null
    /**
     * Chooses the built-in end icon when customEndIcon is null: 1 shows the next arrow, 2 the more
     * icon, and any other value shows no icon.
     */
    private var endIconType = 0
    private var titleColor: ColorStateList? = null
    private var summaryColor: ColorStateList? = null
    private var subSummaryColor: ColorStateList? = null

    /**
     * Passed to setForceDarkAllowed on the title and summary views, only on API 29 and later.
     */
    private var titleForceDarkAllowed = true
    private var summaryForceDarkAllowed = true


    override fun initAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // The superclass reads its own attributes first, then the NearPreference styleable is read
        // from the same attrs and style defaults.
        super.initAttributes(context, attrs, defStyleAttr, defStyleRes)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.NearPreference,
            defStyleAttr,
            defStyleRes
        )
        // Null when the attribute is absent, which hides the sub-summary view on bind.
        subSummary = typedArray.getString(R.styleable.NearPreference_nxSubSummary)

        customEndIcon = DrawableUtil.getTypedArrayDrawable(context, typedArray, R.styleable.NearPreference_nxCustomEndIcon)
        endIconType = typedArray.getInt(R.styleable.NearPreference_nxEndIcon, 0)
        titleColor = typedArray.getColorStateList(R.styleable.NearPreference_nxTitleColor)
        titleForceDarkAllowed = typedArray.getBoolean(R.styleable.NearPreference_nxTitleForceDarkAllowed, true)
        summaryForceDarkAllowed = typedArray.getBoolean(R.styleable.NearPreference_nxSummaryForceDarkAllowed, true)
        summaryColor = typedArray.getColorStateList(R.styleable.NearPreference_nxSummaryColor)

        subSummaryColor = typedArray.getColorStateList(R.styleable.NearPreference_nxSubSummaryColor)
        // The 0 default makes an absent attribute be stored as 0 rather than null, so bind skips
        // it.
        itemBackgroundRes = typedArray.getResourceId(
                R.styleable.NearPreference_itemBackgroundResource,
                0)

        // Falls back to the nx_preference_padding_theme1 dimension when android:paddingStart is
        // set neither in XML nor in the style. The end padding uses the same fallback.
        paddingStart = typedArray.getDimensionPixelSize(
            R.styleable.NearPreference_android_paddingStart,
            context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1)
        )

        paddingEnd = typedArray.getDimensionPixelSize(
            R.styleable.NearPreference_android_paddingEnd,
            context.resources.getDimensionPixelSize(R.dimen.nx_preference_padding_theme1)
        )
        // The TypedArray must be recycled after the last read and not touched again.
        typedArray.recycle()

    }

    override fun onBindViewHolder(preference: Preference, view: PreferenceViewHolder) {
        // Only a non-zero id is applied. With 0, the row keeps whatever background it already has.
        if (itemBackgroundRes != null && itemBackgroundRes != 0) {
            itemBackgroundRes?.let {
                view.itemView.setBackgroundResource(it)
            }

        }

        // Each lookup may return null when the layout lacks that id, and the is-checks and safe
        // call below skip such views.
        val subSummaryView = view.findViewById(R.id.sub_summary)
        val doubleRowWidget = view.findViewById(R.id.double_row_widget)
        val titleView = view.findViewById(android.R.id.title)
        val summaryView = view.findViewById(android.R.id.summary)
        val preferenceView = view.findViewById(R.id.nx_preference)


        // This is relative padding, so in a right-to-left layout paddingStart lands on the right
        // side.
        preferenceView?.setPaddingRelative(
            paddingStart,
            preferenceView.paddingTop,
            paddingEnd,
            preferenceView.paddingBottom
        )

        val context: Context = preference.context
        // Both branches set a color on every bind, so a recycled title view never keeps a color
        // from another preference.
        if (titleView is TextView) {
            if (titleColor != null) {
                titleView.setTextColor(titleColor)
            } else {
                titleView.setTextColor(resolveColorStateList(context, R.color.nx_color_preference_title_color))
            }
            // setForceDarkAllowed exists only from API 29 (Q), so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                titleView.setForceDarkAllowed(titleForceDarkAllowed)
            }
        }
        if (summaryView is TextView) {
            if (summaryColor != null) {
                summaryView.setTextColor(summaryColor)
            } else {
                summaryView.setTextColor(resolveColorStateList(context, R.color.nx_preference_secondary_text_color))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                summaryView.setForceDarkAllowed(summaryForceDarkAllowed)
            }
        }
        if (subSummaryView is TextView) {
            // isEmpty treats null and "" alike, and either one hides the view with GONE, which
            // frees its space in the layout.
            if (TextUtils.isEmpty(subSummary)) {
                subSummaryView.visibility = View.GONE
            } else {
                subSummaryView.visibility = View.VISIBLE
                subSummaryView.text = subSummary


                if (subSummaryColor != null) {
                    subSummaryView.setTextColor(subSummaryColor)
                } else {
                    subSummaryView.setTextColor(resolveColorStateList(context, R.color.nx_preference_sub_summary_text_color))
                }
            }
        }

        if (doubleRowWidget is ImageView) {
            // A custom drawable takes precedence over endIconType and leaves the widget's layout
            // params untouched.
            if (customEndIcon != null) {
                doubleRowWidget.setImageDrawable(customEndIcon)
            } else {
                // No custom icon: use the built-in end icon chosen by endIconType (1 = next, 2 = more)
                val doubleRowWidgetParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // applyDimension converts dp to pixels and toInt truncates the result. At density
                // 2.0 this end margin is 0 px and the 16dp start margin below is 32 px.
                doubleRowWidgetParams.marginEnd = (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0f, context.resources.displayMetrics
                )).toInt()
                doubleRowWidgetParams.marginStart = (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f, context.resources.displayMetrics
                )).toInt()
                doubleRowWidget.layoutParams = doubleRowWidgetParams
                // Any other value, including the default 0, still gets these params but clears the
                // drawable.
                if (endIconType == 1) {
                    doubleRowWidget.setImageDrawable(
                        DrawableUtil.getDrawableCompat(
                        context, R.drawable.nx_color_btn_next)
                    )
                } else if (endIconType == 2) {
                    doubleRowWidget.setImageDrawable(
                        DrawableUtil.getDrawableCompat(
                        context, R.drawable.nx_color_btn_more)
                    )
                    // The more icon gets fresh params with a -4dp end margin, which pulls it 4dp
                    // toward the end edge. At density 1.5 that is -6 px, with a 24 px start
                    // margin.
                    val moreApDoubleRowWidgetParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    moreApDoubleRowWidgetParams.marginEnd =
                        (TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            -4f, context.resources.displayMetrics
                        )).toInt()
                    moreApDoubleRowWidgetParams.marginStart =
                        (TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f, context.resources.displayMetrics
                        )).toInt()
                    doubleRowWidget.layoutParams = moreApDoubleRowWidgetParams
                } else {
                    doubleRowWidget.setImageDrawable(null)
                }

            }
        }

        // Called last, so anything the superclass sets on these same views overrides the styling
        // above.
        super.onBindViewHolder(preference, view)
    }


    @Deprecated("")
    override fun setDrawableRes(drawableRes: Int) {
    }

    override fun setEndIcon(endIcon: Int) {
        endIconType = endIcon
    }

    /**
     * left becomes the start padding and right the end padding, both in pixels, replacing the XML
     * values.
     */
    override fun setPaddingRange(left: Int, right: Int) {
        paddingStart = left
        paddingEnd = right
    }

     override fun setSubSummary(summary: String?) {
        this.subSummary = summary
    }

    override fun setSummaryForceDarkAllowed(darkAllowed: Boolean) {
        this.summaryForceDarkAllowed = darkAllowed
    }

    override fun setTitleColor(titleColor: ColorStateList) {
        this.titleColor = titleColor
    }

    override fun setTitleForceDarkAllowed(darkAllowed: Boolean) {
        this.titleForceDarkAllowed = darkAllowed
    }

    /**
     * From API 23 the Context overload resolves theme attributes inside the color list. Older
     * devices use the Resources call, which has no theme.
     */
    private fun resolveColorStateList(context: Context, colorResId: Int): ColorStateList {
        val colorsStateListCompat: ColorStateList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.getColorStateList(colorResId)
        } else {
            context.resources.getColorStateList(colorResId)
        }
        return colorsStateListCompat
    }

}
